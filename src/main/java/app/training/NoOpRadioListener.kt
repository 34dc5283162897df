/*
 * Radio-group listener that ignores every check change, used to restore a selection without
 * notifying the presenter.
 */
package app.training

import android.widget.RadioGroup

internal object NoOpRadioListener : RadioGroup.OnCheckedChangeListener {
  override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {}
}
