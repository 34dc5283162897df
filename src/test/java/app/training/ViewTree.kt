package app.training

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** Every view under v, v first, in child order: what the tests look through to find and tap what a screen shows. */
fun views(v: View): List<View> =
    listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())

/**
 * Robolectric leaves the window GONE; a device shows it, and views that start on
 * onWindowVisibilityChanged(VISIBLE) (ChooseWordsView, the training views) need that.
 */
fun Activity.windowVisible() {
    val info = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(window.decorView)
    info.javaClass.getDeclaredField("mWindowVisibility").apply { isAccessible = true }.setInt(info, View.VISIBLE)
    window.decorView.dispatchWindowVisibilityChanged(View.VISIBLE)
}
