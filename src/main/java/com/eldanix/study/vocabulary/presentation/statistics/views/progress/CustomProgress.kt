/*
 * A ProgressBar that paints a white disc, inset 40dp from its padded edges, underneath the
 * standard progress drawing, which super.onDraw then adds on top.
 */
package com.eldanix.study.vocabulary.presentation.statistics.views.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ProgressBar
import app.training.getColor
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.*

class CustomProgress(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {
    // Null until the first onSizeChanged; for a 300px-square view at density 2 with no padding it
    // spans 80 to 220 on each axis, a 140px disc.
    private var arcBounds: RectF? = null

    private val backgroundPaint = Paint().apply {
        color = this@CustomProgress.getColor(R.color.white)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        arcBounds = RectF(paddingLeft.toFloat() + context.dip(40),
                paddingTop.toFloat() + context.dip(40),
                (width - paddingRight).toFloat() - context.dip(40),
                (height - paddingBottom).toFloat() - context.dip(40))
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.drawArc(arcBounds,
                360f,
                360f,
                false,
                backgroundPaint)
        super.onDraw(canvas)
    }
}
