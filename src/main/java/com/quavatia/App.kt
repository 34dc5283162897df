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
import com.yandex.SDK
import android.support.multidex.MultiDex
import io.fabric.sdk.android.Fabric
import app.training.bsr
import app.training.bst
import net.danlew.android.joda.JodaTimeAndroid

open class App : Application() {

  companion object {
    lateinit var appComponent: Injector
  }

  /**
   * Runs once the base context is attached, before onCreate.
   */
  override fun attachBaseContext(base: Context?) {
    super.attachBaseContext(base)
    MultiDex.install(this)
  }

  /**
   * These steps run in this order. appComponent is assigned last, so reading it before onCreate
   * finishes throws UninitializedPropertyAccessException.
   */
  override fun onCreate() {
    super.onCreate()
    SDK.start(this)
    Fabric.with(this, Crashlytics())
    initNoop()
    JodaTimeAndroid.init(this)
    initDatabase()
    initComponent()
  }

  private fun initNoop() {}

  protected open fun initDatabase() {
    bsr.init(this)
    bsr.Nd()

    // Uses the same 14L as reconfigureRealm.
    val builder = bst.a()
        .aG(14L)
        .b(HotMigration())

    bsr.b(builder.Ny())
  }

  /**
   * The open instance is closed before the configuration is rebuilt with a language-specific file.
   * A failure in bsr.a is printed and does not stop the rebuild.
   */
  open fun reconfigureRealm() {
    val instance = bsr.Nb()
    val configuration = instance.configuration
    instance.close()
    try {
      bsr.a(configuration)
    } catch (e: Exception) {
      e.printStackTrace()
    }
    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
    // Defaults to "ru" when no native language is stored.
    val locale = sharedPreferences.getString("nativeLanguage", "ru")
    val localeDb = getSupportedLanguages(locale).firstOrNull { it.locale == locale }?.localeDb ?: locale
    // For example, locale "ru" with no matching asset entry gives "db/ru_en_default.realm".
    val dbName = "db/${localeDb}_en_default.realm"

    bsr.Nd()
    val builder = bst.a()
        .aG(14L)
        .eF(dbName)
        .b(HotMigration())

    bsr.b(builder.Ny())
  }

  protected open fun initComponent() {
    appComponent = DaggerAppComponent.builder()
        .contextHolder(ContextHolder(this))
        .networkModule(NetworkModule())
        .build()
  }
}
