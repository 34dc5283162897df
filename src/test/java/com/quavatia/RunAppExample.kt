/*
 * Drives a whole first launch under Robolectric with native graphics. It starts from the launch
 * intent the manifest yields, builds each activity the current one starts, then taps
 * MainActivity's views by their text until the choice of words shows. RxJava's computation
 * scheduler is replaced by a TestScheduler, so timed steps fire only when the test moves that
 * clock, and resetRx puts the default back after the run. Every step advances that clock and idles
 * the main looper before a shot, and a running step number orders the file names.
 */
package com.quavatia

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.widget.TextView
import app.training.ChooseWordsView
import app.training.LocalNtp
import app.training.views
import app.training.windowVisible
import com.learn.english.study.vocabulary.memories.R
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The run command: starts the app as a tap on its launcher icon would, lets the splash pass, follows
 * it to MainActivity, pages through the onboarding to the feed's choice of words, tapping views by
 * their text, and writes a PNG of each screen to target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RunAppExample {
    @get:Rule val ntp = LocalNtp()   // the subscription checks ask the time: the local NTP responder answers

    /**
     * RxJavaPlugins holds its handlers statically, so without this reset the TestScheduler set in
     * run would stay installed for later tests in the same JVM.
     */
    @After
    fun resetRx() = RxJavaPlugins.reset()

    @Test
    fun run() {
        // The splash waits on RxJava's computation scheduler; this clock lets the run pass its 250 ms.
        val clock = TestScheduler()
        // The handler is applied whenever Schedulers.computation() is asked for, so it has to be
        // in place before the splash is built, or the splash's timer would run on a real thread.
        RxJavaPlugins.setComputationSchedulerHandler { clock }

        val app = RuntimeEnvironment.getApplication()
        // getLaunchIntentForPackage gives null when no activity declares the MAIN action with the
        // LAUNCHER category, hence the assertion that follows.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertNotNull("the manifest names a launcher activity", launch)
        launch!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // The class is loaded by the name in the intent's component, so the run starts whatever
        // the manifest names, and asSubclass throws ClassCastException if that is not an Activity.
        // setup() takes the activity through create, start, postCreate, resume and visible.
        var activity: Activity = Robolectric.buildActivity(Class.forName(launch.component!!.className)
            .asSubclass(Activity::class.java), launch).setup().get()
        var step = 1
        // step++ gives this shot the number 1 and leaves 2 for the next, so a name reads like
        // 1-SplashActivity.
        screenshot(activity, "${step++}-${activity.javaClass.simpleName}")

        // Follows each of the app's activities the current one starts (not the system's permission
        // request), until one stays.
        while (true) {
            // Each pass moves the Rx clock by one second, which covers the splash's 250 ms delay,
            // then runs one second of main-looper work.
            clock.advanceTimeBy(1, TimeUnit.SECONDS)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // nextStartedActivity takes the intent off the shadow's queue. The loop ends when
            // nothing was started or the intent has no component, as an implicit one does.
            val next = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null } ?: break
            // Each activity is built from the intent that was actually started, so it receives
            // whatever extras the previous activity put there.
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className)
                .asSubclass(Activity::class.java), next).setup().get()
            // This idle lets the work the new activity posted during setup run before its shot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            screenshot(activity, "${step++}-${activity.javaClass.simpleName}")
        }
        // check throws IllegalStateException with this message when the chain of activities
        // stopped anywhere but MainActivity.
        check(activity is MainActivity) { "the run should end on MainActivity, not ${activity.javaClass.name}" }
        val main = activity as MainActivity
        // idle follows every tap: one second on both clocks, so Rx timers and posted UI work both
        // get to run.
        val idle = { clock.advanceTimeBy(1, TimeUnit.SECONDS); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        fun shot(name: String) { idle(); screenshot(main, "${step++}-$name") }
        // tap clicks the first TextView that views lists whose text matches exactly, is shown and
        // has a visible area on screen. first throws NoSuchElementException when nothing matches,
        // which stops the run at that step.
        fun tap(text: String) { views(main.window.decorView).first { it is TextView && it.text.toString() == text && it.isShown
                && it.getGlobalVisibleRect(Rect()) }.performClick(); idle() }
        // Unlike tap, on looks only inside the content holder and compares against a string
        // resource, reading true when such a TextView has a visible area.
        fun on(text: Int) = views(main.contentHolder).any { it is TextView && it.text == main.getString(text) && it.getGlobalVisibleRect(Rect()) }

        // First start: native language, level, the onboarding pages (a topic ticked), the test skipped.
        tap("Français"); tap("Accept"); shot("level")
        // Index 1 takes the second entry of language_levels, so the choice follows the resource's
        // order rather than a fixed label.
        tap(main.resources.getStringArray(R.array.language_levels)[1]); tap(main.getString(R.string.onboarding_level_next))
        // Pages on until the short test's cancel button is visible, shooting each page first and
        // ticking Nourriture on the page that asks for interests. If the next button cannot be
        // found, tap throws and ends the run here.
        while (!on(R.string.onboarding_short_test_cancel)) {
            shot("onboarding")
            if (on(R.string.onboarding_interest_select)) tap("Nourriture")
            tap(main.getString(R.string.onboarding_panel_next))
        }
        shot("short-test")
        tap(main.getString(R.string.onboarding_short_test_cancel)); main.windowVisible(); shot("feed")
        // The feed counts as reached only when the content holder's first child is a
        // ChooseWordsView.
        check(main.contentHolder.getChildAt(0) is ChooseWordsView) { "the run should end on the choice of words" }
        println("run ended on the feed's choice of words; screenshots in ${File("target/screenshots").absolutePath}")
    }

    private fun screenshot(activity: Activity, name: String) {
        val root = activity.window.decorView
        // Idling first lets pending layout and drawing work run, so the bitmap shows the settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle()
        // The bitmap takes the decor view's laid-out size. At w360dp-h640dp-xhdpi, a density of 2,
        // a full-screen decor view is 720 by 1280 pixels. createBitmap throws
        // IllegalArgumentException if the width or height is 0.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png")
        // The path is relative to the process's working directory, and mkdirs creates
        // target/screenshots on the first shot.
        file.parentFile.mkdirs()
        // PNG is lossless, so Android ignores the quality of 100. The use block closes the stream
        // even when compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }
}
