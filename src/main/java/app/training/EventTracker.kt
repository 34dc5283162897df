/*
 * Sends product analytics events through the shared Analytics instance, one method per user
 * action. Each method picks a fixed event name, builds a small parameter map from its arguments
 * and calls trackEvent with the stored context. Events without arguments pass an empty map. The
 * purchase methods format prices as US-style strings and choose the event name from isTrial, and
 * logPurchase sends two events back to back. Methods keep no state between calls, so they can be
 * called in any order.
 */
package app.training

import android.content.Context
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

class EventTracker(private val context: Context, private val visitsDataSource: VisitDateRepository) {

    /**
     * Fetched once when the tracker is built, and every method sends through this same instance.
     */
    private val analytics = Analytics.getInstance()

    fun logAbGroupSet(group: Int) {
        analytics.trackEvent(context, "price_ab_group_setted", mapOf("ab_group" to group))
    }

    /**
     * Trial purchases go to "start_purchase_product_trial" and others to "start_purchase_product".
     * The payload is the same either way and carries no trial flag.
     */
    fun logStartPurchase(screen: Int, productId: String, totalPrice: BigDecimal, price: BigDecimal, dayFromInstall: Int, isTrial: Boolean) {
        // US formatting uses commas for thousands and a dot for decimals, with at most three
        // fraction digits, whatever the device locale. For example, 1299.99 becomes "1,299.99".
        val formatedTotalPrice = NumberFormat.getInstance(Locale.US).format(totalPrice.toDouble())
        val formatedPrice = NumberFormat.getInstance(Locale.US).format(price.toDouble())
        analytics.trackEvent(context, if (isTrial) "start_purchase_product_trial" else "start_purchase_product",  mapOf(
            "day from install" to dayFromInstall,
            "total price" to formatedTotalPrice,
            "VALUE" to formatedPrice,
            "screen" to screen,
            "content id" to productId
        ))
    }

    /**
     * Sends the trial or non-trial purchase event first, then "af_purchase" with the same fields.
     * Both use the formatted strings computed once above.
     */
    fun logPurchase(screen: Int, productId: String, totalPrice: BigDecimal, price: BigDecimal, dayFromInstall: Int, isTrial: Boolean) {
        val formatedTotalPrice = NumberFormat.getInstance(Locale.US).format(totalPrice.toDouble())
        val formatedPrice = NumberFormat.getInstance(Locale.US).format(price.toDouble())
        analytics.trackEvent(context, if (isTrial) "purchase_product_trial" else "purchase_product", mapOf(
            "day from install" to dayFromInstall,
            "total price" to formatedTotalPrice,
            "VALUE" to formatedPrice,
            "screen" to screen,
            "content id" to productId
        ))
        // Sent for trial and non-trial purchases alike, and af_price repeats the VALUE string.
        analytics.trackEvent(context, "af_purchase", mapOf(
            "af_price" to formatedPrice,
            "day from install" to dayFromInstall,
            "total price" to formatedTotalPrice,
            "VALUE" to formatedPrice,
            "screen" to screen,
            "content id" to productId
        ))
    }

    fun logWelcomeFirst() {
        // mapOf() with no pairs gives an empty map, so this event carries no parameters.
        analytics.trackEvent(context, "welcome_first", mapOf())
    }

    fun logWelcomeLanguage() {
        analytics.trackEvent(context, "welcome_language", mapOf())
    }

    fun logWelcomeLevelChosen(level: Int) {
        analytics.trackEvent(context, "welcome_level_chosen", mapOf( "level" to level))
    }

    fun logWelcomeTopic() {
        analytics.trackEvent(context, "welcome_topic", mapOf())
    }

    fun logWelcomeTopicChosen(topicId: Long) {
        // The topic id goes under "id topic" here but under "topic" in logTopicAdded, and the two
        // keys are distinct.
        analytics.trackEvent(context, "welcome_topic_chosen", mapOf( "id topic" to topicId))
    }

    fun logWelcomeActivate(days: Int) {
        // days is sent under "days trial", the same key that DebugEventLogger.logTrialActivated
        // uses.
        analytics.trackEvent(context, "welcome_activate", mapOf( "days trial" to days))
    }

    fun logWelcomeTestStarted(level: Int) {
        analytics.trackEvent(context, "welcome_test_started", mapOf("level" to level))
    }

    fun logWelcomeTestResults(level: Int, points: Int) {
        // points is sent under the "result" key, next to the test level.
        analytics.trackEvent(context, "welocme_screen_test_results", mapOf("level" to level, "result" to points))
    }

    fun logWelcomeTestSkip(level: Int) {
        analytics.trackEvent(context, "welcome_test_skip", mapOf("level" to level))
    }

    fun logFirstScreenChooseWords() {
        analytics.trackEvent(context, "first_screen_choose_words", mapOf())
    }

    fun logFirstWordsChosen() {
        analytics.trackEvent(context, "first_words_chosen", mapOf())
    }

    fun logFirstScreenSecondActivate() {
        analytics.trackEvent(context, "first_screen_second_activate", mapOf())
    }

    fun logFirstTrainingDayOver() {
        analytics.trackEvent(context, "first_training_day_over", mapOf())
    }

    fun logScreenNewDay(day: Int) {
        // Day-based events send the day argument unchanged under "day", and the tracker does not
        // compute or check it.
        analytics.trackEvent(context, "screen_new_day", mapOf("day" to day))
    }

    fun logRepeatWordsDaystartDone(day: Int) {
        analytics.trackEvent(context, "repeat_words_daystart_done", mapOf("day" to day))
    }

    fun logTrainingSimply4Done(day: Int) {
        analytics.trackEvent(context, "training_simlpy4_done", mapOf("day" to day))
    }

    fun logChosenWordsForToday(day: Int) {
        analytics.trackEvent(context, "chosen_words_for_today", mapOf("day" to day))
    }

    fun logChosenWordsForTomorrow(day: Int) {
        analytics.trackEvent(context, "chosen_words_for_tomorrow", mapOf("day" to day))
    }

    fun logIntensiveTrainingBegin(day: Int) {
        analytics.trackEvent(context, "intensive_training_begin", mapOf("day" to day))
    }

    fun logIntensiveTrainingEnd(day: Int) {
        analytics.trackEvent(context, "intensive_training_end", mapOf("day" to day))
    }

    fun logScreenTrainingDayOver(day: Int) {
        analytics.trackEvent(context, "screen_training_day_over", mapOf("day" to day))
    }

    fun logDailyRepetitionStart(day: Int) {
        analytics.trackEvent(context, "daily_repetition_start", mapOf("day" to day))
    }

    fun logFastBrainBegin(day: Int) {
        analytics.trackEvent(context, "fast_brain_begin", mapOf("day" to day))
    }

    fun logFastBrainEnd(day: Int) {
        analytics.trackEvent(context, "fast_brain_end", mapOf("day" to day))
    }

    fun logLevelChanged(level: Int) {
        analytics.trackEvent(context, "level_changed", mapOf("level" to level))
    }

    fun logTopicAdded(topicId: Long) {
        analytics.trackEvent(context, "topic_added", mapOf("topic" to topicId))
    }

    fun logScreenTrialExpired(day: Int) {
        analytics.trackEvent(context, "screen_trial_expired", mapOf("day" to day))
    }

    fun logScreenSettings(day: Int) {
        analytics.trackEvent(context, "screen_settings", mapOf("day" to day))
    }

    fun logScreenSettingsTapWordsQuantity(quantity: Int) {
        // The chosen quantity goes under "words", the same key that logScreenStats uses for a
        // problem-word count.
        analytics.trackEvent(context, "screen_settings_tap_words_quantity", mapOf("words" to quantity))
    }

    fun logScreenSettingsSeeWordsList() {
        analytics.trackEvent(context, "screen_settings_see_words_list", mapOf())
    }

    fun logScreenSettingsChangeNotifications(enable: Boolean) {
        // enable goes in as a Boolean value, not a string.
        analytics.trackEvent(context, "screen_settings_change_notifications", mapOf("enable" to enable))
    }

    fun logScreenSettingsTapSubscriptionExtend() {
        analytics.trackEvent(context, "screen_settings_tap_subscription_extend", mapOf())
    }

    fun logScreenSettingsTapRestorePurchases() {
        analytics.trackEvent(context, "screen_settings_tap_restore_purchases", mapOf())
    }

    fun logScreenStats(day: Int, problems: Long) {
        // problems is a Long, so "words" carries a Long here while most other values are Int.
        analytics.trackEvent(context, "screen_stats", mapOf("day" to day, "words" to problems))
    }

    fun logStatsStartProblemWords(day: Int) {
        analytics.trackEvent(context, "stats_start_problem_words", mapOf("day" to day))
    }

    fun logStatsFixAllProblemWords(day: Int) {
        analytics.trackEvent(context, "stats_fix_all_problem_words", mapOf("day" to day))
    }

    fun logFeedbackDoYouLikeUs() {
        analytics.trackEvent(context, "feedback_do_you_like_us", mapOf())
    }

    fun logFeedbackRateUs() {
        analytics.trackEvent(context, "feedback_rate_us", mapOf())
    }

    fun logFeedbackWriteFeedback() {
        // The event names for write-feedback and writing-message carry a "_whats_wrong" suffix
        // that the method names leave out.
        analytics.trackEvent(context, "feedback_write_feedback_whats_wrong", mapOf())
    }

    fun logFeedbackAppstorePage() {
        analytics.trackEvent(context, "feedback_appstore_page", mapOf())
    }

    fun logFeedbackWritingMessage() {
        analytics.trackEvent(context, "feedback_writing_message_whats_wrong", mapOf())
    }
}
