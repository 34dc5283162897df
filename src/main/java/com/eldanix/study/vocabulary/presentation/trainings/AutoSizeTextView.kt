/*
 * A TextView that lowers its own text size until the text fits a line limit and the view's height.
 * Every draw and every non-empty text change calls autoSizeText, which drops the size by 4 or 8 px
 * per call. Setting the size schedules another layout and draw, so the text shrinks step by step
 * until no condition holds. The line limit comes from the styleable attribute (default 2), or from
 * a constructor argument other than 2. Nothing here ever grows the text back.
 */
package com.eldanix.study.vocabulary.presentation.trainings

import android.content.Context
import android.graphics.Canvas
import android.text.Editable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.learn.english.study.vocabulary.memories.R

class AutoSizeTextView : TextView {

  /**
   * The setter only marks the view for remeasure with forceLayout; it does not request a layout
   * pass itself.
   */
  var maxAutoSizeLines = 2
    set(value) {
      field = value
      forceLayout()
    }

  /**
   * Passes null attrs, so only maxLines or the default of 2 sets the limit.
   */
  constructor(context: Context, maxLines: Int = 2) : super(context, null) {
    loadAttributes(null, maxLines)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    loadAttributes(attrs)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    loadAttributes(attrs)
  }

  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    maxLines: Int = 2
  ) : super(context, attrs, defStyleAttr) {
    loadAttributes(attrs, maxLines)
  }

  override fun onDraw(canvas: Canvas) {
    // Runs before super.onDraw; a shrink here triggers a further layout and draw, which checks the
    // fit again.
    autoSizeText(text.toString())
    super.onDraw(canvas)
  }

  private fun loadAttributes(attrs: AttributeSet? = null, maxLines: Int = 2) {
    context.obtainStyledAttributes(
        attrs,
        R.styleable.AutoSizeTextView,
        0, 0
    ).apply {
      try {
        // Index 0 is the styleable's first attribute; 2 is used when it is absent.
        maxAutoSizeLines = getInt(0, 2)
      } finally {
        recycle()
      }
    }
    // A value of 2 counts as "not given", so attribute 3 with maxLines 2 stays 3.
    if (maxLines != 2) {
      maxAutoSizeLines = maxLines
    }

    this.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(editable: Editable?) {}

      override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

      override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        charSequence?.let {
          // Empty text is skipped here, though onDraw still calls autoSizeText with it.
          if (it.isNotEmpty()) autoSizeText(it.toString())
        }
      }
    })
  }

  private fun autoSizeText(text: String?) {
    text ?: return

    // Check prerequisites
    val isLineBreakSafe = if (lineCount > 1) isLineBreakSafe(text) else true
    val currentTextSize = textSize
    val maxHeight = measureTextHeight(text, paint, width, currentTextSize)
    // Measures at the current size and width. Taller than the view forces a shrink even within the
    // line limit; a view not measured yet (height 0) is not shrunk for its height.
    val shouldShrinkText = height > 0 && maxHeight > height
    if (lineCount > maxAutoSizeLines || shouldShrinkText || !isLineBreakSafe) {
      // Shrink
      val step = if (shouldShrinkText) 4.0f else 8.0f
      setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize - step)
    }
  }

  /**
   * Assumes lineCount greater than one
   */
  private fun isLineBreakSafe(text: String): Boolean {
    TextPaint(paint).also { it.textSize = this.textSize }
    (layout.lineCount - 1).let {
      (0..it).forEach { lineIndex ->
        // Only the end of the first line is inspected; the last line is always safe
        val charAfterLineStart = layout.getLineEnd(0)
        return lineIndex >= layout.lineCount - 1 ||
            charAfterLineStart <= 0 ||
            isBreakChar(text[charAfterLineStart - 1], text[charAfterLineStart])
      }
    }
    return true
  }

  private fun measureTextHeight(
    text: CharSequence,
    textPaint: TextPaint,
    width: Int,
    textSizePx: Float
  ): Int {
    // Works on a copy so that changing textSize does not alter the view's own paint.
    val paint = TextPaint(textPaint)
    paint.textSize = textSizePx
    // The height is that of the text wrapped at the given width, with spacing multiplier 1, no
    // extra spacing, and font padding included.
    return StaticLayout(
        text,
        paint,
        width,
        Layout.Alignment.ALIGN_NORMAL,
        1f,
        0f,
        true
    ).height
  }

  /**
   * A break counts as safe after a space or hyphen. The next character is not consulted.
   */
  fun isBreakChar(previous: Char, next: Char): Boolean {
    // For example, "well-" followed by "known" is a safe break, and so is any break after a space.
    return previous == ' ' || previous == '-'
  }

  companion object
}
