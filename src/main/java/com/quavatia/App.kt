/*
 * The application class initialises third-party SDKs, the time library, the Realm database and
 * then the dependency graph in onCreate, in that order. The graph lives in a companion lateinit
 * that views reach through appComponent, graph() or injector(); reading it before initComponent
 * runs throws. The database starts with a plain default configuration, and reconfigureRealm can
 * later replace it with one seeded from a language-specific asset file. Subclasses can override
 * initDatabase, initComponent and reconfigureRealm.
 */
package com.quavatia

import android.app.Application
import android.content.Context
import android.preference.PreferenceManager
import app.training.ContextHolder
import app.training.DaggerAppComponent
import app.training.HotMigration
import app.training.Injector
import app.training.NetworkModule
import app.training.getSupportedLanguages
import com.crashlytics.android.Crashlytics
import com.facebook.FacebookSdk
import com.yandex.SDK
import android.support.multidex.MultiDex
import io.fabric.sdk.android.Fabric
import io.realm.Realm
import io.realm.RealmConfiguration
import net.danlew.android.joda.JodaTimeAndroid

open class App : Application() {

  companion object {
    lateinit var appComponent: Injector

    // The onboarding views ask for the component by these names.
    fun graph() = appComponent

    fun injector() = appComponent
  }

  override fun attachBaseContext(base: Context?) {
    super.attachBaseContext(base)
    // Installed in attachBaseContext so classes in secondary dex files load before onCreate runs.
    MultiDex.install(this)
  }

  override fun onCreate() {
    super.onCreate()
    SDK.start(this)
    Fabric.with(this, Crashlytics())
    FacebookSdk.sdkInitialize(this)
    initNoop()
    JodaTimeAndroid.init(this)
    initDatabase()
    // Built last, after Realm's default configuration is in place.
    initComponent()
  }

  private fun initNoop() {}

  protected open fun initDatabase() {
    Realm.init(this)
    // Clears any earlier default before a new one is set.
    Realm.removeDefaultConfiguration()

    val builder = RealmConfiguration.Builder()
        .schemaVersion(14L)
        .migration(HotMigration())

    Realm.setDefaultConfiguration(builder.build())
  }

  /**
   * The open instance is closed before the configuration is rebuilt with a language-specific file.
   * A failure in Realm.deleteRealm is printed and does not stop the rebuild.
   */
  open fun reconfigureRealm() {
    val instance = Realm.getDefaultInstance()
    val configuration = instance.configuration
    instance.close()
    try {
      // Realm copies an asset file only when no database file exists, so the old file is removed
      // first.
      Realm.deleteRealm(configuration)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
    // Falls back to "ru" when no native language has been saved.
    val locale = sharedPreferences.getString("nativeLanguage", "ru")
    // Uses the matching supported language's localeDb, or the locale itself when none matches, so
    // an unmatched "de" gives "db/de_en_default.realm".
    val localeDb = getSupportedLanguages(locale).firstOrNull { it.locale == locale }?.localeDb ?: locale
    val dbName = "db/${localeDb}_en_default.realm"

    Realm.removeDefaultConfiguration()
    val builder = RealmConfiguration.Builder()
        .schemaVersion(14L)
        .assetFile(dbName)
        .migration(HotMigration())

    Realm.setDefaultConfiguration(builder.build())
  }

  protected open fun initComponent() {
    // Replaces any previous component on each call.
    appComponent = DaggerAppComponent.builder()
        .contextHolder(ContextHolder(this))
        .networkModule(NetworkModule())
        .build()
  }
}
