// Stand-in for Anko (org.jetbrains.anko.support.v4: viewPager, nestedScrollView): no registry
// serves Anko, so this small version gives only the members the app calls.
package org.jetbrains.anko.support.v4

import android.content.Context
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.view.View
import android.view.ViewManager
import android.widget.FrameLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.wrapContent

open class _ViewPager(ctx: Context) : ViewPager(ctx) {
    inline fun <T : View> T.lparams(
            width: Int = wrapContent,
            height: Int = wrapContent,
            init: ViewPager.LayoutParams.() -> Unit = {}
    ): T {
        val params = ViewPager.LayoutParams()
        params.width = width
        params.height = height
        params.init()
        layoutParams = params
        return this
    }
}

open class _NestedScrollView(ctx: Context) : NestedScrollView(ctx) {
    inline fun <T : View> T.lparams(
            width: Int = wrapContent,
            height: Int = wrapContent,
            init: FrameLayout.LayoutParams.() -> Unit = {}
    ): T {
        val params = FrameLayout.LayoutParams(width, height)
        params.init()
        layoutParams = params
        return this
    }
}

inline fun ViewManager.viewPager(init: _ViewPager.() -> Unit = {}): ViewPager = ankoView(::_ViewPager, 0, init)

inline fun ViewManager.nestedScrollView(init: _NestedScrollView.() -> Unit = {}): NestedScrollView =
        ankoView(::_NestedScrollView, 0, init)
