/*
 * Builds one quiz card in code and stacks it vertically in this order: a countdown header inflated
 * from a layout, the word being asked, a hint label, then a divider and a tappable option for each
 * answer variant. A tap reports the option's index through Callback.onAnswer and then calls
 * disable on every option of the card. A nested CountDownTimer of about five seconds updates the
 * header's number, bar and colour on each tick and reports Callback.onTimeout when it ends. The
 * timer runs only after startCountdown. markCorrect and markWrong recolour options by the same
 * index the callback reported.
 */
package app.training

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R
import com.eldanix.study.vocabulary.presentation.trainings.AutoSizeTextView
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

class QuestionView(
    context: Context,
    stage: TranslationTrainingPresenter.Question,
    callback: QuestionView.Callback
) : LinearLayout(context) {

    /**
     * Holds the option views in the same order as stage.variants, so one index means the same
     * option in onAnswer, markCorrect and markWrong; the list is sized up front from the variant
     * count.
     */
    private val variants: ArrayList<TextView> by lazy { ArrayList<TextView>(stage.variants.size) }
    /**
     * Created once in init and never replaced; startCountdown and cancelCountdown are the only
     * calls that start or stop it.
     */
    private var timer: CountDownTimer? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent).apply {
            leftMargin = context.dip(32)
            rightMargin = context.dip(32)
        }
        backgroundResource = R.drawable.bg_card

        // Clips the children, including the coloured option backgrounds, to the outline of the
        // card background.
        clipToOutline = true
        topPadding = context.dip(16)

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false so the header keeps its own layout params; it is added
        // explicitly once the timer has been wired to its views.
        val progressRoot = inflater.inflate(R.layout.testing_progress, this, false) as RelativeLayout
        val progress = progressRoot.findViewById<View>(R.id.progress) as ProgressBar
        val icon = progressRoot.findViewById<View>(R.id.progress_txt) as TextView
        val progressDrawable = progress.progressDrawable as LayerDrawable
        // The fill layer of the bar's layer list; the countdown recolours this drawable directly,
        // so the bar colour follows the colour of the number.
        val drawable = progressDrawable.findDrawableByLayerId(android.R.id.progress)
                as GradientDrawable

        // 5100 ms in total with 1000 ms ticks: the first tick, at 5100 ms left, reads 5, and the
        // extra 100 ms keeps a tick that arrives a few ms late, e.g. at 4090 ms, on the intended
        // whole second. The timer is not started here.
        timer = QuestionCountdown(progressRoot, progress, icon, drawable, 5100, 1000, this@QuestionView, callback)
        addView(progressRoot)

        val wordView = AutoSizeTextView(context, 2).apply {
            leftPadding = context.dip(12)
            rightPadding = context.dip(12)
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
            gravity = Gravity.CENTER
            textSize = 40f
            textColor = getColor(R.color.black)

            text = stage.word
        }
        addView(wordView)

        // Anko's textView builder adds the label to this layout itself, so no addView call follows
        // it, unlike the word and option views.
        textView {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
            gravity = Gravity.CENTER
            topPadding = context.dip(21)
            bottomPadding = context.dip(51)
            textSize = 14f
            letterSpacing = 0.1f
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            textColor = getColor(R.color.lightGray)
            text = getLocalizedString(R.string.testing_choose_translate)
            setAllCaps(true)
        }

        stage.variants.forEachIndexed { index, sequence ->
            // Divider above each answer variant
            frameLayout {
                layoutParams = FrameLayout.LayoutParams(matchParent, context.dip(1))
                backgroundColor = getColor(R.color.dividerGray)
            }

            val variantView = AutoSizeTextView(context, 2).apply {
                leftPadding = context.dip(12)
                rightPadding = context.dip(12)
                // Weight 1 on each option lets the options share any extra height of the card
                // equally.
                layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent, 1f)
                gravity = Gravity.CENTER
                textSize = 20f
                typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                textColor = getColor(R.color.word_translate_variant)

                text = sequence
                setAllCaps(false)
                backgroundColor = getColor(R.color.word_translate_back_normal)
                backgroundResource = R.drawable.bg_card_answer

                // The index is reported first, and then every option of this card is disabled,
                // whichever one was tapped.
                setOnClickListener {
                    callback.onAnswer(index)
                    variants.forEach { it.disable() }
                }
            }
            addView(variantView)
            variants.add(variantView)
        }
    }

    fun startCountdown() {
        timer?.start()
    }

    fun cancelCountdown() {
        timer?.cancel()
    }

    /**
     * index must lie within stage.variants; the option shows white text on green.
     */
    fun markCorrect(index: Int) {
        val view = variants[index]
        view.textColor = view.getColor(R.color.white)
        view.backgroundColor = view.getColor(R.color.statisticGreen)
    }

    /**
     * Shows red text on a light red background for a wrong pick.
     */
    fun markWrong(index: Int) {
        val view = variants[index]
        view.textColor = view.getColor(R.color.red)
        view.backgroundColor = view.getColor(R.color.red50)
    }

    private class QuestionCountdown(
        private val layout: RelativeLayout,
        private val bar: ProgressBar,
        private val timerView: TextView,
        private val drawable: GradientDrawable,
        millisInFuture: Long,
        countDownInterval: Long,
        private val questionView: QuestionView,
        private val callback: QuestionView.Callback
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * Sets the bar to 100 before reporting the timeout, whatever progress the ticks reached.
         */
        override fun onFinish() {
            bar.progress = 100
            callback.onTimeout()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 3100 ms left shows 3 and 999 ms would show 0.
            val seconds = (millisUntilFinished / 1000).toInt()
            timerView.text = seconds.toString()
            // The tick that reads 5 leaves the bar as it is; each later tick adds 20, so the ticks
            // at 4, 3, 2 and 1 add 80 in total before onFinish sets 100.
            if (seconds < 5) {
                bar.progress = bar.progress + 20
            }
            // Colour of the remaining seconds shifts as time runs out
            when (seconds) {
                // Red at 1 second, accent colour at 2, and light green for every other value,
                // including 5, 4, 3 and 0; the number and the bar fill always change together.
                1 -> {
                    timerView.textColor = layout.getColor(R.color.red)
                    drawable.setColor(layout.getColor(R.color.red))
                }
                2 -> {
                    timerView.textColor = layout.getColor(R.color.colorAccent)
                    drawable.setColor(layout.getColor(R.color.colorAccent))
                }
                else -> {
                    timerView.textColor = layout.getColor(R.color.lightGreen)
                    drawable.setColor(layout.getColor(R.color.lightGreen))
                }
            }
        }
    }

    /**
     * onAnswer receives the option index in stage.variants order, and onTimeout comes from the
     * timer's onFinish, which CountDownTimer skips once the timer is cancelled.
     */
    interface Callback {
        fun onAnswer(index: Int)

        fun onTimeout()
    }
}
