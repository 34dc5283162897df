/*
 * A text span that sets the paint's background and foreground colors when drawn. UpdateAppearance
 * marks it as changing appearance, not measurement.
 */
package app.training

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Draws the covered text in textColor on a backgroundColor fill.
 */
class HighlightSpan(private val backgroundColor: Int, private val textColor: Int) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(paint: TextPaint) {
        paint.bgColor = backgroundColor
        paint.color = textColor
    }
}
