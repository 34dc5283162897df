package app.training

import com.crashlytics.android.Crashlytics

// Does nothing; kept as a logging hook.
fun Any.logAction(action: String) {
}

/** The same hook, called as logAction(this, "message"). */
@JvmName("logActionFrom")
fun logAction(source: Any, action: String) = source.logAction(action)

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
