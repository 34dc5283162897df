// Stand-in for Anko (org.jetbrains.anko.AnkoContext, AnkoContextImpl, UI): no registry serves
// Anko, so this small version gives only the members the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

/** A ViewManager that is not a view: it holds the one root view built in it. */
interface AnkoContext<out T> : ViewManager {
    val ctx: Context
    val owner: T
    val view: View

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) {
        view.layoutParams = params
    }

    override fun removeView(view: View) {
        throw UnsupportedOperationException("An AnkoContext keeps its root view")
    }
}

/** Keeps the first view added; with [setContentView] it also becomes the content of the owner activity. */
open class AnkoContextImpl<T>(
        override val ctx: Context,
        override val owner: T,
        private val setContentView: Boolean
) : AnkoContext<T> {
    private var root: View? = null

    override val view: View
        get() = root ?: throw IllegalStateException("No view was added to this AnkoContext")

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        if (root != null) throw IllegalStateException("This AnkoContext already holds a view")
        root = view
        if (params != null) view.layoutParams = params
        if (setContentView) {
            val activity = (owner as? Activity) ?: (ctx as? Activity)
                    ?: throw IllegalStateException("setContentView needs an Activity, not $owner")
            activity.setContentView(view)
        }
    }
}

inline fun Context.UI(setContentView: Boolean, init: AnkoContext<Context>.() -> Unit): AnkoContext<Context> {
    val context = AnkoContextImpl(this, this, setContentView)
    context.init()
    return context
}

/** An activity's UI {} becomes its content view. */
inline fun Activity.UI(init: AnkoContext<Context>.() -> Unit): AnkoContext<Context> = UI(true, init)

inline fun Context.UI(init: AnkoContext<Context>.() -> Unit): AnkoContext<Context> = UI(false, init)
