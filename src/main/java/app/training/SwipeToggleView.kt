/*
 * ViewPager whose swiping can be switched off: with swipeEnabled false both touch handlers return
 * false, so gestures are neither intercepted nor consumed here.
 */
package app.training

import android.content.Context
import android.view.MotionEvent
import android.support.v4.view.ViewPager

class SwipeToggleView(context: Context) : ViewPager(context) {
    var swipeEnabled = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (swipeEnabled)
            super.onTouchEvent(event)
        else
            false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (swipeEnabled)
            super.onInterceptTouchEvent(event)
        else
            false
    }
}
