/*
 * Shows an empty full-screen centered layout for 250 milliseconds, then opens MainActivity and
 * finishes itself so Back does not return to the splash screen.
 */
package com.eldanix.study.vocabulary.presentation.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewManager
import android.widget.LinearLayout
import org.jetbrains.anko.AnkoContextImpl
import org.jetbrains.anko.internals.AnkoInternals
import io.reactivex.Observable
import com.eldanix.study.vocabulary.presentation.main.MainActivity
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.*

class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ankoContext = AnkoContextImpl(this, this, true)
        val manager: ViewManager = ankoContext
        val root = _LinearLayout(
                AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(manager), 0)).apply { orientation = LinearLayout.VERTICAL }
        root.fitsSystemWindows = true
        root.layoutParams = LinearLayout.LayoutParams(matchParent, matchParent)
        root.gravity = Gravity.CENTER
        AnkoInternals.addView(manager, root)
        // delay without a scheduler argument emits on RxJava's computation scheduler, so the
        // subscriber runs off the main thread after 250 ms; the single true value is only a
        // trigger and is ignored.
        Observable.just(true).delay(250L, TimeUnit.MILLISECONDS).subscribe { _ ->
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}
