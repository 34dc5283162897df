package app.training

import android.view.View
import android.widget.TextView

internal class DontKnowClickListener(
    private val button: TextView,
    private val trainingView: TrainingTestView?,
    private val choiceOfTwo: ChoiceOfTwoView? = null
) : View.OnClickListener {

    constructor(
        dontKnowButton: TextView,
        choiceOfTwo: ChoiceOfTwoView
    ) : this(dontKnowButton, null, choiceOfTwo)

    override fun onClick(v: View) {
        // Disabled first so repeated taps report once. showNextItem re-enables it.
        // On the two-choice screen showNextQuestionDelayed enables it again.
        button.disable()
        trainingView?.presenter?.handleTimeout()

        // A don't-know answer counts the same as the timer running out.
        choiceOfTwo?.presenter?.onTimeout()
    }
}
