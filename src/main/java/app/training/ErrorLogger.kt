package app.training

import com.crashlytics.android.Crashlytics

// Does nothing; kept as a logging hook.
fun Any.logAction(action: String) {
}

/**
 * Prints locally first, so the trace is kept even if reporting fails.
 */
fun Throwable.logException() {
    printStackTrace()
    try {
        Crashlytics.logException(this)
    } catch(exception: Exception) {
        exception.printStackTrace()
    }
}
