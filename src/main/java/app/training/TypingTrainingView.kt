/*
 * Builds the card for one word in a typing exercise, with two ways of answering. In typed mode, a
 * hidden EditText is shown with the keyboard. In letter-building mode, letters are appended to
 * correctAnswerLabel. setManualInput switches between the two modes and sets the hint text.
 * getEnteredWord reads the answer from whichever control is visible. After the answer is checked,
 * showCorrectAnswer or setWrongAnswer replaces the input with the word's writing in green, and
 * setWrongAnswer also shows the rejected answer, struck through, above it.
 */
package app.training

import android.content.Context
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R
import com.eldanix.study.vocabulary.presentation.trainings.AutoSizeTextView
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView

/**
 * The word supplies two values: its translation is the prompt, and its writing is what both result
 * methods reveal.
 */
class TypingTrainingView(context: Context, private val word: Word): _RelativeLayout(context) {

    private lateinit var hintLabel: TextView
    private lateinit var wrongAnswerLabel: TextView
    private lateinit var correctAnswerLabel: TextView

    private lateinit var wordInput: EditText

    init {
        verticalLayout {
            gravity = Gravity.CENTER_HORIZONTAL

            layoutParams = LinearLayout.LayoutParams(
                    matchParent,
                    dip(224)
            )

            backgroundResource = R.drawable.bg_card

            minimumHeight = dip(224)

            topPadding = dip(16)

            imageView {
                imageResource = R.drawable.ic_audio

                backgroundResource = R.drawable.bg_audio

                hide()
            }.lparams(width = dip(72), height = dip(72))

            // This label shows the translation as the prompt. It is built with a second
            // constructor argument of 2 and is never changed afterwards.
            ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                layoutParams = LinearLayout.LayoutParams(
                        matchParent,
                        wrapContent
                ).apply {
                    leftPadding = dip(12)
                    rightPadding = dip(12)
                }
                gravity = Gravity.CENTER

                textSize = 22f

                textColor = getColor(R.color.mediumBlack)

                horizontalPadding = dip(20)

                text = word.translation
            }

            // This label starts empty, and setManualInput fills it with the instruction for the
            // current mode.
            hintLabel = textView {
                gravity = Gravity.CENTER

                topPadding = dip(12)

                textSize = 14f

                textColor = getColor(R.color.lightGray)

                bottomPadding = dip(25)

                isAllCaps = true
            }

            frameLayout {
                layoutParams = FrameLayout.LayoutParams(
                        matchParent,
                        dip(1)
                )

                backgroundColor = getColor(R.color.dividerGray)
            }

            linearLayout {
                orientation = LinearLayout.VERTICAL

                gravity = Gravity.CENTER

                layoutParams = LinearLayout.LayoutParams(
                        matchParent,
                        matchParent
                ).apply {
                    bottomPadding = dip(4)
                    topPadding = dip(4)
                }

                // The 0.2 and 0.8 weights split the spare height of the answer area between the
                // rejected answer and the correct answer, so the correct answer gets the larger
                // share.
                wrongAnswerLabel = ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                    gravity = Gravity.CENTER

                    layoutParams = LinearLayout.LayoutParams(
                            matchParent,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            0.2f
                    )

                    leftPadding = dip(12)
                    rightPadding = dip(12)

                    textSize = 26f

                    textColor = getColor(R.color.red)

                    hide()
                }

                correctAnswerLabel = ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                    gravity = Gravity.CENTER

                    layoutParams = LinearLayout.LayoutParams(
                            matchParent,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            0.8f
                    )

                    leftPadding = dip(12)
                    rightPadding = dip(12)

                    topPadding = dip(4)
                    bottomPadding = dip(4)

                    textSize = 26f

                    textColor = getColor(R.color.mediumBlack)
                }

                // The text field stays hidden until setManualInput(true) shows it.
                wordInput = include<EditText>(R.layout.edittext) {
                    hide()
                    showCursorWhenTyped()
                }

            }
        }

        // The hint icon is pinned to the card's top-end corner and starts hidden. No reference to
        // it is kept.
        imageView {
            hide()

            layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_END)
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }

            val size = dip(16)
            setPadding(size, size, size, size)

            imageResource = R.drawable.ic_hint
        }
    }

    /**
     * This method hides both the input and any rejected answer, then shows the word's writing in
     * green in place of whatever was built or typed.
     */
    fun showCorrectAnswer() {
        wrongAnswerLabel.hide()
        wordInput.hide()

        correctAnswerLabel.makeVisible()
        correctAnswerLabel.text = word.writing

        correctAnswerLabel.textColor = getColor(R.color.green)
    }

    fun setWrongAnswer(wrongAnswer: String) {
        wrongAnswerLabel.makeVisible()
        wrongAnswerLabel.text = SpannableString(wrongAnswer).apply {
            // The span runs from 0 to length, so the whole rejected answer is struck through.
            setSpan(StrikethroughSpan(), 0, length, 0)
        }

        wordInput.hide()

        correctAnswerLabel.makeVisible()
        correctAnswerLabel.text = word.writing

        correctAnswerLabel.textColor = getColor(R.color.green)
    }

    fun setKeyboardAction(func: () -> Unit) {
        // Returning true consumes the editor action only when the text is non-blank. A blank field
        // returns false and never calls func.
        wordInput.setOnEditorActionListener { _, _, _ ->
            if (wordInput.text.isNotBlank()) {
                func()
                true
            } else {
                false
            }
        }
    }

    /**
     * The rejected answer is hidden in both modes, so switching mode also clears an earlier
     * result.
     */
    fun setManualInput(manualInput: Boolean) {
        wrongAnswerLabel.hide()

        if (manualInput) {
            correctAnswerLabel.hide()

            wordInput.run {
                makeVisible()

                requestFocusFromTouch()
                showKeyboard()

                setText("")
                // The letters already built in correctAnswerLabel are carried into the text field,
                // so switching to typing keeps the progress made so far.
                append(correctAnswerLabel.text)
            }

            hintLabel.text = getLocalizedString(R.string.label_translate_it)
        } else {
            wordInput.hide()
            correctAnswerLabel.makeVisible()

            hintLabel.text = getLocalizedString(R.string.label_build_word_letter)
        }
    }

    /**
     * Typed text is trimmed and built text is not. For example, a typed " cat " gives "cat".
     */
    fun getEnteredWord(): String = (if (wordInput.isVisible()) {
        wordInput.text.toString().trim()
    } else {
        correctAnswerLabel.text
    }).toString()

    // Adds one letter to the word being built
    fun appendLetter(letter: Char) {
        // The string template turns the current CharSequence into plain text before the letter is
        // added, so "ca" plus 't' gives "cat".
        correctAnswerLabel.text = "${correctAnswerLabel.text}" + letter
    }

}
