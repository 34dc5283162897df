package app.training

import android.view.View
import android.widget.TextView

internal class DontKnowClickListener(
    private val button: TextView,
    private val trainingView: TrainingTestView
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Disabled first so repeated taps report once. showNextItem re-enables it.
        button.disable()
        trainingView.presenter.handleTimeout()
    }
}
