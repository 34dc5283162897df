/*
 * Sets up a letter button: centred text without extra font padding, a 48 dp square converted to
 * pixels, 24 sp text kept in its own case, the default typeface and medium black colour.
 */
package app.training

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.Button
import com.learn.english.study.vocabulary.memories.R
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor

@SuppressLint("ViewConstructor")
class LetterButton(context: Context) : Button(context) {

    init {
        gravity = Gravity.CENTER
        includeFontPadding = false
        setWidth(context.dip(48))
        setHeight(context.dip(48))
        textSize = 24f
        setAllCaps(false)
        typeface = Typeface.DEFAULT
        textColor = getColor(R.color.mediumBlack)
    }
}
