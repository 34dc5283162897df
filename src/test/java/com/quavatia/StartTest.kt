/*
 * Pins down how the app starts. The manifest's launcher is SplashActivity. The splash starts
 * MainActivity exactly when 250 ms have passed on RxJava's computation clock, and then finishes
 * itself. A first start of MainActivity shows one NativeLanguageView. The timing test swaps in a
 * TestScheduler, and resetRx restores the default handlers after every test.
 */
package com.quavatia

import android.content.Intent
import android.os.Looper
import app.training.NativeLanguageView
import app.training.views
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import com.eldanix.study.vocabulary.presentation.splash.SplashActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun resetRx() = RxJavaPlugins.reset()

    @Test
    fun launcherIsTheSplash() {
        val app = RuntimeEnvironment.getApplication()
        // The !! turns a manifest without a launcher activity into a NullPointerException rather
        // than a failed assertion.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
    }

    @Test
    fun splashStartsMainActivityAfter250msAndFinishes() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        // At 249 ms the delay has not run out, so nothing may have been started.
        // peekNextStartedActivity looks without taking the intent off the queue.
        clock.advanceTimeBy(249, TimeUnit.MILLISECONDS)
        assertNull(shadowOf(splash).peekNextStartedActivity())

        // One more millisecond reaches exactly 250 ms, the boundary at which the splash must have
        // started MainActivity.
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun firstStartShowsTheNativeLanguageChoice() {
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        // Idling the main looper lets the work MainActivity posted during setup run before its
        // views are read.
        shadowOf(Looper.getMainLooper()).idle()

        // isShown requires the view and all its ancestors to be visible and attached, so a hidden
        // NativeLanguageView in the hierarchy does not count.
        val shown = views(main.contentHolder).filterIsInstance<NativeLanguageView>().filter { it.isShown }
        assertEquals(1, shown.size)
    }
}
