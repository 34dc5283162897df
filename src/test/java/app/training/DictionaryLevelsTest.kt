package app.training

import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DictionaryLevelsTest {
    // The localeDb codes of getSupportedLanguages.
    private val codes = listOf("ar", "hi", "fil", "es-es", "es-us", "zh", "ja", "ru", "fr", "de",
        "ko", "th", "tr", "it", "pt", "id", "vi", "iw", "ms", "nl")

    @Test
    fun everyLanguagesLevelTopicsHoldTwentyTranslatedWordsOfEachLevel() {
        Realm.init(RuntimeEnvironment.getApplication())
        for (code in codes) {
            val configuration = RealmConfiguration.Builder().schemaVersion(14L)
                .assetFile("db/${code}_en_default.realm").migration(HotMigration()).build()
            Realm.setDefaultConfiguration(configuration)
            for (level in 1..4) {
                TopicRepository().selectTopicsForLevel(level)
                val words = TopicRepository().findSelectedTopics().flatMap { it.words }.filter { it.level == level }
                assertTrue("$code level $level", words.size >= 20 && words.all { it.translation.isNotEmpty() })
            }
            Realm.deleteRealm(configuration)
        }
    }
}
