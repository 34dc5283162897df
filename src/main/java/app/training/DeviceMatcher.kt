/*
 * Returns false for every device and model, null included, so callers always take the no-match
 * path.
 */
package app.training

/**
 * Says whether this device is one of the known devices whose trial purchase events go to Firebase
 * (GoogleAnalytics). The list of known devices is not in the tree and can't be recovered, so the
 * list is empty: no device matches, and trial events are not sent.
 */
object DeviceMatcher {
    fun matchesKnownDevice(device: String?, model: String?): Boolean = false
}
