/*
 * Holds the onboarding logic that the presenters call into: level choice, native language,
 * onboarding and A/B flags, topic selection and a local data check. The three flags and the native
 * language are Kotlin property delegates on the preference store, so every read and assignment
 * goes through it rather than a field. Level names map to numbers by their position in the
 * injected list, and that number drives both the user record and topic selection.
 */
package app.training

import android.content.Context
import io.realm.Realm
import java.util.Random

class OnboardingInteractor(
    private val context: Context,
    private val languageLevels: List<String>,
    private val userDataSource: UserManager,
    private val topicsDataSource: TopicRepository,
    private val progressDataSource: LearningProgressRepository,
    private val preferences: PreferenceStore,
    private val analytics: AnalyticsHub
) {

    /**
     * Read by getNativeLanguages and written by setNativeLanguageByText, so the language list
     * reflects the last stored choice.
     */
    private var nativeLanguage: String by preferences.nativeLanguage
    private var isOnBoardingShowing: Boolean by preferences.isOnBoardingShowing
    private var abGroup: Int by preferences.abGroup

    val isFirstLaunch: Boolean by preferences.isFirstLaunch

    fun getTopics(): List<Topic> {
        return topicsDataSource.findEnabledTopics()
    }

    fun setLevel(level: String) {
        // This is a 1-based position, so the first level gives 1. A level missing from the list
        // gives 0.
        val levlInt = languageLevels.indexOf(level) + 1
        // The user's level is written before topics are selected for it; a 0 from an unknown level
        // is passed on to both calls.
        userDataSource.updateUserLevel(levlInt)
        topicsDataSource.selectTopicsForLevel(levlInt)
    }

    fun getDailyWordGoal(): Int? {
        val user: DailyLog = userDataSource.currentUser
        // Returns the current user's count as it is; a null passes through to callers such as the
        // methodics presenter.
        return user.count
    }

    fun setNativeLanguageByText(language: String) {
        // The first language whose text matches wins. With no match, the stored native language is
        // left unchanged.
        getNativeLanguages().find { it.text == language }?.let { nativeLanguage = it.locale }
    }

    fun updateOnBoarding(showing: Boolean) {
        isOnBoardingShowing = showing
    }

    fun hasLocalData(): Boolean {
        // The instance is closed before returning, so only the boolean leaves this method.
        val realm = Realm.getDefaultInstance()
        val res = !realm.isEmpty
        realm.close()
        return res
    }


    fun setTopicEnabled(topic: Topic, enabled: Boolean) {
        topicsDataSource.setTopicSelected(topic, enabled)
    }

    fun getNativeLanguages(): List<Language> {
        // The list is built for the currently stored native language, so its isCurrent flags
        // follow that preference.
        return getSupportedLanguages(nativeLanguage)
    }

    fun randomizeAbGroup() {
        // Each group, 0 or 1, is picked with equal chance. Analytics receives the value read back
        // from preferences.
        val group = if (Random().nextBoolean()) 1 else 0
        abGroup = group
        analytics.trackPriceAbGroup(abGroup)
    }

    /**
     * The onboarding level page's choice: stores the level and selects its default topics.
     */
    fun saveGoal(level: String) {
        setLevel(level)
    }
}
