/*
 * Draws a circular gauge: a white disc with a thin ring, then a dashed open arc whose unfinished
 * part is painted in one color and whose finished part, sized by progress over max, is painted
 * over it in another. Styled attributes read during construction fill the fields, initPaints
 * builds paints from them, onMeasure sets the arc bounds, onSizeChanged derives the disc, ring and
 * dash pattern from the view size, and onDraw uses all of these. The settings are saved into a
 * Bundle and read back across state saves.
 */
package com.eldanix.study.vocabulary.presentation.statistics.views.progress

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import app.training.getColor
import com.learn.english.study.vocabulary.memories.R
import kotlin.math.cos
import org.jetbrains.anko.*

open class ArcProgress(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    protected lateinit var textPaint: Paint
    private var strokeWidth: Float = 0.toFloat() // The width of the unfinished and finished arcs.
    private var suffixTextSize: Float = 0.toFloat()
    private var bottomTextSize: Float = 0.toFloat()
    private var bottomText: String? = null
    private var textSize: Float = 0.toFloat()
    var finishedStrokeColor: Int = 0 // The color of the finished arc.
    var unfinishedStrokeColor: Int = 0 // The color of the unfinished arc.
    private var arcAngle: Float = 0.toFloat() // The arcAngle of the whole arc.
    private var suffix: String = "%" // The suffix's text for ex. "%"
    private var suffixTextPadding: Float = 0.toFloat()
    private var arcOffset: Float = 0.toFloat()
    private var textColor: Int = 0
    private val defaultFinishedColor = Color.WHITE
    private val defaultUnfinishedColor = Color.rgb(72, 106, 176)
    private val defaultTextColor = Color.rgb(66, 145, 241)
    // Starts at 18sp, but the first init block below replaces it with 40sp before initAttributes
    // reads it, so 40sp is the effective default.
    private var defaultTextSize = Units.spToPx(resources, 18f)
    // dpToPx adds 0.5 before truncation: at density 2, 100dp gives 200.5 and becomes 200 pixels.
    private val defaultSize = Units.dpToPx(resources, 100f).toInt()

    init {
        defaultTextSize = Units.spToPx(resources, 40f)
    }

    private val defaultSuffixTextSize = Units.spToPx(resources, 16f)
    private val defaultSuffixTextPadding = Units.dpToPx(resources, 4f)
    private val defaultSuffix = "%"
    private val defaultBottomTextSize = Units.spToPx(resources, 10f)
    private val defaultStrokeWidth = context.dip(6).toFloat()
    private val defaultMax = 100
    private val defaultArcAngle = 360 * 0.80f
    // Zero and negative values are ignored and keep the previous max; an accepted value triggers a
    // redraw.
    var max: Int = 0
        set(max) {
            if (max > 0) {
                field = max
                invalidate()
            }
        }
    // A value above max is replaced by 100, and every assignment redraws. The check reads max, so
    // max must be set first, as initAttributes and onRestoreInstanceState do; with max still 0,
    // any positive progress would become 100.
    var progress: Int = 0
        set(progress) {
            field = progress
            if (field > max) {
                field = 100
            }
            invalidate()
        }
    private val arcBounds = RectF()
    private var innerArcBounds: RectF? = null
    private var ringBounds: RectF? = null
    // Seven step sizes that add up to 100: 6+8+10+16+18+20+22.
    private val progressScale = arrayListOf(6, 8, 10, 16, 18, 20, 22)

    private var progressPaint: Paint? = null
    private var dividerPaint: Paint? = null
    private val backgroundPaint: Paint

    // Kotlin runs initializers and init blocks in declaration order, so this block sees every
    // default above it; moved higher, initAttributes would read zeros. The TypedArray is recycled
    // once its values are copied.
    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.ArcProgress, 0, 0)
        initAttributes(attributes)
        attributes.recycle()
        initPaints()
        // Left at the default FILL style, so the 360-degree arcs drawn with it in onDraw fill a
        // solid disc.
        backgroundPaint = Paint().apply {
            color = this@ArcProgress.getColor(R.color.white)
        }
    }

    protected fun initAttributes(attributes: TypedArray) {
        finishedStrokeColor = attributes.getColor(R.styleable.ArcProgress_arc_finished_color, defaultFinishedColor)
        unfinishedStrokeColor = attributes.getColor(R.styleable.ArcProgress_arc_unfinished_color, defaultUnfinishedColor)
        textColor = attributes.getColor(R.styleable.ArcProgress_arc_text_color, defaultTextColor)
        textSize = attributes.getDimension(R.styleable.ArcProgress_arc_text_size, defaultTextSize)
        arcAngle = attributes.getFloat(R.styleable.ArcProgress_arc_angle, defaultArcAngle)
        max = attributes.getInt(R.styleable.ArcProgress_arc_max, defaultMax)
        progress = attributes.getInt(R.styleable.ArcProgress_arc_progress, 0)
        strokeWidth = attributes.getDimension(R.styleable.ArcProgress_arc_stroke_width, defaultStrokeWidth)
        suffixTextSize = attributes.getDimension(R.styleable.ArcProgress_arc_suffix_text_size, defaultSuffixTextSize)
        suffix = if (TextUtils.isEmpty(attributes.getString(R.styleable.ArcProgress_arc_suffix_text))) defaultSuffix else attributes.getString(R.styleable.ArcProgress_arc_suffix_text)
        suffixTextPadding = attributes.getDimension(R.styleable.ArcProgress_arc_suffix_text_padding, defaultSuffixTextPadding)
        bottomTextSize = attributes.getDimension(R.styleable.ArcProgress_arc_bottom_text_size, defaultBottomTextSize)
        bottomText = attributes.getString(R.styleable.ArcProgress_arc_bottom_text)
    }

    // Builds new paint objects from the current field values, so it must follow initAttributes or
    // a state restore; the dash effect is set later, in onSizeChanged.
    protected fun initPaints() {
        textPaint = TextPaint().apply {
            color = textColor
            textSize = this@ArcProgress.textSize
            isAntiAlias = true
        }

        progressPaint = Paint().apply {
            color = defaultUnfinishedColor
            isAntiAlias = true
            strokeWidth = this@ArcProgress.strokeWidth
            style = Paint.Style.STROKE
            // A square cap extends each dash by half the stroke width at both ends, so with a 6dp
            // stroke an 8dp gap shows as about 2dp.
            strokeCap = Paint.Cap.SQUARE
        }

        dividerPaint = Paint().apply {
            color = this@ArcProgress.getColor(R.color.dividerLightGray)
            isAntiAlias = true
            strokeWidth = 1f
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
    }

    override fun invalidate() {
        super.invalidate()
    }

    // Insetting by half the stroke keeps the stroke, which is centered on the oval, inside the
    // view: a 12px stroke in a 200px-wide view gives bounds from 6 to 194.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
        arcBounds.set(strokeWidth / 2f, strokeWidth / 2f,
                MeasureSpec.getSize(widthMeasureSpec) - strokeWidth / 2f,
                MeasureSpec.getSize(heightMeasureSpec) - strokeWidth / 2f)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Calculate the dimensions and coordinates.
        super.onSizeChanged(w, h, oldw, oldh)
        // The white disc is inset 16dp and the ring 15dp from the padded edges, so the 1px ring
        // sits just outside the disc.
        innerArcBounds = RectF(paddingLeft.toFloat() + context.dip(16),
                paddingTop.toFloat() + context.dip(16),
                (width - paddingRight).toFloat() - context.dip(16),
                (height - paddingBottom).toFloat() - context.dip(16))
        ringBounds = RectF(paddingLeft.toFloat() + context.dip(15),
                paddingTop.toFloat() + context.dip(15),
                (width - paddingRight).toFloat() - context.dip(15),
                (height - paddingBottom).toFloat() - context.dip(15))
        // With arcAngle 288 the half opening is 36 degrees and cos 36° ≈ 0.809, so a 400px-wide
        // view gives 200 × 0.191 ≈ 38px.
        arcOffset = width / 2f * (1 - cos((360 - arcAngle) / 2f / 180 * Math.PI)).toFloat()
        // Canvas angles run clockwise from three o'clock, so starting at 270 - 144 = 126 degrees
        // centers a 288-degree arc on the top and puts the opening at the bottom.
        val offset = 270 - arcAngle / 2f
        val shortGap = context.dip(8f).toFloat()
        val arcPath = Path().apply {
            addArc(arcBounds, offset, arcAngle)
        }
        val pathMeasure = PathMeasure(arcPath, true)
        // Example: a measured length of 700px at density 2 gives 700 / 7 - 24 = 76px per dash.
        val dash = pathMeasure.length / 7 - context.dip(12)

        // Half a dash and five full dashes, each followed by an 8dp gap, then a closing half dash
        // with a zero gap; DashPathEffect needs an even count of intervals, which these 14
        // satisfy.
        progressPaint?.pathEffect = DashPathEffect(floatArrayOf(dash / 2, shortGap, dash, shortGap, dash, shortGap, dash, shortGap, dash, shortGap, dash, shortGap, dash / 2, 0f), 1f)
    }

    // Paint order sets the layering: disc and ring first, then the unfinished arc and the finished
    // arc over it.
    override fun onDraw(canvas: Canvas) {
        // Draw the inner background.
        canvas.drawArc(innerArcBounds,
                360f,
                360f,
                false,
                backgroundPaint)
        canvas.drawArc(ringBounds,
                0f,
                360f,
                false,
                dividerPaint)

        super.onDraw(canvas)

        val startAngle = 270 - arcAngle / 2f
        // Example: progress 25 of max 100 on a 288-degree arc sweeps 25 / 100 × 288 = 72 degrees.
        val finishedSweepAngle = progress / max.toFloat() * arcAngle
        val startAngleRotate = if (progress == 0) 0.01f else startAngle

        // Both arcs start at the same angle on the same bounds, so each finished dash lands
        // exactly on an unfinished one.
        progressPaint?.color = unfinishedStrokeColor
        canvas.drawArc(arcBounds, startAngle, arcAngle, false, progressPaint!!)
        progressPaint?.color = finishedStrokeColor
        canvas.drawArc(arcBounds, startAngleRotate, finishedSweepAngle, false, progressPaint!!)

        if (arcOffset == 0f) {
            arcOffset = width / 2f * (1 - cos((360 - arcAngle) / 2f / 180 * Math.PI)).toFloat()
        }

        updateProgressScale()

    }

    // Walks the progress scale to find the current segment; the computed values are not used.
    fun updateProgressScale() {
        var count = 0
        var remaining = progress.toFloat()
        var index = 0
        while (index < progressScale.size) {
            if (!(remaining - progressScale[index] > 0)) {
                break
            }
            remaining -= progressScale[index]
            index++
        }
        if (index < progressScale.size) {
            val segmentProgress = (if (index >= 1 && index <= 6) 2 else 1) * (remaining / progressScale[index]) + 0f
        }
        val currentProgress = progress
        for (step in progressScale) {
            count++
        }
    }

    // The superclass state is nested under its own key so onRestoreInstanceState can hand it back
    // to View.
    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState())
        bundle.putFloat(INSTANCE_STROKE_WIDTH, strokeWidth)
        bundle.putFloat(INSTANCE_SUFFIX_TEXT_SIZE, suffixTextSize)
        bundle.putFloat(INSTANCE_SUFFIX_TEXT_PADDING, suffixTextPadding)
        bundle.putFloat(INSTANCE_BOTTOM_TEXT_SIZE, bottomTextSize)
        bundle.putString(INSTANCE_BOTTOM_TEXT, bottomText)
        bundle.putFloat(INSTANCE_TEXT_SIZE, textSize)
        bundle.putInt(INSTANCE_TEXT_COLOR, textColor)
        bundle.putInt(INSTANCE_PROGRESS, progress)
        bundle.putInt(INSTANCE_MAX, max)
        bundle.putInt(INSTANCE_FINISHED_STROKE_COLOR, finishedStrokeColor)
        bundle.putInt(INSTANCE_UNFINISHED_STROKE_COLOR, unfinishedStrokeColor)
        bundle.putFloat(INSTANCE_ARC_ANGLE, arcAngle)
        bundle.putString(INSTANCE_SUFFIX, suffix)
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is Bundle) {
            strokeWidth = state.getFloat(INSTANCE_STROKE_WIDTH)
            suffixTextSize = state.getFloat(INSTANCE_SUFFIX_TEXT_SIZE)
            suffixTextPadding = state.getFloat(INSTANCE_SUFFIX_TEXT_PADDING)
            bottomTextSize = state.getFloat(INSTANCE_BOTTOM_TEXT_SIZE)
            bottomText = state.getString(INSTANCE_BOTTOM_TEXT)
            textSize = state.getFloat(INSTANCE_TEXT_SIZE)
            textColor = state.getInt(INSTANCE_TEXT_COLOR)
            max = state.getInt(INSTANCE_MAX)
            progress = state.getInt(INSTANCE_PROGRESS)
            finishedStrokeColor = state.getInt(INSTANCE_FINISHED_STROKE_COLOR)
            unfinishedStrokeColor = state.getInt(INSTANCE_UNFINISHED_STROKE_COLOR)
            suffix = state.getString(INSTANCE_SUFFIX)

            initPaints()

            super.onRestoreInstanceState(state.getParcelable(INSTANCE_STATE))
            return
        }
        super.onRestoreInstanceState(state)
    }

    companion object Units {
        private val INSTANCE_STATE = "saved_instance"
        private val INSTANCE_STROKE_WIDTH = "stroke_width"
        private val INSTANCE_SUFFIX_TEXT_SIZE = "suffix_text_size"
        private val INSTANCE_SUFFIX_TEXT_PADDING = "suffix_text_padding"
        private val INSTANCE_BOTTOM_TEXT_SIZE = "bottom_text_size"
        private val INSTANCE_BOTTOM_TEXT = "bottom_text"
        private val INSTANCE_TEXT_SIZE = "text_size"
        private val INSTANCE_TEXT_COLOR = "text_color"
        private val INSTANCE_PROGRESS = "progress"
        private val INSTANCE_MAX = "max"
        private val INSTANCE_FINISHED_STROKE_COLOR = "finished_stroke_color"
        private val INSTANCE_UNFINISHED_STROKE_COLOR = "unfinished_stroke_color"
        private val INSTANCE_ARC_ANGLE = "arc_angle"
        private val INSTANCE_SUFFIX = "suffix"

        fun dpToPx(resources: Resources, dp: Float): Float {
            // The 0.5 lets a later toInt round to nearest; values kept as floats carry the extra
            // half pixel, e.g. 4dp at density 2 gives 8.5.
            return dp * resources.displayMetrics.density + 0.5f
        }

        fun spToPx(resources: Resources, sp: Float): Float {
            // scaledDensity includes the user's font size setting, so sp values grow with it while
            // dp values do not.
            return sp * resources.displayMetrics.scaledDensity
        }
    }
}
