package app.training

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

// Scroller that ignores any requested duration and always uses the fixed one.
internal class ScrollDurationScroller(context: Context, interpolator: Interpolator, private val duration : Int) : Scroller(context, interpolator) {
    /**
     * The caller's duration is dropped, so every scroll takes the fixed duration.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, this.duration)
    }

    /**
     * Without this overload the base class would apply its own default duration.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, this.duration)
    }
}
