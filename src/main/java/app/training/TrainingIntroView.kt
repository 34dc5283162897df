/*
 * Lays out a centered vertical screen with a large localized prompt and a begin button, whose
 * click goes only to the supplied Callback.
 */
package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.*

/**
 * Intro view shown before the light training of past words
 */
class TrainingIntroView(ctx: Context, private val callback: Callback) :
    _LinearLayout(ctx), FullScreenCapable {

    init {
        // Children stack in declaration order, so the prompt always sits above the button.
        orientation = VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(ctx, R.drawable.bg_screen)

        textView {
            horizontalPadding = dip(32)
            verticalPadding = dip(32)
            gravity = Gravity.CENTER
            textSize = 24f
            textColor = getColor(R.color.white)
            text = getLocalizedString(R.string.light_training_intro_train_past_words)
        }.lparams(width = wrapContent, height = wrapContent) {
            // The 200dp bottom margin leaves a fixed gap between prompt and button.
            bottomMargin = dip(200)
        }

        button {
            // Shows the label in its own letter case rather than all capitals.
            isAllCaps = false
            text = getLocalizedString(R.string.light_training_intro_btn_begin)
            textSize = 16f
            textColor = getColor(R.color.colorPrimary)
            backgroundResource = R.drawable.bg_button
            // The view holds no state, so the owner decides what beginning means.
            setOnClickListener {
                callback.onBeginClicked()
            }
        }.lparams(width = dip(200), height = dip(48))
    }

    override fun shouldShowBottomBar(): Boolean = true

    override fun isFullScreen() = false

    interface Callback {
        fun onBeginClicked()
    }
}
