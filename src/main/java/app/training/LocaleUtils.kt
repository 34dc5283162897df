/*
 * Finds an uppercase two-letter country code. It tries the SIM country first, then the network
 * country on non-CDMA phones, then the device locale. Any exception while querying telephony also
 * falls back to the locale, which yields null if it cannot be read.
 */
package app.training

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

private val timestampFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())

fun Date.toUtc(): Date {
    val timeZone = TimeZone.getTimeZone("UTC")
    val calendar = GregorianCalendar.getInstance()
    calendar.timeZone = timeZone
    calendar.time = this
    return calendar.time
}

fun Context.getCountryCode(): String? {
    return try {
        val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        when {
            // A SIM value only counts if it is exactly two characters; an empty value moves on to
            // the next source.
            tm.simCountryIso != null && tm.simCountryIso.length == 2 -> // SIM country code is available
                tm.simCountryIso.toUpperCase(Locale.US)
            tm.phoneType != TelephonyManager.PHONE_TYPE_CDMA -> // not a CDMA phone
                when {
                    tm.networkCountryIso != null && tm.networkCountryIso.length == 2 -> // network country code is available
                        tm.networkCountryIso.toUpperCase(Locale.US)
                    else -> localeCountry()
                }
            else -> localeCountry()
        }
    } catch (e: Exception) {
        localeCountry()
    }
}

private fun Context.localeCountry(): String? {
    return try {
        when {
            // From API 24 the first entry of the locale list is used; older versions read the
            // single configuration locale.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> resources.configuration.locales[0].country.toUpperCase(Locale.US)
            else -> resources.configuration.locale.country.toUpperCase(Locale.US)
        }
    } catch (e: Exception) {
        null
    }
}
