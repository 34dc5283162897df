// Stand-in for Anko (org.jetbrains.anko view builders: textView, button, verticalLayout, include,
// ...): no registry serves Anko, so this small version gives only the members the app calls.
package org.jetbrains.anko

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import org.jetbrains.anko.custom.ankoView

inline fun ViewManager.textView(init: TextView.() -> Unit = {}): TextView = ankoView(::TextView, 0, init)

inline fun ViewManager.button(init: Button.() -> Unit = {}): Button = ankoView(::Button, 0, init)

inline fun ViewManager.imageView(init: ImageView.() -> Unit = {}): ImageView = ankoView(::ImageView, 0, init)

inline fun ViewManager.imageView(imageResource: Int, init: ImageView.() -> Unit = {}): ImageView =
        ankoView(::ImageView, 0) {
            setImageResource(imageResource)
            init()
        }

inline fun ViewManager.radioButton(init: RadioButton.() -> Unit = {}): RadioButton = ankoView(::RadioButton, 0, init)

inline fun ViewManager.switch(init: Switch.() -> Unit = {}): Switch = ankoView(::Switch, 0, init)

inline fun ViewManager.horizontalProgressBar(init: ProgressBar.() -> Unit = {}): ProgressBar =
        ankoView({ ProgressBar(it, null, android.R.attr.progressBarStyleHorizontal) }, 0, init)

inline fun ViewManager.verticalLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout =
        ankoView({ _LinearLayout(it).apply { orientation = LinearLayout.VERTICAL } }, 0, init)

inline fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout = ankoView(::_LinearLayout, 0, init)

inline fun ViewManager.frameLayout(init: _FrameLayout.() -> Unit = {}): FrameLayout = ankoView(::_FrameLayout, 0, init)

inline fun ViewManager.relativeLayout(init: _RelativeLayout.() -> Unit = {}): RelativeLayout = ankoView(::_RelativeLayout, 0, init)

inline fun ViewManager.scrollView(init: _ScrollView.() -> Unit = {}): ScrollView = ankoView(::_ScrollView, 0, init)

inline fun ViewManager.radioGroup(init: _RadioGroup.() -> Unit = {}): RadioGroup = ankoView(::_RadioGroup, 0, init)

/**
 * Inflates [layoutId] against this parent without attaching, so the layout params of the XML
 * root are kept, runs [init] and adds the view.
 */
inline fun <T : View> ViewManager.include(layoutId: Int, init: T.() -> Unit = {}): T {
    val ctx = org.jetbrains.anko.internals.AnkoInternals.getContext(this)
    @Suppress("UNCHECKED_CAST")
    val view = LayoutInflater.from(ctx).inflate(layoutId, this as? ViewGroup, false) as T
    view.init()
    org.jetbrains.anko.internals.AnkoInternals.addView(this, view)
    return view
}
