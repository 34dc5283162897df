/*
 * Builds an onboarding screen as a vertical layout with a title above a frame that stacks a top
 * strip, the topic list and a bottom strip. The selector passed in is handed straight to
 * ThemeListView, so each checkbox toggle reaches the caller as a Topic and its new checked state.
 * On attach, the view is injected, registers itself with its presenter and calls onStart.
 * showLevels fills the list and then starts syncing on the hosting activity. While the list
 * scrolls, each strip fades out when the list's first or last row is fully visible and shows again
 * otherwise.
 */
package app.training

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.learn.english.study.vocabulary.memories.R
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import com.quavatia.App
import javax.inject.Inject
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.*

class InterestSelectView(ctx: Context, val selector: (Topic, Boolean) -> Unit) : _LinearLayout(ctx) {

    // This is lateinit and assigned only by the injection in onAttachedToWindow, so reading it
    // before the view is attached throws UninitializedPropertyAccessException.
    @Inject
    lateinit var presenter: InterestSelectPresenter
    private lateinit var themeView: ThemeListView

    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    private lateinit var topDivider: View
    private lateinit var bottomDivider: View

    init {

        orientation = LinearLayout.VERTICAL
        backgroundColor = getColor(R.color.colorAccentBg)
        gravity = Gravity.CENTER_HORIZONTAL

        textView {
            textColor = getColor(R.color.white)
            textSize = 22f
            text = getLocalizedString(R.string.onboarding_interest_select)
            gravity = Gravity.CENTER
        }.lparams {
            bottomMargin = dip(16)
            width = wrapContent
            height = wrapContent
        }

        frameLayout {
            lparams(width = matchParent, height = matchParent) {
                gravity = Gravity.CENTER
            }
            // The top strip is 256dp by 5dp, pinned to the top centre. It is rotated 180 degrees
            // so the same bg_option drawable used by the bottom strip faces the other way.
            frameLayout {
                lparams(width = dip(256), height = dip(5)) {
                    gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                }
                backgroundResource = R.drawable.bg_option
                rotation = 180f
                topDivider = this
            }
            // The list gets the same selector this view received, so checkbox changes skip the
            // presenter and go straight to the caller.
            themeView = ankoView({ ThemeListView(it, selector) }, theme = 0) {}
                    .lparams(width = matchParent, height = matchParent) {
                        gravity = Gravity.CENTER
                    }
            frameLayout {
                lparams(width = dip(256), height = dip(5)) {
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }
                backgroundResource = R.drawable.bg_option
                bottomDivider = this
            }
        }
        
        // This must run after themeView and both strips are assigned above, because the listeners
        // read all three lateinit fields.
        bindScrollListeners()
    }

    private fun bindScrollListeners() {
        scrollListener =
                ViewTreeObserver.OnScrollChangedListener {
                    if (themeView?.scrollY == 0) {
                        topDivider.alpha = 1f
                        topDivider.animate().alpha(0f).start()
                    } else {
                        topDivider.alpha = 1f
                    }
                    val view: View = themeView.getChildAt(0)
                    if (view.bottom - (themeView.height + themeView.scrollY) == 0) {
                        bottomDivider.alpha = 1f
                        bottomDivider.animate().alpha(0f).start()
                    } else {
                        bottomDivider.alpha = 1f
                    }
                }

        themeView.addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                // The cast holds only because ThemeListView sets a LinearLayoutManager in its own
                // init.
                val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
                // This is the last index, not the count. With 5 topics it is 4, so the bottom
                // strip fades once position 4 is fully visible. With an empty list it is -1, and
                // the -1 (NO_POSITION) from findLastCompletelyVisibleItemPosition satisfies the
                // check, so the strip fades.
                val itemCount = layoutManager.itemCount - 1
                val firstVisibleItemPos = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisibleItemPos = layoutManager.findLastCompletelyVisibleItemPosition()
                // Position 0 is returned only when the first row is fully shown. When no row is
                // fully visible the call returns -1, which takes the else branch and keeps the
                // strip visible.
                if (firstVisibleItemPos == 0) {
                    // Alpha is reset to 1 before every fade, so each scroll callback at the top
                    // restarts the fade from fully visible.
                    topDivider.alpha = 1f
                    topDivider.animate().alpha(0f).start()
                } else {
                    topDivider.alpha = 1f
                }

                if (lastVisibleItemPos >= itemCount) {
                    bottomDivider.alpha = 1f
                    bottomDivider.animate().alpha(0f).start()
                } else {
                    bottomDivider.alpha = 1f
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    override fun onAttachedToWindow() {
        super<_LinearLayout>.onAttachedToWindow()
        App.injector().inject(this)
        // Injection must come first, because setView and onStart use the presenter it assigns.
        // Each re-attach injects again and calls onStart again.
        presenter.setView(this)
        presenter.onStart()
    }

    override fun onDetachedFromWindow() {
        super<_LinearLayout>.onDetachedFromWindow()
        themeView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }

    // After the rows are replaced, the host context is cast to MainActivity. The view must be
    // created with that activity as its context, or the cast throws ClassCastException.
    fun showLevels(levels: List<Topic>) {
        themeView.setThemes(levels)
        (themeView.getHostContext() as MainActivity).startSync()
    }
}
