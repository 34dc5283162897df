package app.training

import android.view.View
import android.widget.TextView

internal class DontKnowClickListener(
        private val dontKnowButton: TextView,
        private val choiceOfTwo: ChoiceOfTwoView
): View.OnClickListener {

    override fun onClick(view: View) {
        // The button is disabled first so that extra taps don't report another timeout.
        // showNextQuestionDelayed enables it again.
        dontKnowButton.disable()

        // A don't-know answer counts the same as the timer running out.
        choiceOfTwo.presenter.onTimeout()
    }

}
