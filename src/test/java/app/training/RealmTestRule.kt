/*
 * Holds JUnit rules and billing helpers shared by the tests. RealmTestRule opens the default Realm
 * on a bundled dictionary asset and deletes its copy afterwards; RestoreProperties snapshots all
 * system properties and puts them back. LocalNtp extends RestoreProperties: it starts a local NTP
 * responder once per JVM and publishes its port as ntp.port for each test. store() binds a
 * StoreBillingService to the billing bind intent through the application shadow, and pay() then
 * gives it one subscription product and one purchase. Rules must run before() ahead of any code
 * that reads the default configuration or these properties.
 */
package app.training

import android.content.ComponentName
import android.content.Intent
import com.android.vending.billing.StoreBillingService
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Opens the default Realm on the Russian dictionary asset, as App.reconfigureRealm does for "ru",
 * and deletes it after the test.
 */
class RealmTestRule : ExternalResource() {
    private lateinit var configuration: RealmConfiguration

    override fun before() {
        // Realm.init must run before a RealmConfiguration can be built.
        Realm.init(RuntimeEnvironment.getApplication())
        // The file is copied from the asset on first open and opened with schema version 14, with
        // HotMigration for older schemas.
        configuration = RealmConfiguration.Builder()
            .schemaVersion(14L)
            .assetFile("db/ru_en_default.realm")
            .migration(HotMigration())
            .build()
        Realm.setDefaultConfiguration(configuration)
    }

    override fun after() {
        // Deleting the copied file lets the next test start again from the asset's contents.
        Realm.deleteRealm(configuration)
        Realm.removeDefaultConfiguration()
    }
}

/** Puts back after the test the system properties it set (api.base.url, firebase.storage.dir, ntp.port). */
open class RestoreProperties : ExternalResource() {
    private lateinit var saved: java.util.Properties

    override fun before() {
        // getProperties returns the live object that tests change, so a clone is kept as the
        // snapshot.
        saved = System.getProperties().clone() as java.util.Properties
    }

    /**
     * setProperties replaces the whole set, so properties added during the test are removed too.
     */
    override fun after() = System.setProperties(saved)
}

/**
 * The time server for BillingManager: stubs/server/NtpResponder on a free loopback port (surefire
 * sets ntp.server to 127.0.0.1), started once; the test's ntp.port names it.
 */
class LocalNtp : RestoreProperties() {
    override fun before() {
        // The snapshot is taken before ntp.port is set, so after() also removes ntp.port.
        super.before()
        System.setProperty("ntp.port", port.toString())
    }

    companion object {
        private val loopback = java.net.InetAddress.getLoopbackAddress()

        /**
         * lazy computes the port once per JVM, so the responder is started once and every later
         * test reuses it.
         */
        private val port: Int by lazy {
            // Binding port 0 and closing the socket yields a port the system reported free; the
            // sequence draws new ports until first finds one where the responder answers.
            generateSequence { java.net.DatagramSocket(0, loopback).use { it.localPort } }.first { port ->
                val responder = Thread { runCatching { server.NtpResponder.main(arrayOf(port.toString())) } }
                    .apply { isDaemon = true; start() }
                // Ready once it answers a client request; if another took the port meanwhile, its thread ends
                // and the next free port is tried.
                java.net.DatagramSocket().use { client ->
                    client.soTimeout = 100
                    // Each round sends one request and waits up to 100 ms; any() is true at the
                    // first reply, and the sequence ends with false once the responder thread has
                    // died.
                    generateSequence { responder.isAlive }.takeWhile { it }.any {
                        client.send(java.net.DatagramPacket(ByteArray(48).also { it[0] = 0x1B }, 48, loopback, port))
                        // A timeout becomes false through runCatching, so the request is sent
                        // again while the thread lives.
                        runCatching { client.receive(java.net.DatagramPacket(ByteArray(48), 48)) }.isSuccess
                    }
                }
            }
        }
    }
}

/** The store stand-in, bound as README.md says; it owns nothing until pay() adds a purchase. */
fun store() = StoreBillingService().also {
    // The shadow answers every bindService call for this intent with the given service.
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
        Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
        ComponentName("com.android.vending", "StoreBillingService"), it)
}

/** A subscription with a 3-day trial, bought daysAgo days ago; returns when. */
fun StoreBillingService.pay(sku: String, period: String, daysAgo: Int): Long {
    // daysAgo is multiplied by a Long, so the product does not overflow Int; daysAgo 4 gives 345
    // 600 000 ms before now.
    val bought = System.currentTimeMillis() - daysAgo * 86_400_000L
    addSkuDetails("subs", """{"productId":"$sku","type":"subs","subscriptionPeriod":"$period","freeTrialPeriod":"P3D"}""")
    // The purchase time is the computed moment, so the subscription's age follows daysAgo.
    addPurchase("subs", """{"orderId":"1","productId":"$sku","purchaseTime":$bought,"purchaseState":0,"purchaseToken":"t"}""", "s")
    return bought
}
