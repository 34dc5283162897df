/*
 * Builds a word card for a listening exercise. It has an audio button and an instruction label, a
 * divider, a struck-through wrong-answer label, an answer label and a hidden text field, with an
 * icon in the top end corner. Clicks are reported through Callback. The caller chooses between
 * typing and building the answer letter by letter with appendChar. getEnteredWord reads whichever
 * of the two is visible, and showCorrectAnswer or setWrongAnswer then reveal word.writing in
 * green.
 */
package app.training

import android.content.Context
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R
import com.eldanix.study.vocabulary.presentation.trainings.AutoSizeTextView
import org.jetbrains.anko.*
import org.jetbrains.anko.custom.ankoView

class WordTrainingView(context: Context, private val word: Word, private val callback: WordTrainingView.Callback) :
    _RelativeLayout(context) {
    private lateinit var wrongAnswerLabel: TextView
    private lateinit var correctAnswerLabel: TextView
    private lateinit var hintLabel: TextView
    private lateinit var wordInput: EditText

    init {
        verticalLayout {
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(matchParent, dip(224))
            backgroundResource = R.drawable.bg_card
            topPadding = dip(16)

            imageView {
                imageResource = R.drawable.ic_audio
                backgroundResource = R.drawable.bg_audio
                setOnClickListener { callback.onAudioClick() }
            }.lparams(dip(72), dip(72))
            hintLabel = textView {
                gravity = Gravity.CENTER
                topPadding = dip(10)
                textSize = 14f
                textColor = getColor(R.color.lightGray)
                text = getLocalizedString(R.string.audio_training_enter_listened_word)
                bottomPadding = dip(10)
                isAllCaps = true
            }
            frameLayout {
                layoutParams = FrameLayout.LayoutParams(matchParent, dip(1))
                backgroundColor = getColor(R.color.dividerGray)
            }
            linearLayout {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(matchParent, matchParent)
                bottomPadding = dip(4)
                topPadding = dip(4)
                // The 0.2 and 0.8 weights split the inner layout's space between this label and
                // the answer label below.
                wrongAnswerLabel = ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                    gravity = Gravity.CENTER
                    layoutParams =
                            LinearLayout.LayoutParams(matchParent, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f)
                    leftPadding = dip(12)
                    rightPadding = dip(12)
                    bottomPadding = dip(4)
                    textSize = 26f
                    textColor = getColor(R.color.red)
                    hide()
                }
                correctAnswerLabel = ankoView({ AutoSizeTextView(it, 2) }, theme = 0) {
                    gravity = Gravity.CENTER
                    layoutParams =
                            LinearLayout.LayoutParams(matchParent, ViewGroup.LayoutParams.WRAP_CONTENT, 0.8f)
                    leftPadding = dip(12)
                    rightPadding = dip(12)
                    textSize = 26f
                    textColor = getColor(R.color.mediumBlack)
                }
                // Inflated from R.layout.edittext and kept hidden until setManualInput(true) shows
                // it.
                wordInput = include<EditText>(R.layout.edittext) {
                    showCursorWhenTyped()
                    hide()
                }
            }
        }
        imageView {
            imageResource = R.drawable.ic_hint
            // Although it is drawn with the hint icon, a click on it reports onSkipClick.
            setOnClickListener { callback.onSkipClick() }
            layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_END)
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }
            padding = dip(16)
        }
    }

    /**
     * Unlike setWrongAnswer, this leaves wrongAnswerLabel hidden, so only the green target
     * spelling shows.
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
        val wrongSpannable = SpannableString(wrongAnswer)
        // The strikethrough span covers the whole string, from 0 to its length, with no span
        // flags.
        wrongSpannable.setSpan(StrikethroughSpan(), 0, wrongSpannable.length, 0)
        wrongAnswerLabel.text = wrongSpannable
        wordInput.hide()
        correctAnswerLabel.makeVisible()
        correctAnswerLabel.text = word.writing
        correctAnswerLabel.textColor = getColor(R.color.green)
    }

    fun setKeyboardAction(func: () -> Unit) {
        // Returning true consumes the editor action and runs func only when the field holds
        // non-blank text. A blank field returns false, so the action passes on and func is not
        // called.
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
     * Every call hides the wrong label first. In manual mode the field is cleared and then seeded
     * with whatever appendChar has built in correctAnswerLabel, so switching to typing keeps that
     * progress. Because append is used, the cursor ends after that text.
     */
    fun setManualInput(manualInput: Boolean) {
        wrongAnswerLabel.hide()
        if (manualInput) {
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
     * In manual mode the field text is trimmed, so a typed " cat " gives "cat". Otherwise the
     * label text is returned untrimmed.
     */
    fun getEnteredWord() = if (wordInput.isVisible()) wordInput.text.toString().trim() else correctAnswerLabel.text.toString()

    fun appendChar(c: Char) {
        // String concatenation rebuilds the text as a plain string, so "ca" plus 't' becomes "cat"
        // and any span on the old text is dropped.
        correctAnswerLabel.text = "" + correctAnswerLabel.text + "" + c
    }

    /**
     * Implemented by the caller to receive clicks on the audio button and on the top corner icon.
     */
    interface Callback {
        fun onSkipClick()
        fun onAudioClick()
    }
}
