package app.training

import android.widget.RadioButton

// Scrolls so that the given button sits a third of the view's height from the top.
internal class ScrollToButtonRunnable(private val button: RadioButton,
                                      private val nativeLanguageView: NativeLanguageView) : Runnable {
    override fun run() {
        // Example: button top 400 px and view height 300 px scroll to y 300. ScrollView clamps
        // negative targets to 0.
        nativeLanguageView.scrollView.scrollTo(0,
                button.top - nativeLanguageView.scrollView.height / 3)
    }

}
