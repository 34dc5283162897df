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

/* Margins on the view's current layout params, in pixels. */
fun View.setMarginLeft(px: Int) { (layoutParams as ViewGroup.MarginLayoutParams).leftMargin = px }
fun View.setMarginRight(px: Int) { (layoutParams as ViewGroup.MarginLayoutParams).rightMargin = px }
fun View.setMarginTop(px: Int) { (layoutParams as ViewGroup.MarginLayoutParams).topMargin = px }
fun View.setMarginBottom(px: Int) { (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = px }
fun View.setMarginStart(px: Int) { (layoutParams as ViewGroup.MarginLayoutParams).marginStart = px }
fun View.setMarginEnd(px: Int) { (layoutParams as ViewGroup.MarginLayoutParams).marginEnd = px }
fun View.setMargin(px: Int) { (layoutParams as ViewGroup.MarginLayoutParams).setMargins(px, px, px, px) }
