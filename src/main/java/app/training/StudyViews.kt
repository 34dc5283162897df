/*
 * Anko builder extensions that create the views of the word-choosing screen and its word cards: a
 * pager, a title, an audio icon and a pair of learn and don't-learn buttons. Each function adds
 * the view to the receiver's layout and also returns it, so the caller can keep a reference for
 * later changes. Sizes go through dip() and are in dp; the plain float text sizes are in sp.
 */
package app.training

import android.support.v4.view.ViewPager
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.jetbrains.anko.*
import org.jetbrains.anko.support.v4.viewPager

import com.learn.english.study.vocabulary.memories.R

fun ChooseWordsView.newViewPager(): ViewPager =
        viewPager {
            // Fixed 360dp height, so every card gets the same area whatever its content.
            layoutParams = LinearLayout.LayoutParams(matchParent, dip(360))
            // Lets pages draw into the pager's padding, so neighbouring cards can show at the
            // edges.
            clipToPadding = false
            // Leaves 20dp of space between adjacent pages.
            pageMargin = dip(20)

            setMargin(dip(32))

            // Both calls run inside the builder block, so they act on this ViewPager before it is
            // returned.
            setScrollerDuration()
        }

fun ChooseWordsView.newTitleText(): TextView =
        textView {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                topMargin = dip(25)
                bottomMargin = dip(20)
            }
            gravity = Gravity.CENTER
            textColor = getColor(R.color.white)
            textSize = 16f
        }

fun WordCardView.newIcon(): ImageView =
        imageView {
            layoutParams = LinearLayout.LayoutParams(dip(72), dip(72)).apply {
                topMargin = dip(8)
            }
            // The audio icon is the image content and is drawn over the bg_audio background.
            imageResource = R.drawable.ic_audio
            backgroundResource = R.drawable.bg_audio
        }

/**
 * Both card buttons share text size, size and margins; this one differs only by white text on
 * bg_button_settings and by starting visible.
 */
fun WordCardView.newLearnButton(): Button =
        button {
            layoutParams = LinearLayout.LayoutParams(dip(168), dip(48)).apply {
                topMargin = dip(32)
                bottomMargin = dip(40)
            }
            text = getLocalizedString(R.string.button_learn_it)
            textColor = getColor(R.color.white)
            textSize = 16f
            // Keeps the label's case as written in the string resource.
            allCaps = false

            backgroundResource = R.drawable.bg_button_settings
        }

fun WordCardView.newDontLearnButton(): Button =
        button {
            layoutParams = LinearLayout.LayoutParams(dip(168), dip(48)).apply {
                topMargin = dip(32)
                bottomMargin = dip(40)
            }
            text = getLocalizedString(R.string.button_dont_learn_it)
            textColor = getColor(R.color.colorAccent)
            textSize = 16f
            allCaps = false

            backgroundResource = R.drawable.bg_button_light

            // Starts hidden. It has the same size and margins as the learn button, so showing one
            // in place of the other keeps the layout still.
            hide()
        }
