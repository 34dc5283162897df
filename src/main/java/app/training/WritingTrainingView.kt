/*
 * Builds one card for a single word, where the answer is either assembled letter by letter or
 * typed freely into a text field. The audio and hint buttons only forward their clicks to the
 * Callback. Callers switch modes with setManualInput, feed letters with appendChar and read the
 * result with getEnteredWord. They then show the verdict with showCorrectAnswer or setWrongAnswer,
 * and both hide the field and show the word's spelling in green.
 */
package app.training

import android.content.Context
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R
import com.eldanix.study.vocabulary.presentation.trainings.AutoSizeTextView
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView

class WritingTrainingView(context: Context, private val word: Word, private val callback: Callback) : _RelativeLayout(context) {

    /**
     * Receives the two button clicks. The view itself plays no audio and shows no hint.
     */
    interface Callback {
        fun onAudioClick()
        fun onHintClick()
    }

    /**
     * All four labels and the field are assigned inside init, so every public method can use them
     * once construction finishes.
     */
    private lateinit var instructionLabel: TextView
    private lateinit var wrongAnswerLabel: TextView
    private lateinit var correctAnswerLabel: TextView
    private lateinit var wordInput: EditText


    init {

        verticalLayout {
            gravity = Gravity.CENTER_HORIZONTAL
            backgroundResource = R.drawable.bg_card
            lparams(width = matchParent, height = dip(224))
            topPadding = dip(16)
            imageView {
                imageResource = R.drawable.ic_audio
                backgroundResource = R.drawable.bg_audio

                setOnClickListener {
                    callback.onAudioClick()
                }
            }.lparams(width = dip(72), height = dip(72))

            instructionLabel = textView {
                gravity = Gravity.CENTER
                topPadding = dip(10)
                textSize = 14f
                textColor = getColor(R.color.lightGray)
                text = getLocalizedString(R.string.audio_training_enter_listened_word)
                isAllCaps = true
                bottomPadding = dip(10)
            }

            frameLayout {
                lparams(width = matchParent, height = dip(1))
                backgroundColor = getColor(R.color.dividerGray)
            }

            verticalLayout {
                gravity = Gravity.CENTER
                bottomPadding = dip(4)
                topPadding = dip(4)
                lparams(width = matchParent, height = matchParent)

                // The wrong-answer label starts hidden. Only setWrongAnswer shows it, and
                // setManualInput hides it again.
                wrongAnswerLabel = ankoView({ AutoSizeTextView(it) }, theme = 0) {
                    gravity = Gravity.CENTER
                    // The weights 0.2 and 0.8 share the inner layout's spare height 1:4 between
                    // this label and the main label whenever both are visible.
                    lparams(width = matchParent, height = wrapContent, weight = 0.2f) {
                        leftPadding = dip(12)
                        rightPadding = dip(12)
                        bottomPadding = dip(4)
                    }
                    textSize = 26f
                    textColor = getColor(R.color.red)
                    hide()
                }

                correctAnswerLabel = ankoView({ AutoSizeTextView(it) }, theme = 0) {
                    gravity = Gravity.CENTER
                    lparams(width = matchParent, height = wrapContent, weight = 0.8f) {
                        leftPadding = dip(12)
                        rightPadding = dip(12)
                    }
                    textSize = 26f
                    textColor = getColor(R.color.mediumBlack)
                }

                // The field is inflated without attaching so that addView places it in this inner
                // layout. It stays hidden until setManualInput(true).
                wordInput = context.layoutInflater.inflate(R.layout.edittext, this, false) as EditText
                addView(wordInput)
                wordInput.showCursorWhenTyped()
                wordInput.hide()
            }
        }

        imageView {
            imageResource = R.drawable.ic_hint
            padding = dip(16)
            setOnClickListener {
                callback.onHintClick()
            }
        }.lparams(width = wrapContent, height = wrapContent) {
            alignParentEnd()
            alignParentTop()
        }
    }

    fun showCorrectAnswer() {
        wrongAnswerLabel.hide()
        wordInput.hide()

        correctAnswerLabel.makeVisible()
        correctAnswerLabel.text = word.writing
        correctAnswerLabel.textColor = getColor(R.color.green)
    }

    fun setWrongAnswer(wrongAnswer: String) {

        wrongAnswerLabel.makeVisible()
        // The span runs from 0 to length, so the whole wrong answer is struck through. For
        // example, "hous" has all 4 characters crossed out.
        wrongAnswerLabel.text = SpannableString(wrongAnswer).apply {
            setSpan(StrikethroughSpan(), 0, length, 0)
        }
        wordInput.hide()

        correctAnswerLabel.makeVisible()
        correctAnswerLabel.text = word.writing
        correctAnswerLabel.textColor = getColor(R.color.green)
    }

    /**
     * func runs only when the field holds non-blank text. Returning false for blank or space-only
     * text leaves the action unhandled, so nothing is submitted.
     */
    fun setKeyboardAction(func: () -> Unit) {
        wordInput.setOnEditorActionListener { v, actionId, event ->
            if (wordInput.text.isNotBlank()) {
                func()
                true
            } else
                false
        }
    }

    /**
     * Manual mode seeds the field with the letters built so far. setText clears the field, and
     * append then places the cursor after the seeded text, so built "ap" becomes editable "ap".
     * Leaving manual mode shows the label again with its old text, not what was typed.
     */
    fun setManualInput(manual: Boolean) {
        wrongAnswerLabel.hide()
        if (manual) {
            correctAnswerLabel.hide()
            wordInput.makeVisible()
            wordInput.requestFocusFromTouch()
            wordInput.showKeyboard()
            wordInput.setText("")
            wordInput.append(correctAnswerLabel.text)
        } else {
            wordInput.hide()
            correctAnswerLabel.makeVisible()
        }
    }


    /**
     * The answer is read from whichever control is visible: the trimmed field text in manual mode,
     * otherwise the label exactly as built.
     */
    fun getEnteredWord(): String {
        return if (wordInput.isVisible()) {
            wordInput.text.toString().trim()
        } else {
            correctAnswerLabel.text.toString()
        }
    }

    /**
     * Adds one character to the built answer. For example, "ca" plus 't' gives "cat". The string
     * concatenation also drops any span on the label.
     */
    fun appendChar(char: Char) {
        correctAnswerLabel.text = "" + correctAnswerLabel.text + "" + char
    }

}
