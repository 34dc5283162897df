/*
 * Helpers for the UI tests: a depth-first flattening of a view tree, a reflection hook that makes
 * an activity's window count as visible, and a check that a view is fully on screen before a test
 * taps it.
 */
package app.training

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue

/** Every view under v, v first, in child order: what the tests look through to find and tap what a screen shows. */
fun views(v: View): List<View> =
    listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())

/**
 * Robolectric leaves the window GONE; a device shows it, and views that start on
 * onWindowVisibilityChanged(VISIBLE) (ChooseWordsView, the training views) need that.
 */
fun Activity.windowVisible() {
    // The attach info's window visibility is set first, so a view that reads its window visibility
    // while handling the dispatch also gets VISIBLE.
    val info = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(window.decorView)
    info.javaClass.getDeclaredField("mWindowVisibility").apply { isAccessible = true }.setInt(info, View.VISIBLE)
    window.decorView.dispatchWindowVisibilityChanged(View.VISIBLE)
}

/** Asserts v is laid out whole inside the window at a nonzero size, no parent clipping any of it: a user sees all of it. */
fun whole(v: View): View = v.also {
    val r = Rect()
    // getGlobalVisibleRect gives the part left after every parent's clipping, so a 100x40 view cut
    // to 100x25 fails the size check.
    val seen = v.getGlobalVisibleRect(r)
    assertTrue("$v shows ${r.toShortString()} of ${v.width}x${v.height}", seen && r.width() == v.width && r.height() == v.height)
}

/** The view under root showing text s, asserted whole on screen (whole) so that a user can tap it. */
fun onScreen(root: View, s: String): View = whole(views(root).first { it is TextView && it.text.toString() == s })
