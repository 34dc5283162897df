/*
 * Scroll-change listener singleton whose callback ignores every scroll event.
 */
package app.training

import android.view.ViewTreeObserver

internal object EmptyScrollListener : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {

    }

}
