package app.training

import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment

/**
 * Opens the default Realm on the Russian dictionary asset, as App.reconfigureRealm does for "ru",
 * and deletes it after the test.
 */
class RealmTestRule : ExternalResource() {
    private lateinit var configuration: RealmConfiguration

    override fun before() {
        Realm.init(RuntimeEnvironment.getApplication())
        configuration = RealmConfiguration.Builder()
            .schemaVersion(14L)
            .assetFile("db/ru_en_default.realm")
            .migration(HotMigration())
            .build()
        Realm.setDefaultConfiguration(configuration)
    }

    override fun after() {
        Realm.deleteRealm(configuration)
        Realm.removeDefaultConfiguration()
    }
}
