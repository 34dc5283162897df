/*
 * Helpers that set a view's background, image, tint and pixel margins. The background and image
 * helpers pass an id through styledResource, which asks the theme to resolve it as an attribute
 * and falls back to the unchanged id.
 */
package app.training

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

/** Background from [attr]: a theme attribute is resolved first, any other id is used as the drawable itself. */
fun View.backgroundAttr(attr: Int) = setBackgroundResource(context.styledResource(attr))

/** Image from [attr], resolved the same way as [backgroundAttr]. */
fun ImageView.styledImageAttr(attr: Int) = setImageResource(context.styledResource(attr))

private fun Context.styledResource(id: Int): Int {
    val value = TypedValue()
    // When the attribute resolves to a plain color rather than a resource, resourceId is 0, and
    // setting resource 0 clears the background or image.
    return if (theme.resolveAttribute(id, value, true)) value.resourceId else id
}

/** Tints the view's background with [color]. */
fun View.bg(color: Int) {
    backgroundTintList = ColorStateList.valueOf(color)
}

/* Margins in pixels, on the params of ViewMargins.kt. */
fun View.setMargin(px: Int) { marginParams.setMargins(px, px, px, px) }
fun View.setMarginLeft(px: Int) { leftMargin = px }
fun View.setMarginRight(px: Int) { rightMargin = px }
fun View.setMarginTop(px: Int) { topMargin = px }
fun View.setMarginBottom(px: Int) { bottomMargin = px }
fun View.setMarginStart(px: Int) { marginParams.marginStart = px }
fun View.setMarginEnd(px: Int) { marginParams.marginEnd = px }
