/*
 * Gives any View read-write margin properties backed by its MarginLayoutParams. marginParams
 * returns the existing params when they already support margins. Otherwise it wraps the current
 * params, or a WRAP_CONTENT pair when there are none, in new MarginLayoutParams and installs them
 * on the view. So every setter works even before the view has a parent.
 */
package app.training

import android.view.View
import android.view.ViewGroup

/**
 * Margins set on a view inside its anko builder block, before the view is added:
 * they go into the view's own MarginLayoutParams, which the parent converts on addView.
 */
internal val View.marginParams: ViewGroup.MarginLayoutParams
    get() = layoutParams as? ViewGroup.MarginLayoutParams
        ?: ViewGroup.MarginLayoutParams(layoutParams ?: ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)).also { layoutParams = it }

var View.leftMargin: Int
    get() = marginParams.leftMargin
    set(value) { marginParams.leftMargin = value }

var View.rightMargin: Int
    get() = marginParams.rightMargin
    set(value) { marginParams.rightMargin = value }

var View.topMargin: Int
    get() = marginParams.topMargin
    set(value) { marginParams.topMargin = value }

var View.bottomMargin: Int
    get() = marginParams.bottomMargin
    set(value) { marginParams.bottomMargin = value }

var View.marginBottom: Int
    get() = bottomMargin
    set(value) { bottomMargin = value }

/**
 * Reading margin returns only the left margin, while setting it writes all four sides.
 */
var View.margin: Int
    get() = leftMargin
    set(value) = marginParams.setMargins(value, value, value, value)
