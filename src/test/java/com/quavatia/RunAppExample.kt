package com.quavatia

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertNotNull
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
 * it to MainActivity and writes a PNG of each screen it lands on to target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RunAppExample {

    @After
    fun resetRx() = RxJavaPlugins.reset()

    @Test
    fun run() {
        // The splash waits on RxJava's computation scheduler; this clock lets the run pass its 250 ms.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }

        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertNotNull("the manifest names a launcher activity", launch)
        launch!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        var activity: Activity = Robolectric.buildActivity(Class.forName(launch.component!!.className)
            .asSubclass(Activity::class.java), launch).setup().get()
        var step = 1
        screenshot(activity, "${step++}-${activity.javaClass.simpleName}")

        // Follows each of the app's activities the current one starts (not the system's permission
        // request), until one stays.
        while (true) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val next = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null } ?: break
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className)
                .asSubclass(Activity::class.java), next).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            screenshot(activity, "${step++}-${activity.javaClass.simpleName}")
        }
        println("run ended on ${activity.javaClass.name}; screenshots in ${File("target/screenshots").absolutePath}")
        check(activity is MainActivity) { "the run should end on MainActivity, not ${activity.javaClass.name}" }
    }

    private fun screenshot(activity: Activity, name: String) {
        val root = activity.window.decorView
        shadowOf(Looper.getMainLooper()).idle()
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png")
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }
}
