/*
 * Radio list of level names that pre-checks the one-based selected level and passes the newly
 * checked button's text to selector.
 */
package app.training

import android.content.Context
import android.widget.RadioButton
import android.widget.RadioGroup
import org.jetbrains.anko.*

class LevelRadioGroup(context: Context, selectedLevel: Int, levels: List<String>, private val selector: (String) -> Unit) : _RadioGroup(context){

    init {
        levels.forEachIndexed { i, level ->
            radioButton {
                layoutParams = RadioGroup.LayoutParams(matchParent, wrapContent).apply {
                    leftMargin = dip(16)
                }
                text = level
                textSize = 16.0f
                padding = dip(16)
            }.also {
                // The index is zero-based while selectedLevel is one-based, so level 1 checks the
                // first button.
                if (i == selectedLevel - 1) {
                    check(it.id)
                }
            }
        }

        // This is set after the initial check, so pre-selection does not invoke selector.
        setOnCheckedChangeListener { radioGroup: RadioGroup, i: Int ->
            selector((radioGroup.findViewById(i) as RadioButton).text.toString())
        }
    }
}
