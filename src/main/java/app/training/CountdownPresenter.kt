/*
 * Runs a three-second countdown before a test: onStart clears the session, starts a fresh timer
 * and logs analytics; ticks report whole seconds left to the view, and the finish opens the next
 * screen. attachView must come first, as view is lateinit.
 */
package app.training

import android.os.CountDownTimer

class CountdownPresenter(
        private val navigator: Navigator,
        private val stepper: StepNavigator,
        private val testKnowledgeUseCase: TestSession,
        private val analytics: AnalyticsHub
) {

    private lateinit var view: CountdownContract.CountdownView

    private var timer = createTimer(3000)

    fun onStart() {
        testKnowledgeUseCase.clear()
        timer = createTimer(3000)
        timer.start()
        analytics.trackWelcomeTestStarted()
    }

    fun onPause() {
        timer.cancel()
    }

    fun attachView(view: CountdownContract.CountdownView) {
        this.view = view
    }

    private fun createTimer(leftMillis: Long): CountDownTimer {
        // The extra 100 ms makes the first tick read 3100 / 1000 = 3, then about 2 and 1; the
        // seconds > 0 check below means 0 is never sent.
        return object : CountDownTimer(leftMillis + 100, 1000L) {
            override fun onFinish() {
                goToNextScreen()
            }

            override fun onTick(millisUntilFinished: Long) {
                updateCountdown(millisUntilFinished)
            }
        }
    }

    private fun updateCountdown(millisUntilFinished: Long) {
        val seconds = (millisUntilFinished / 1000).toInt()
        if (seconds > 0)
            view.onSecondsLeft(seconds)
    }

    private fun goToNextScreen() {
        navigator.showNextScreen(view.getContext())
    }
}
