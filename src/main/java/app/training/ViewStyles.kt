package app.training

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/** Background from [attr]: a theme attribute is resolved first, any other id is used as the drawable itself. */
fun View.backgroundAttr(attr: Int) = setBackgroundResource(context.styledResource(attr))

/** Image from [attr], resolved the same way as [backgroundAttr]. */
fun ImageView.styledImageAttr(attr: Int) = setImageResource(context.styledResource(attr))

private fun Context.styledResource(id: Int): Int {
    val value = TypedValue()
    return if (theme.resolveAttribute(id, value, true)) value.resourceId else id
}

/** Tints the view's background with [color]. */
fun View.bg(color: Int) {
    backgroundTintList = ColorStateList.valueOf(color)
}

/* Margins on the view's current layout params, in pixels; a view not yet added to its parent gets margin params, which the parent keeps. */
private val View.margins: ViewGroup.MarginLayoutParams
    get() = layoutParams as? ViewGroup.MarginLayoutParams
        ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also { layoutParams = it }
fun View.setMarginLeft(px: Int) { margins.leftMargin = px }
fun View.setMarginRight(px: Int) { margins.rightMargin = px }
fun View.setMarginTop(px: Int) { margins.topMargin = px }
fun View.setMarginBottom(px: Int) { margins.bottomMargin = px }
fun View.setMarginStart(px: Int) { margins.marginStart = px }
fun View.setMarginEnd(px: Int) { margins.marginEnd = px }
fun View.setMargin(px: Int) { margins.setMargins(px, px, px, px) }
