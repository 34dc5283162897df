/*
 * Draws page dots for a ViewPager. setViewPager stores the pager and redraws on every page change.
 * onMeasure sizes the view from the adapter's page count, and onDraw reads the current item at
 * draw time. With no pager or no adapter, the view measures to its padding alone and draws
 * nothing.
 */
package com.eldanix.study.vocabulary.presentation.onboarding.base

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View

/**
 * One dot per page of the attached pager, centred; the current page's dot is opaque, the others
 * half transparent.
 */
class CustomCirclePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    /**
     * Four density-independent pixels turned into pixels: 8 px at a density of 2.
     */
    private val radius = 4 * resources.displayMetrics.density
    private var pager: ViewPager? = null

    fun setViewPager(viewPager: ViewPager) {
        pager = viewPager
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                invalidate()
            }
        })
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = pager?.adapter?.count ?: 0
        // Each dot gets a slot four radii wide, one diameter plus one diameter of gap. Three pages
        // at radius 8 give 96 px plus padding.
        val width = (count * 4 * radius).toInt() + paddingLeft + paddingRight
        val height = (2 * radius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val viewPager = pager ?: return
        val count = viewPager.adapter?.count ?: return
        val step = 4 * radius
        // Starts at the centre of the first slot, centred on the whole view width without regard
        // to padding. For width 200 and three slots of 32, the centres are 68, 100 and 132.
        var x = (width - count * step) / 2 + step / 2
        val y = height / 2f
        for (i in 0 until count) {
            paint.alpha = if (i == viewPager.currentItem) 255 else 128
            canvas.drawCircle(x, y, radius, paint)
            x += step
        }
    }
}
