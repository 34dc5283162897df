/*
 * Adds a toolbar to a ViewGroup by inflating one of two toolbar layouts and then setting its
 * title, its navigation icon, an optional primary-dark background, a white title color and a back
 * handler. addToolbar puts the text in the Toolbar's own title. addCenteredToolbar puts it in the
 * layout's toolbar_title TextView and clears the built-in title. Both apply the same icon,
 * background and listener steps, so a change to one usually belongs in the other.
 */
package app.training

import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toolbar

import com.learn.english.study.vocabulary.memories.R

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.include
import org.jetbrains.anko.navigationIconResource

fun ViewGroup.addToolbar(
    text: String,
    coloredBackground: Boolean = false,
    showNavigationIcon: Boolean = true,
    goBack: () -> Unit
) {
    // include inflates the layout and adds it to this ViewGroup. The block then configures the
    // inflated Toolbar.
    include<Toolbar>(R.layout.toolbar) {
        val toolbar = this
        toolbar.title = text
        if (showNavigationIcon) {
            toolbar.navigationIconResource = R.drawable.ic_toolbar
        } else {
            // Clearing the icon hides the navigation button instead of leaving the layout's
            // default.
            toolbar.navigationIcon = null
        }
        // When false, the background from the layout stays as it is.
        if (coloredBackground) {
            toolbar.backgroundColor = toolbar.getColor(R.color.colorPrimaryDark)
        }
        // The literal is a Long in Kotlin, so toInt is needed to get the ARGB int for opaque
        // white.
        toolbar.setTitleTextColor(0xFFFFFFFF.toInt())
        toolbar.setNavigationOnClickListener { goBack() }
    }
}

/**
 * Same steps as addToolbar, for a layout whose title sits in a centered TextView.
 * setTitleTextColor below only colors the Toolbar's own title, which is empty here, so the
 * TextView keeps the color from its layout.
 */
fun ViewGroup.addCenteredToolbar(
    text: String,
    coloredBackground: Boolean = false,
    showNavigationIcon: Boolean = true,
    goBack: () -> Unit
) {
    include<Toolbar>(R.layout.toolbar_centered) {
        val toolbar = this
        // The toolbar's own title is cleared so it does not draw a second copy next to the
        // centered TextView.
        toolbar.title = null
        // The layout must contain toolbar_title, or this throws when the text is set.
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = text
        if (showNavigationIcon) {
            toolbar.navigationIconResource = R.drawable.ic_toolbar
        } else {
            toolbar.navigationIcon = null
        }
        if (coloredBackground) {
            toolbar.backgroundColor = toolbar.getColor(R.color.colorPrimaryDark)
        }
        toolbar.setTitleTextColor(0xFFFFFFFF.toInt())
        toolbar.setNavigationOnClickListener { goBack() }
    }
}
