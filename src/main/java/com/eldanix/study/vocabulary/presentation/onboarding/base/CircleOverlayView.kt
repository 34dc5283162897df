/*
 * Draws its children, then paints over them a full-size colorAccentBg layer with a transparent
 * circle of radius 98 dp cut out at its centre. The overlay bitmap is built lazily on the first
 * draw and cached. Every layout pass drops it, so the next draw rebuilds it at the view's current
 * size.
 */
package com.eldanix.study.vocabulary.presentation.onboarding.base

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.*

class CircleOverlayView : FrameLayout {
    // Cached overlay; null means the next dispatchDraw must rebuild it.
    private var overlayBitmap: Bitmap? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @TargetApi(21)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        if (overlayBitmap == null)
            createOverlay()
        canvas.drawBitmap(overlayBitmap!!, 0f, 0f, null)
    }

    protected fun createOverlay() {
        // Bitmap.createBitmap needs a width and height above zero, so this relies on drawing after
        // a real layout.
        overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val overlayCanvas = Canvas(overlayBitmap!!)
        val outerRectangle = RectF(0f, 0f, width.toFloat(), height.toFloat())

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.setColor(getResources().getColor(R.color.colorAccentBg))
        overlayCanvas.drawRect(outerRectangle, paint)

        // Cut a transparent circle out of the filled overlay
        paint.setColor(0x00000000)
        // SRC_OUT keeps the source only where the destination is empty; with a fully transparent
        // source, every pixel inside the circle becomes clear.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_OUT))
        // For a 400×800 px view at density 2, this clears a circle centred at (200, 400) with a
        // radius of 196 px.
        overlayCanvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), dip(
                getContext(),
                98
        ).toFloat(), paint)
    }

    override fun isInEditMode(): Boolean {
        return true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Discarding the bitmap forces a rebuild that matches the new bounds.
        overlayBitmap = null
    }

    private fun dip(context: Context, value: Int) = context.dip(value)
}
