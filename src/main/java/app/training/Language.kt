/*
 * Describes one language option: locale, optional database locale, display text, current flag.
 */
package app.training

data class Language (
    val locale: String,
    val localeDb: String? = null,
    val text: String,
    val isCurrent: Boolean)
