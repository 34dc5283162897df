/*
 * Renders one two-choice question as a card built in code with Anko: a countdown bar and number,
 * the word to translate, a localized prompt, and one tappable option per entry of stage.variants,
 * each below a divider. The card owns a CountDownTimer that is created during init and starts only
 * on startTimer. When the timer ends, or when an option is tapped, the Callback is told.
 * markCorrect and markWrong recolour an option by index, and that index follows the order of
 * stage.variants, so the presenter can map callback indices straight to options.
 */
package app.training

import android.annotation.SuppressLint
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
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.wrapContent

/**
 * The view is only built in code, and it needs the question and callback at construction, so there
 * is no standard view constructor.
 */
@SuppressLint("ViewConstructor")
class ChoiceOfTwoQuestionView(
        context: Context,
        stage: TranslationTrainingPresenter.Question,
        callback: Callback
) : _LinearLayout(context) {

    /**
     * Receives each answer and the timeout. Both arrive on the main thread, from a click or from
     * the timer.
     */
    interface Callback {
        /**
         * selectedIndex is the tapped option's position in stage.variants.
         */
        fun onAnswered(selectedIndex: Int)

        /**
         * Called from the timer's onFinish, after the bar has been filled.
         */
        fun onTimeout()
    }

    // ********************************************* Views *********************************************
    // view for options
    private val variants by lazy {
        // Filled in the same order as variants3, so a list index equals the variantIndex passed to
        // onAnswered and the position used by markCorrect and markWrong.
        ArrayList<TextView>(stage.variants.size)
    }
    // *************************************************************************************************

    // ******************************************* Countdown timer *************************************
    private var countDownTimer: CountDownTimer? = null
    // *************************************************************************************************

    init {
        // ****************************************** Own properties *********************************
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        // Side margins of 32dp inset the card from its parent's edges.
        layoutParams = LinearLayout.LayoutParams(
                matchParent,
                wrapContent
        ).apply {
            leftMargin = dip(32)
            rightMargin = dip(32)
        }

        // The outline of this background clips the child views.
        backgroundResource = R.drawable.bg_card
        clipToOutline = true

        topPadding = dip(16)
        // *************************************************************************************************

        // ****************************************** Progress *********************************
        ankoView({ ctx ->
            (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.testing_progress, this, false) as RelativeLayout
        }, 0) {
            // Inflated with attachToRoot false; ankoView adds the layout to this view itself.
            val titleProgress = findViewById<View>(R.id.progress) as ProgressBar
            val timerTitle = findViewById<View>(R.id.progress_txt) as TextView

            // The cast requires the progress layer to be a GradientDrawable, or it throws here;
            // recolouring it below changes the bar's fill.
            val progressDrawable = (titleProgress.progressDrawable as LayerDrawable)
                    .findDrawableByLayerId(android.R.id.progress) as GradientDrawable
            // The timer is created here but runs only after startTimer(). With 5_100 ms instead of
            // 5_000, the first tick reads 5100 / 1000 = 5, so the label counts 5, 4, 3, 2, 1.
            countDownTimer = object : CountDownTimer(5_100L, 1_000L) {
                // Runs only if the full 5_100 ms pass without a cancel. It fills the bar before
                // notifying the callback.
                override fun onFinish() {
                    titleProgress.progress = 100
                    callback.onTimeout()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Integer division floors the value, so 3_950 ms left gives 3.
                    val seconds = (millisUntilFinished / 1000).toInt()

                    timerTitle.text = seconds.toString()

                    // No step on the first tick (5). Ticks 4 to 1 add 20 each, reaching 80, and
                    // onFinish fills the bar to 100.
                    if (seconds < 5) {
                        titleProgress.progress = titleProgress.progress + 20
                    }

                    // Ticks 5 to 3 are green, 2 is the accent colour and 1 is red. The bar and the
                    // label always share a colour.
                    when (seconds) {
                        2 -> {
                            timerTitle.textColor = getColor(R.color.colorAccent)
                            progressDrawable.setColor(getColor(R.color.colorAccent))
                        }
                        1 -> {
                            timerTitle.textColor = getColor(R.color.red)
                            progressDrawable.setColor(getColor(R.color.red))
                        }
                        else -> {
                            timerTitle.textColor = getColor(R.color.lightGreen)
                            progressDrawable.setColor(getColor(R.color.lightGreen))
                        }
                    }
                }
            }
        }
        // *************************************************************************************************

        // ****************************************** Main Title *********************************
        ankoView({ AutoSizeTextView(it, 2) }, 0) {
            leftPadding = dip(12)
            rightPadding = dip(12)
            layoutParams = LinearLayout.LayoutParams(
                    matchParent,
                    wrapContent
            )
            gravity = Gravity.CENTER
            textSize = 40f
            textColor = getColor(R.color.black)

            text = stage.word
        }
        // *************************************************************************************************

        // ****************************************** Subtitle *********************************
        textView {
            layoutParams = LinearLayout.LayoutParams(
                    matchParent,
                    wrapContent
            )
            gravity = Gravity.CENTER
            topPadding = dip(21)
            // The bottom padding is 17 + 34 = 51dp, which leaves a gap above the first divider.
            bottomPadding = dip(17 + 34)
            textSize = 14f
            // Letter spacing is in ems, so 0.1 adds a tenth of the text size between letters,
            // about 1.4sp at 14sp.
            letterSpacing = 0.1f
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            textColor = getColor(R.color.lightGray)

            // Uses the View.getLocalizedString extension, so the prompt follows the stored
            // native-language preference rather than the device locale.
            text = getLocalizedString(R.string.testing_choose_translate)
            // Caps are applied only when the text is drawn; the text itself stays as it is in the
            // resource.
            setAllCaps(true)
        }
        // *************************************************************************************************

        // ****************************************** Options *********************************
        stage.variants.forEachIndexed { variantIndex, variant ->
            frameLayout {
                layoutParams = FrameLayout.LayoutParams(
                        matchParent,
                        dip(1)
                )
                backgroundColor = getColor(R.color.dividerGray)
            }

            // Each option comes after a 1dp divider, so a divider sits above every option,
            // including the first.
            ankoView({ AutoSizeTextView(it, 2) }, 0) {
                // Weight 1 shares any spare vertical space equally among the options. Because the
                // card wraps its content, there is usually none.
                layoutParams = LinearLayout.LayoutParams(
                        matchParent,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1f
                )
                leftPadding = dip(12)
                rightPadding = dip(12)

                gravity = Gravity.CENTER

                textSize = 20f
                typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                textColor = getColor(R.color.word_translate_variant)

                text = variant
                setAllCaps(false)

                backgroundColor = getColor(R.color.word_translate_back_normal)

                backgroundResource = R.drawable.bg_card_answer

                // The answer is reported first. Then every option is disabled, the tapped one
                // included, so one question cannot be answered twice.
                setOnClickListener {
                    // Each listener captures its own variantIndex from the loop, so it reports its
                    // own position.
                    callback.onAnswered(variantIndex)
                    // By the time any tap can happen, init has finished adding every option to
                    // variants, so all of them are disabled.
                    for (variantView in variants) {
                        disable(variantView)
                    }
                }
            }.apply {
                variants.add(this)
            }
        }
        // *************************************************************************************************
    }

    /**
     * Safe to call before startTimer or more than once. It does nothing when no timer exists.
     */
    fun stopTimer() {
        // Cancelling stops onFinish from running, so no timeout follows an answer.
        countDownTimer?.cancel()
    }

    fun startTimer() {
        // Each start runs the countdown again from the full 5_100 ms.
        countDownTimer?.start()
    }

    /**
     * positionToMark must be a valid index into variants3, or the list lookup throws.
     */
    fun markCorrect(positionToMark: Int) {
        // Only recolours. On a wrong answer both markCorrect and markWrong are called, so the
        // right option and the wrong pick show side by side.
        val correctView = variants[positionToMark]
        correctView.textColor = correctView.getColor(R.color.white)
        correctView.backgroundColor = correctView.getColor(R.color.statisticGreen)
    }

    /**
     * Highlights the chosen wrong option. The right option is marked separately through
     * markCorrect.
     */
    fun markWrong(positionToMark: Int) {
        // Turns the chosen option's text red and its background to the red50 colour.
        val correctView = variants[positionToMark]
        correctView.textColor = correctView.getColor(R.color.red)
        correctView.backgroundColor = correctView.getColor(R.color.red50)
    }
}
