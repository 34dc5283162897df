/*
 * Gathers Kotlin extension helpers for Android views, activities and contexts: visibility and
 * enabled state, the soft keyboard, a pager scroll-speed override, network and Play services
 * checks, and strings resolved in the user's chosen language. The localized helpers share one
 * path. They copy the current Configuration, let applyLocale set its locale from an explicit code
 * or the stored nativeLanguage preference, then read resources through createConfigurationContext.
 * The JvmName wrappers at the end expose some view helpers and the network check as plain
 * functions with distinct names for Java callers.
 */
package app.training

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.preference.PreferenceManager
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.util.Locale
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager

/**
 * Returns the view's own context; the View helpers below reach it through this.
 */
fun View.contextOf() = context
/**
 * ContextCompat resolves the id to a packed ARGB int, which is what the colour setters take.
 */
fun View.getColor(id: Int) = ContextCompat.getColor(contextOf(), id)

/**
 * Delegates to the Context version, so the stored preference decides the language.
 */
fun View.getLocalizedString(id: Int) = contextOf().getLocalizedString(id)

/**
 * Passes null explicitly so the call resolves to the two-argument overload below rather than back
 * to this one-argument function.
 */
fun Context.getLocalizedString(id: Int) = getLocalizedString(id, null)

/**
 * Resolves against a copy of the configuration, so the view's own resources keep their locale.
 */
fun View.formatLocalizedString(id: Int, vararg items: Any?) =
        context.createConfigurationContext(Configuration(resources.configuration).also {
            // Only the template text follows the chosen language: the arguments are formatted with
            // Locale.US, so digits and separators do not change with nativeLanguage.
            applyLocale(this.context, it)
        }).resources.getString(id).format(Locale.US, *items)

/**
 * The plural form is chosen from quantity under the applied locale's plural rules. quantity is not
 * itself a format argument, so it must also be passed in items if the text shows the number.
 */
fun View.getLocalizedQuantityString(id: Int, quantity: Int, vararg items: Any?) =
        context.createConfigurationContext(Configuration(resources.configuration).also {
            applyLocale(this.context, it)
        }).resources.getQuantityString(id, quantity, *items)

/**
 * Reads the stored "nativeLanguage" preference unless a code is passed; the default is "ru". The
 * code is split on "-r" or "-": "es-rES" gives Locale("es", "ES"), and "ru" gives Locale("ru", "ru")
 * because first and last are the same part.
 */
private fun applyLocale(context: Context, configuration: Configuration, nativeLanguage: String? = null) {
    (nativeLanguage?: PreferenceManager.getDefaultSharedPreferences(context).getString("nativeLanguage", "ru")).split("-r", "-")
            .let { configuration.setLocale(Locale(it.first(), it.last())) }
}

/**
 * Only this view's isEnabled flag changes; children of a ViewGroup keep their own state.
 */
fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

/**
 * GONE gives up the view's layout space; makeInvisible below keeps the space and only stops
 * drawing.
 */
fun View.hide() {
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/**
 * Checks only this view's own flag, so a view inside a hidden parent still returns true.
 */
fun View.isVisible() = visibility == View.VISIBLE

/**
 * Needs the view to be attached, because a detached view has no window token to pass.
 */
fun View.hideKeyboard() {
    (contextOf().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

fun Activity.hideSoftKeyboard() {
    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // With no focused view there is no window token to pass, so nothing happens.
    if (currentFocus != null) {
        manager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
    }
}

fun View.showKeyboard() {
    // Posted so the request runs on a later loop pass, after pending layout, rather than during
    // the caller's frame.
    post {
        (contextOf().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this,
                InputMethodManager.SHOW_FORCED)
    }
}

/**
 * Defaults to 250. Reflection failures are swallowed, so if field "mScroller" is missing or not settable,
 * the scroller stays unchanged.
 */
fun ViewPager.setScrollerDuration(duration: Int = 250) {
    try {
        // Swaps the pager's private scroller for one that runs with a fixed duration
        val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
        // mScroller is private in ViewPager, so access checks must be lifted before the value can
        // be set.
        scrollerField.setAccessible(true)
        // With a LinearInterpolator the page moves at constant speed over the whole duration,
        // however far it travels.
        scrollerField.set(this, ScrollDurationScroller(context, LinearInterpolator(), duration))
    } catch (e: NoSuchFieldException) {
    } catch (e: IllegalArgumentException) {
    } catch (e: IllegalAccessException) {
    }
}

/**
 * A null nativeLanguage falls back to the stored preference.
 */
fun Context.getLocalizedString(id: Int, nativeLanguage: String? = null): String =
        createConfigurationContext(Configuration(resources.configuration).also {
            // Here this is the Context. An explicit code such as "de" overrides the preference for
            // this one lookup only, since only the copied configuration changes.
            applyLocale(this, it, nativeLanguage)
        }).resources.getString(id)

/**
 * Same locale path as getLocalizedString, returning a whole string-array resource in the chosen
 * language.
 */
fun Context.getLocalizedStringArray(id: Int, nativeLanguage: String? = null): Array<String> =
        createConfigurationContext(Configuration(resources.configuration).also {
            applyLocale(this, it, nativeLanguage)
        }).resources.getStringArray(id)

/**
 * Each entry is selected only if its first code equals nativeLanguage exactly. An unknown code
 * leaves every entry unselected. "in" and "iw" are Java's legacy codes for Indonesian and Hebrew.
 */
fun getSupportedLanguages(nativeLanguage: String): List<Language>
        = arrayListOf(
                Language("ar", text = "العربية", isCurrent = nativeLanguage == "ar"), // Arabic
                Language("hi", text = "हिन्दी", isCurrent = nativeLanguage == "hi"), // Hindi
                Language("fil", text = "Filipino", isCurrent = nativeLanguage == "fil"), // Filipino
                Language("es-rES", "es-es", "Español", nativeLanguage == "es-rES"),
                Language("es-rUS", "es-us", "Español US", nativeLanguage == "es-rUS"),
                Language("zh", text = "中文", isCurrent = nativeLanguage == "zh"),
                Language("ja", text = "日本語", isCurrent = nativeLanguage == "ja"),
                Language("ru", text = "Русский", isCurrent = nativeLanguage == "ru"),
                Language("fr", text = "Français", isCurrent = nativeLanguage == "fr"),
                Language("de", text = "Deutsch", isCurrent = nativeLanguage == "de"),
                Language("ko", text = "한국어", isCurrent = nativeLanguage == "ko"),
                Language("th", text = "ไทย", isCurrent = nativeLanguage == "th"),
                Language("tr", text = "Türkçe", isCurrent = nativeLanguage == "tr"),
                Language("it", text = "Italiano", isCurrent = nativeLanguage == "it"),
                Language("pt", text = "Português", isCurrent = nativeLanguage == "pt"),
                Language("in", "id", "Bahasa Indonesia", nativeLanguage == "in"), // Indonesian
                Language("vi", text = "Tiếng Việt", isCurrent = nativeLanguage == "vi"), // Vietnamese
                Language("iw", text = "עברית", isCurrent = nativeLanguage == "iw"), // Hebrew
                Language("ms", text = "Bahasa Melayu", isCurrent = nativeLanguage == "ms"), // Malay
                Language("nl", text = "Nederlands", isCurrent = nativeLanguage == "nl")) // Dutch


/**
 * activeNetworkInfo is null when there is no default network. A connection still being set up
 * counts as connected.
 */
fun Context.isNetworkConnected(): Boolean {
    val cxn = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val info = cxn.activeNetworkInfo
    // isConnectedOrConnecting reports only the link state; it does not show that the network can
    // reach any server.
    return info != null && info.isConnectedOrConnecting
}

/**
 * Ignores both arguments; fits any (Context, String) handler slot.
 */
fun noOp(context: Context, s: String) = Unit

/**
 * Levels not listed fall back to "Android <level>", for example "Android 28".
 */
private fun getAndroidVersionName(): String = when (Build.VERSION.SDK_INT) {
    // Each branch matches one exact API level, and several levels share a name: ECLAIR, ECLAIR_0_1
    // and ECLAIR_MR1 all give "Eclair".
    Build.VERSION_CODES.BASE -> "Base"
    Build.VERSION_CODES.BASE_1_1 -> "Banana Bread"
    Build.VERSION_CODES.CUPCAKE -> "Cupcake"
    Build.VERSION_CODES.DONUT -> "Donut"
    Build.VERSION_CODES.ECLAIR -> "Eclair"
    Build.VERSION_CODES.ECLAIR_0_1 -> "Eclair"
    Build.VERSION_CODES.ECLAIR_MR1 -> "Eclair"
    Build.VERSION_CODES.FROYO -> "Froyo"
    Build.VERSION_CODES.GINGERBREAD -> "Gingerbread"
    Build.VERSION_CODES.GINGERBREAD_MR1 -> "Gingerbread"
    Build.VERSION_CODES.HONEYCOMB -> "Honeycomb"
    Build.VERSION_CODES.HONEYCOMB_MR1 -> "Honeycomb"
    Build.VERSION_CODES.HONEYCOMB_MR2 -> "Honeycomb"
    // From this level on the names include a version number; the earlier ones give only the
    // codename.
    Build.VERSION_CODES.ICE_CREAM_SANDWICH -> "4.0 Ice Cream Sandwich"
    Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 -> "4.0.x Ice Cream Sandwich"
    Build.VERSION_CODES.JELLY_BEAN -> "4.1 Jelly Bean"
    Build.VERSION_CODES.JELLY_BEAN_MR1 -> "4.2 Jelly Bean"
    Build.VERSION_CODES.JELLY_BEAN_MR2 -> "4.3 Jelly Bean"
    Build.VERSION_CODES.KITKAT -> "4.0 KitKat"
    Build.VERSION_CODES.KITKAT_WATCH -> "4.4 KitKat"
    Build.VERSION_CODES.LOLLIPOP -> "5.0 Lollipop"
    Build.VERSION_CODES.LOLLIPOP_MR1 -> "5.1 Lollipop"
    Build.VERSION_CODES.M -> "6.0 Marshmallow"
    Build.VERSION_CODES.N -> "7.0 Nougat"
    Build.VERSION_CODES.N_MR1 -> "7.1 Nougat"
    Build.VERSION_CODES.O -> "8.0 Oreo"
    else -> "Android ${Build.VERSION.SDK_INT}"
}

/**
 * An error the user can resolve shows the Play services dialog with request code 1; anything else
 * gets a short toast. Exceptions are only printed.
 */
fun Activity.checkGooglePlayServices() {
    try {
        val availability = GoogleApiAvailability.getInstance()
        // Any status other than SUCCESS goes to one of the two branches below. A missing, outdated
        // or disabled Play services install counts as a failure here.
        val status = availability.isGooglePlayServicesAvailable(this)
        if (status != ConnectionResult.SUCCESS) {
            if (availability.isUserResolvableError(status)) {
                // If the user follows the dialog, the result comes back to this activity's
                // onActivityResult under that request code.
                availability.getErrorDialog(this, status, 1).show()
            } else {
                // The message is fixed English text, not one of the localized strings above.
                Toast.makeText(this, "Google PlayServices not available", Toast.LENGTH_SHORT).show()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * The JvmName is needed because the View.enable() extension compiles to the same static
 * enable(View) signature, and the two would clash on the JVM.
 */
@JvmName("enableView") fun enable(view: View) = view.enable()

@JvmName("disableView") fun disable(view: View) = view.disable()

@JvmName("makeVisibleView") fun makeVisible(view: View) = view.makeVisible()

/**
 * Calls View.hide() and so sets GONE. None of these wrappers covers makeInvisible.
 */
@JvmName("hideView") fun hide(view: View) = view.hide()
/** The same check, called as isNetworkConnected(context). */
@JvmName("isContextNetworkConnected")
fun isNetworkConnected(context: Context) = context.isNetworkConnected()
