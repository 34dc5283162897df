// Stand-in for Anko (org.jetbrains.anko.recyclerview.v7: recyclerView, _RecyclerView): no registry
// serves Anko, so this small version gives only the members the app calls.
package org.jetbrains.anko.recyclerview.v7

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewManager
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.wrapContent

open class _RecyclerView(ctx: Context) : RecyclerView(ctx) {
    inline fun <T : View> T.lparams(
            width: Int = wrapContent,
            height: Int = wrapContent,
            init: RecyclerView.LayoutParams.() -> Unit = {}
    ): T {
        val params = RecyclerView.LayoutParams(width, height)
        params.init()
        layoutParams = params
        return this
    }
}

inline fun ViewManager.recyclerView(init: _RecyclerView.() -> Unit = {}): RecyclerView = ankoView(::_RecyclerView, 0, init)
