/*
 * startActivity is reached only after queryIntentActivities returns a match. This avoids the
 * ActivityNotFoundException that an unhandled intent would raise.
 */
package app.training

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the mail app with a new message to address (support mail from the settings and the
 * feedback dialog). Nothing starts when no app handles mailto.
 */
fun Context.sendEmail(address: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
    if (packageManager.queryIntentActivities(intent, 0).size > 0) {
        startActivity(intent)
    }
}
