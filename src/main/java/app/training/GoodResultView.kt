package app.training

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import com.learn.english.study.vocabulary.memories.R

import com.eldanix.study.vocabulary.presentation.feed.repetition.overall_results.Result

class GoodResultView(
        context: Context,
        result: RepetitionResult,
        callback: Callback
) : BaseLinearLayout(context), FullScreenCapable {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.bg_screen)

        textView {
            layoutParams = LayoutParams(wrapContent(), wrapContent()).apply {
                bottomMargin = dp(context, 200)
                MarginSetter.setLeftMargin(this@textView, dp(context, 32))
                MarginSetter.setRightMargin(this@textView, dp(context, 32))
            }
            gravity = Gravity.CENTER
            textSize = 24f
            ViewStyler.setTextColor(this, getColor(R.color.white))
            text = getResultMessage(result)
        }

        button {
            layoutParams = LayoutParams(dp(context, 200), dp(context, 48))
            isAllCaps = false
            text = getLocalizedString(R.string.repetition_training_good_result_btn_next)
            textSize = 16f
            ViewStyler.setTextColor(this, getColor(R.color.colorPrimary))
            ViewStyler.setTextAppearance(this, R.drawable.bg_button)
            setOnClickListener { callback.onNextClicked() }
        }
    }

    interface Callback {
        fun onNextClicked()
    }

    override fun isFullScreen(): Boolean = true

    override fun shouldShowBottomBar(): Boolean = true

    /**
     * GOOD and NOT_BAD format wordsCount through plurals. EXCELLENT falls to else and never reads
     * its -1.
     */
    fun getResultMessage(result: RepetitionResult): String {
        return when (result.result) {
            Result.GOOD -> getLocalizedQuantityString(
                R.plurals.repetition_training_good_result,
                result.wordsCount, result.wordsCount
            )
            Result.NOT_BAD -> getLocalizedQuantityString(
                R.plurals.lu_words_not_bad,
                result.wordsCount, result.wordsCount
            )
            else -> getLocalizedString(R.string.repetition_training_excellent_result)
        }
    }
}
