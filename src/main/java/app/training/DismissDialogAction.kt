/*
 * Stateless singleton function that dismisses whichever dialog it is invoked with.
 */
package app.training

import android.content.DialogInterface

internal object DismissDialogAction : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
