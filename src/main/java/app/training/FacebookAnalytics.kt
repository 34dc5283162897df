/*
 * Sends the hub's events to Facebook App Events through one AppEventsLogger made at construction
 * from the given context. Most methods log a fixed event name, some with a small bundle of day,
 * level, topic or count values. The two purchase methods pick a trial or non-trial event name from
 * isTrial and format both prices as strings first. logPurchase also records a standard purchase
 * with the logger, so one call produces two events. Bundle keys here use spaces, such as "day from
 * install", unlike the underscore keys in GoogleAnalytics.
 */
package app.training

import android.content.Context
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import org.jetbrains.anko.*

class FacebookAnalytics(
    private val context: Context,
    private val visitsDataSource: VisitDateRepository
) {
    companion object

    // Created once per instance, and every method logs through it, so all events share the context
    // given to the constructor.
    private val logger = AppEventsLogger.newLogger(context)

    fun logPriceAbGroup(abGroup: Int) {
        // The event name and bundle key are the strings Facebook records; renaming either makes
        // later events arrive under a new name.
        logger.logEvent("price_ab_group_setted", bundleOf("ab_group" to abGroup))
    }

    // In the hub's calls, totalPrice is the number parsed from the title and price is the
    // calculateTrialPrice value, which is the one sent as VALUE.
    fun logStartPurchase(
        screenId: Int,
        productId: String,
        totalPrice: BigDecimal,
        price: BigDecimal,
        dayFromInstall: Int,
        isTrial: Boolean
    ) {
        // NumberFormat for Locale.US groups thousands with commas and keeps at most three fraction
        // digits, so 20.9930001 becomes "20.993" and 1234.5 becomes "1,234.5". The values travel
        // as strings, not numbers.
        val totalPriceString = NumberFormat.getInstance(Locale.US).format(totalPrice.toDouble())
        val priceString = NumberFormat.getInstance(Locale.US).format(price.toDouble())
        val eventName = if (isTrial) "start_purchase_product_trial" else "start_purchase_product"
        logger.logEvent(eventName, bundleOf(
            "day from install" to dayFromInstall,
            "total price" to totalPriceString,
            "VALUE" to priceString,
            "screen" to screenId,
            "content id" to productId
        ))
    }

    fun logPurchase(
        screenId: Int,
        productId: String,
        totalPrice: BigDecimal,
        price: BigDecimal,
        dayFromInstall: Int,
        isTrial: Boolean
    ) {
        val totalPriceString = NumberFormat.getInstance(Locale.US).format(totalPrice.toDouble())
        val priceString = NumberFormat.getInstance(Locale.US).format(price.toDouble())
        // One bundle serves both the custom event and the purchase record below, so both carry the
        // same day, prices, screen and product id.
        val bundle = bundleOf(
            "day from install" to dayFromInstall,
            "total price" to totalPriceString,
            "VALUE" to priceString,
            "screen" to screenId,
            "content id" to productId
        )
        val eventName = if (isTrial) "purchase_product_trial" else "purchase_product"
        logger.logEvent(eventName, bundle)
        // Records price, not totalPrice, as the purchase amount, always in USD whatever the
        // device's country. With the hub's values that is the calculateTrialPrice result, for
        // example 10 for a trial "3months30days30" bought in "US".
        logger.logPurchase(price, Currency.getInstance("USD"), bundle)
    }

    // Events without parameters use the one-argument logEvent, so they carry no bundle.
    fun logWelcomeFirst() {
        logger.logEvent("welcome_first")
    }

    fun logWelcomeLanguage() {
        logger.logEvent("welcome_language")
    }

    fun logWelcomeLevelChosen(level: Int) {
        logger.logEvent("welcome_level_chosen", bundleOf("level" to level))
    }

    fun logWelcomeTopic() {
        logger.logEvent("welcome_topic")
    }

    fun logWelcomeTopicChosen(topicId: Long) {
        logger.logEvent("welcome_topic_chosen", bundleOf("id topic" to topicId))
    }

    fun logWelcomeActivate(daysTrial: Int) {
        logger.logEvent("welcome_activate", bundleOf("days trial" to daysTrial))
    }

    fun logWelcomeTestStarted(level: Int) {
        logger.logEvent("welcome_test_started", bundleOf("level" to level))
    }

    fun logWelcomeTestResults(level: Int, result: Int) {
        // Level and result go as two separate integer parameters of one event.
        logger.logEvent("welocme_screen_test_results", bundleOf(
            "level" to level,
            "result" to result
        ))
    }

    fun logWelcomeTestSkip(level: Int) {
        logger.logEvent("welcome_test_skip", bundleOf("level" to level))
    }

    fun logFirstScreenChooseWords() {
        logger.logEvent("first_screen_choose_words")
    }

    fun logFirstWordsChosen() {
        logger.logEvent("first_words_chosen")
    }

    fun logFirstScreenSecondActivate() {
        logger.logEvent("first_screen_second_activate")
    }

    fun logFirstTrainingDayOver() {
        logger.logEvent("first_training_day_over")
    }

    fun logScreenNewDay(day: Int) {
        logger.logEvent("screen_new_day", bundleOf("day" to day))
    }

    fun logRepeatWordsDaystartDone(day: Int) {
        logger.logEvent("repeat_words_daystart_done", bundleOf("day" to day))
    }

    fun logTrainingSimply4Done(day: Int) {
        logger.logEvent("training_simlpy4_done", bundleOf("day" to day))
    }

    fun logChosenWordsForToday(day: Int) {
        logger.logEvent("chosen_words_for_today", bundleOf("day" to day))
    }

    fun logChosenWordsForTomorrow(day: Int) {
        logger.logEvent("chosen_words_for_tomorrow", bundleOf("day" to day))
    }

    fun logIntensiveTrainingBegin(day: Int) {
        logger.logEvent("intensive_training_begin", bundleOf("day" to day))
    }

    fun logIntensiveTrainingEnd(day: Int) {
        logger.logEvent("intensive_training_end", bundleOf("day" to day))
    }

    fun logScreenTrainingDayOver(day: Int) {
        logger.logEvent("screen_training_day_over", bundleOf("day" to day))
    }

    fun logDailyRepetitionStart(day: Int) {
        logger.logEvent("daily_repetition_start", bundleOf("day" to day))
    }

    fun logFastBrainBegin(day: Int) {
        logger.logEvent("fast_brain_begin", bundleOf("day" to day))
    }

    fun logFastBrainEnd(day: Int) {
        logger.logEvent("fast_brain_end", bundleOf("day" to day))
    }

    fun logLevelChanged(level: Int) {
        logger.logEvent("level_changed", bundleOf("level" to level))
    }

    fun logTopicAdded(topicId: Long) {
        logger.logEvent("topic_added", bundleOf("topic" to topicId))
    }

    fun logScreenTrialExpired(day: Int) {
        logger.logEvent("screen_trial_expired", bundleOf("day" to day))
    }

    fun logScreenSettings(day: Int) {
        logger.logEvent("screen_settings", bundleOf("day" to day))
    }

    fun logScreenSettingsTapWordsQuantity(words: Int) {
        logger.logEvent("screen_settings_tap_words_quantity", bundleOf("words" to words))
    }

    fun logScreenSettingsSeeWordsList() {
        logger.logEvent("screen_settings_see_words_list")
    }

    // enable is sent as a boolean value, the only boolean parameter this class sends.
    fun logScreenSettingsChangeNotifications(enable: Boolean) {
        logger.logEvent("screen_settings_change_notifications", bundleOf("enable" to enable))
    }

    fun logScreenSettingsTapSubscriptionExtend() {
        logger.logEvent("screen_settings_tap_subscription_extend")
    }

    fun logScreenSettingsTapRestorePurchases() {
        logger.logEvent("screen_settings_tap_restore_purchases")
    }

    // words arrives as a Long from the hub's learnedWords.size, and both values go into one event.
    fun logScreenStats(day: Int, words: Long) {
        logger.logEvent("screen_stats", bundleOf(
            "day" to day,
            "words" to words
        ))
    }

    fun logStatsStartProblemWords(day: Int) {
        logger.logEvent("stats_start_problem_words", bundleOf("day" to day))
    }

    fun logStatsFixAllProblemWords(day: Int) {
        logger.logEvent("stats_fix_all_problem_words", bundleOf("day" to day))
    }

    fun logFeedbackDoYouLikeUs() {
        logger.logEvent("feedback_do_you_like_us")
    }

    fun logFeedbackRateUs() {
        logger.logEvent("feedback_rate_us")
    }

    fun logFeedbackWriteFeedbackWhatsWrong() {
        logger.logEvent("feedback_write_feedback_whats_wrong")
    }

    fun logFeedbackAppstorePage() {
        logger.logEvent("feedback_appstore_page")
    }

    fun logFeedbackWritingMessageWhatsWrong() {
        logger.logEvent("feedback_writing_message_whats_wrong")
    }
}
