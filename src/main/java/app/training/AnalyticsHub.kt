/*
 * Fans each app event out to the injected trackers, so callers make one call per event instead of
 * one per tracker. Each track method first gathers its parameters and then passes the same values
 * to each tracker in turn. Those parameters include the visit count from visitsDataSource, the
 * user's level from userDataSource and the number of learned words from statisticsCase. Thirteen
 * events reach all four trackers; the rest go only to fbAnalytics and appsFlayerAnalytics.
 * Purchase events also carry two prices derived from the product title by parsePurchasePrice and
 * calculateTrialPrice. The hub holds no mutable state, so its methods may be called in any order.
 */
package app.training

import android.content.Context
import java.math.BigDecimal
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * All eight dependencies are constructor vals. context is used only to read the country code for
 * trial pricing.
 */
class AnalyticsHub(
    private val context: Context,
    private val fbAnalytics: FacebookAnalytics,
    private val appsFlayerAnalytics: EventTracker,
    private val googleAnalytics: GoogleAnalytics,
    private val appMetricaAnalytics: DebugEventLogger,
    private val statisticsCase: LearningStatistics,
    private val visitsDataSource: VisitDateRepository,
    private val userDataSource: UserManager
) {

    /**
     * Both prices are computed once here and shared by all four trackers. For fbAnalytics and
     * googleAnalytics, the first lands in their totalPrice parameter and the second in price,
     * which they send as VALUE. For example, a non-trial title "29.99" gives 29.99 and about
     * 20.993.
     */
    fun trackStartPurchase(item: ProductScreen) {
        val price = parsePurchasePrice(item)
        val trialPrice = calculateTrialPrice(item)

        // countVisits() is called anew for each tracker instead of being stored, so each tracker
        // gets the count as it is at its own call.
        fbAnalytics.logStartPurchase(item.screenId, item.productId, price, trialPrice, visitsDataSource.countVisits(), item.isTrial)
        appsFlayerAnalytics.logStartPurchase(item.screenId, item.productId, price, trialPrice, visitsDataSource.countVisits(), item.isTrial)
        googleAnalytics.logStartPurchase(item.screenId, item.productId, price, trialPrice, visitsDataSource.countVisits(), item.isTrial)
        appMetricaAnalytics.logPurchaseStart(item.screenId, item.productId, price, trialPrice, visitsDataSource.countVisits(), item.isTrial)
    }

    fun trackPriceAbGroup(abGroup: Int) {
        fbAnalytics.logPriceAbGroup(abGroup)
        appsFlayerAnalytics.logAbGroupSet(abGroup)
        googleAnalytics.logPriceAbGroup(abGroup)
        appMetricaAnalytics.logAbGroup(abGroup)
    }

    /**
     * Takes the same inputs as trackStartPurchase. Through fbAnalytics it also records a USD
     * purchase whose amount is the calculateTrialPrice value. Through googleAnalytics it also
     * sends an extra ecommerce_purchase event on every device.
     */
    fun trackPurchase(item: ProductScreen) {
        val price = parsePurchasePrice(item)
        val trialPrice = calculateTrialPrice(item)

        fbAnalytics.logPurchase(item.screenId, item.productId, price, trialPrice, visitsDataSource.countVisits(), item.isTrial)
        appsFlayerAnalytics.logPurchase(item.screenId, item.productId, price, trialPrice, visitsDataSource.countVisits(), item.isTrial)
        googleAnalytics.logPurchase(item.screenId, item.productId, price, trialPrice, visitsDataSource.countVisits(), item.isTrial)
        appMetricaAnalytics.logPurchaseComplete(item.screenId, item.productId, price, trialPrice, visitsDataSource.countVisits(), item.isTrial)
    }

    /** Uses the last number found in the item's text as the price. */
    private fun parsePurchasePrice(item: ProductScreen): BigDecimal {
        var price = BigDecimal(0)
        // The pattern takes an optional sign, digits with an optional decimal point and an
        // optional exponent, so "1e3" counts as one number. A null title becomes "0.0" and yields
        // zero.
        val matcher: Matcher = Pattern
            .compile("[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?")
            .matcher(item.title ?: "0.0")

        // Stays "0.0" when the title contains no digits, giving a price of 0 rather than an error.
        var newPriceStr = "0.0"

        // Each find() resumes after the previous match, so only the last one survives. "3 months
        // for 29.99" matches "3", then "29.99", and returns 29.99, whereas any number after the
        // price would replace it.
        while (matcher.find()) {
            newPriceStr = matcher.group()
        }

        // Every match has the sign, digits, point and exponent form that BigDecimal's string
        // constructor reads, such as ".5" or "+2E3".
        price = BigDecimal(newPriceStr)
        return price
    }

    /**
     * Derives the second price sent with purchase events from the title price, item.isTrial,
     * item.productId and, for one product, the country code.
     */
    private fun calculateTrialPrice(item: ProductScreen): BigDecimal {
        // Calls parsePurchasePrice again instead of reusing the caller's value. BigDecimal(0.7) is
        // built from a double, so the product carries many decimal places until trackers format
        // it. Non-trial items return this value; for example, 29.99 gives about 20.993.
        var trialPrice = parsePurchasePrice(item).multiply(BigDecimal(0.7))

        if (item.isTrial) {
            // Only trial items with product id "3months30days30" take this branch, and their value
            // does not depend on the title price.
            if (item.productId == "3months30days30" || item.productId == "3months30days30") {
                // Fixed value by country code
                val countryCode = context.getCountryCode()
                // The code from context.getCountryCode() is matched exactly, so any value outside
                // the three lists, a lowercase code included, falls to 4.0. For example, "US"
                // gives 10, "FR" 8, "BR" 6 and "DE" 4.
                trialPrice = when (countryCode) {
                    "US", "CA", "KR", "AU", "GB", "TW", "IL" -> BigDecimal(10.0)
                    "FR", "CO", "TH", "QA", "KW", "AR" -> BigDecimal(8.0)
                    "SE", "LT", "LB", "EC", "KZ", "CR", "BR", "AE", "OM", "ES", "RU", "MX", "PE", "MY", "SG", "CL" -> BigDecimal(6.0)
                    else -> BigDecimal(4.0)
                }
            } else {
                // Other trial items get 0.7 × 0.4 = 0.28 of the title price, so 29.99 becomes
                // about 8.397.
                trialPrice = trialPrice.multiply(BigDecimal(0.4))
            }
        }
        return trialPrice
    }

    fun trackWelcomeFirst() {
        fbAnalytics.logWelcomeFirst()
        appsFlayerAnalytics.logWelcomeFirst()
        googleAnalytics.logWelcomeFirst()
        appMetricaAnalytics.logWelcomeFirst()
    }

    fun trackWelcomeLanguage() {
        fbAnalytics.logWelcomeLanguage()
        appsFlayerAnalytics.logWelcomeLanguage()
    }

    fun trackWelcomeLevelChosen() {
        // currentUser is read at call time and a missing level is sent as 0, so both trackers get
        // the level stored when this runs.
        val level = userDataSource.currentUser.level ?: 0
        fbAnalytics.logWelcomeLevelChosen(level)
        appsFlayerAnalytics.logWelcomeLevelChosen(level)
    }

    fun trackWelcomeTopic() {
        fbAnalytics.logWelcomeTopic()
        appsFlayerAnalytics.logWelcomeTopic()
    }

    fun trackWelcomeTopicChosen(topicId: Long) {
        fbAnalytics.logWelcomeTopicChosen(topicId)
        appsFlayerAnalytics.logWelcomeTopicChosen(topicId)
    }

    fun trackWelcomeActivate(daysTrial: Int) {
        fbAnalytics.logWelcomeActivate(daysTrial)
        appsFlayerAnalytics.logWelcomeActivate(daysTrial)
        googleAnalytics.logWelcomeActivate(daysTrial)
        appMetricaAnalytics.logTrialActivated(daysTrial)
    }

    fun trackWelcomeTestStarted() {
        val level = userDataSource.currentUser.level ?: 0
        fbAnalytics.logWelcomeTestStarted(level)
        appsFlayerAnalytics.logWelcomeTestStarted(level)
    }

    /**
     * The level comes from userDataSource rather than from a parameter. Calling this before the
     * test updates the user's level therefore logs the earlier level next to result.
     */
    fun trackWelcomeTestResults(result: Int) {
        val level = userDataSource.currentUser.level ?: 0
        fbAnalytics.logWelcomeTestResults(level, result)
        appsFlayerAnalytics.logWelcomeTestResults(level, result)
    }

    fun trackWelcomeTestSkip() {
        fbAnalytics.logWelcomeTestSkip(userDataSource.currentUser.level ?: 0)
        appsFlayerAnalytics.logWelcomeTestSkip(userDataSource.currentUser.level ?: 0)
    }

    fun trackFirstScreenChooseWords() {
        fbAnalytics.logFirstScreenChooseWords()
        appsFlayerAnalytics.logFirstScreenChooseWords()
        googleAnalytics.logFirstScreenChooseWords()
        appMetricaAnalytics.logFirstScreenChooseWords()
    }

    fun trackFirstWordsChosen() {
        fbAnalytics.logFirstWordsChosen()
        appsFlayerAnalytics.logFirstWordsChosen()
    }

    fun trackFirstScreenSecondActivate() {
        fbAnalytics.logFirstScreenSecondActivate()
        appsFlayerAnalytics.logFirstScreenSecondActivate()
        googleAnalytics.logFirstScreenSecondActivate()
        appMetricaAnalytics.logFirstScreenSecondActivate()
    }

    fun trackFirstTrainingDayOver() {
        fbAnalytics.logFirstTrainingDayOver()
        appsFlayerAnalytics.logFirstTrainingDayOver()
    }

    /**
     * Day events carry countVisits() as their day value, so "day" means the visit count from
     * visitsDataSource, not a calendar date.
     */
    fun trackScreenNewDay() {
        fbAnalytics.logScreenNewDay(visitsDataSource.countVisits())
        appsFlayerAnalytics.logScreenNewDay(visitsDataSource.countVisits())
        googleAnalytics.logScreenNewDay(visitsDataSource.countVisits())
        appMetricaAnalytics.logNewDay(visitsDataSource.countVisits())
    }

    fun trackRepeatWordsDaystartDone() {
        fbAnalytics.logRepeatWordsDaystartDone(visitsDataSource.countVisits())
        appsFlayerAnalytics.logRepeatWordsDaystartDone(visitsDataSource.countVisits())
    }

    fun trackTrainingSimply4Done() {
        fbAnalytics.logTrainingSimply4Done(visitsDataSource.countVisits())
        appsFlayerAnalytics.logTrainingSimply4Done(visitsDataSource.countVisits())
    }

    fun trackChosenWordsForToday() {
        fbAnalytics.logChosenWordsForToday(visitsDataSource.countVisits())
        appsFlayerAnalytics.logChosenWordsForToday(visitsDataSource.countVisits())
    }

    fun trackChosenWordsForTomorrow() {
        fbAnalytics.logChosenWordsForTomorrow(visitsDataSource.countVisits())
        appsFlayerAnalytics.logChosenWordsForTomorrow(visitsDataSource.countVisits())
    }

    fun trackIntensiveTrainingBegin() {
        fbAnalytics.logIntensiveTrainingBegin(visitsDataSource.countVisits())
        appsFlayerAnalytics.logIntensiveTrainingBegin(visitsDataSource.countVisits())
    }

    fun trackIntensiveTrainingEnd() {
        fbAnalytics.logIntensiveTrainingEnd(visitsDataSource.countVisits())
        appsFlayerAnalytics.logIntensiveTrainingEnd(visitsDataSource.countVisits())
    }

    fun trackScreenTrainingDayOver() {
        fbAnalytics.logScreenTrainingDayOver(visitsDataSource.countVisits())
        appsFlayerAnalytics.logScreenTrainingDayOver(visitsDataSource.countVisits())
        googleAnalytics.logScreenTrainingDayOver(visitsDataSource.countVisits())
        appMetricaAnalytics.logTrainingDayOver(visitsDataSource.countVisits())
    }

    fun trackDailyRepetitionStart() {
        fbAnalytics.logDailyRepetitionStart(visitsDataSource.countVisits())
        appsFlayerAnalytics.logDailyRepetitionStart(visitsDataSource.countVisits())
    }

    fun trackFastBrainBegin() {
        fbAnalytics.logFastBrainBegin(visitsDataSource.countVisits())
        appsFlayerAnalytics.logFastBrainBegin(visitsDataSource.countVisits())
    }

    fun trackFastBrainEnd() {
        fbAnalytics.logFastBrainEnd(visitsDataSource.countVisits())
        appsFlayerAnalytics.logFastBrainEnd(visitsDataSource.countVisits())
    }

    /**
     * Logs the level held by userDataSource at call time, so call it after the new level has been
     * saved, or the previous level is logged.
     */
    fun trackLevelChanged(level: Int) {
        fbAnalytics.logLevelChanged(userDataSource.currentUser.level ?: 0)
        appsFlayerAnalytics.logLevelChanged(userDataSource.currentUser.level ?: 0)
    }

    fun trackTopicAdded(topicId: Long) {
        fbAnalytics.logTopicAdded(topicId)
        appsFlayerAnalytics.logTopicAdded(topicId)
    }

    fun trackScreenTrialExpired() {
        fbAnalytics.logScreenTrialExpired(visitsDataSource.countVisits())
        appsFlayerAnalytics.logScreenTrialExpired(visitsDataSource.countVisits())
        googleAnalytics.logScreenTrialExpired(visitsDataSource.countVisits())
        appMetricaAnalytics.logTrialExpired(visitsDataSource.countVisits())
    }

    fun trackScreenSettings() {
        fbAnalytics.logScreenSettings(visitsDataSource.countVisits())
        appsFlayerAnalytics.logScreenSettings(visitsDataSource.countVisits())
    }

    fun trackScreenSettingsTapWordsQuantity(words: Int) {
        fbAnalytics.logScreenSettingsTapWordsQuantity(words)
        appsFlayerAnalytics.logScreenSettingsTapWordsQuantity(words)
    }

    fun trackScreenSettingsSeeWordsList() {
        fbAnalytics.logScreenSettingsSeeWordsList()
        appsFlayerAnalytics.logScreenSettingsSeeWordsList()
    }

    fun trackScreenSettingsChangeNotifications(enable: Boolean) {
        fbAnalytics.logScreenSettingsChangeNotifications(enable)
        appsFlayerAnalytics.logScreenSettingsChangeNotifications(enable)
    }

    fun trackScreenSettingsTapSubscriptionExtend() {
        fbAnalytics.logScreenSettingsTapSubscriptionExtend()
        appsFlayerAnalytics.logScreenSettingsTapSubscriptionExtend()
    }

    fun trackScreenSettingsTapRestorePurchases() {
        fbAnalytics.logScreenSettingsTapRestorePurchases()
        appsFlayerAnalytics.logScreenSettingsTapRestorePurchases()
    }

    /**
     * learnedWords.size is read from statisticsCase once per tracker and widened to Long to match
     * the Long words parameter of fbAnalytics.
     */
    fun trackScreenStats() {
        fbAnalytics.logScreenStats(visitsDataSource.countVisits(), statisticsCase.learnedWords.size.toLong())
        appsFlayerAnalytics.logScreenStats(visitsDataSource.countVisits(), statisticsCase.learnedWords.size.toLong())
    }

    fun trackStatsStartProblemWords() {
        fbAnalytics.logStatsStartProblemWords(visitsDataSource.countVisits())
        appsFlayerAnalytics.logStatsStartProblemWords(visitsDataSource.countVisits())
    }

    fun trackStatsFixAllProblemWords() {
        fbAnalytics.logStatsFixAllProblemWords(visitsDataSource.countVisits())
        appsFlayerAnalytics.logStatsFixAllProblemWords(visitsDataSource.countVisits())
    }

    fun trackFeedbackDoYouLikeUs() {
        fbAnalytics.logFeedbackDoYouLikeUs()
        appsFlayerAnalytics.logFeedbackDoYouLikeUs()
        googleAnalytics.logFeedbackDoYouLikeUs()
        appMetricaAnalytics.logFeedbackDoYouLikeUs()
    }

    fun trackFeedbackRateUs() {
        fbAnalytics.logFeedbackRateUs()
        appsFlayerAnalytics.logFeedbackRateUs()
    }

    /**
     * fbAnalytics sends this as feedback_write_feedback_whats_wrong, while appsFlayerAnalytics is
     * reached through its shorter logFeedbackWriteFeedback method.
     */
    fun trackFeedbackWriteFeedbackWhatsWrong() {
        fbAnalytics.logFeedbackWriteFeedbackWhatsWrong()
        appsFlayerAnalytics.logFeedbackWriteFeedback()
    }

    fun trackFeedbackAppstorePage() {
        fbAnalytics.logFeedbackAppstorePage()
        appsFlayerAnalytics.logFeedbackAppstorePage()
        googleAnalytics.logFeedbackAppstorePage()
        appMetricaAnalytics.logFeedbackAppstorePage()
    }

    /**
     * The four trackers expose this event under two method names; googleAnalytics sends it as
     * feedback_writing_message_whats_w.
     */
    fun trackFeedbackWritingMessageWhatsWrong() {
        fbAnalytics.logFeedbackWritingMessageWhatsWrong()
        appsFlayerAnalytics.logFeedbackWritingMessage()
        googleAnalytics.logFeedbackWritingMessageWhatsWrong()
        appMetricaAnalytics.logFeedbackWritingMessage()
    }

    // Other names callers use for the events above.
    fun logIntensiveStart() = trackIntensiveTrainingBegin()
    /**
     * Each alias only forwards, so the event sent follows the target, not the alias name.
     * logTrainingStart and logEmptyResults send the statistics problem-word events, and
     * logFinishPaid and logFinishFree send the intensive-end and simply4-done events.
     */
    fun logTrainingStart() = trackStatsStartProblemWords()
    fun logFinishPaid() = trackIntensiveTrainingEnd()
    fun logFinishFree() = trackTrainingSimply4Done()
    fun logEmptyResults() = trackStatsFixAllProblemWords()
    fun logWordsChosen() = trackChosenWordsForTomorrow()
    fun onLightTrainingFinished() = trackRepeatWordsDaystartDone()
}
