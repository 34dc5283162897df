/*
 * Declares the callbacks a word-choosing screen exposes so ChooseWordsPresenter can drive it. The
 * presenter pushes word lists, counters and messages into it, asks it for a Context when
 * navigating or playing audio, and opens or closes its dialogs through it.
 */
package app.training

import android.content.Context

/**
 * Operations a word-selection screen provides to the training dialogs.
 */
interface ChooseWordsContract {


    interface TrainingDialogCallbacks {

        /**
         * Called for each word the user picks.
         */
        fun onWordSelected(word: Word)

        fun provideContext(): Context

        /**
         * selected is mutable. ChooseWordsPresenter passes a fresh copy of the selector's current
         * selection here.
         */
        fun updateItems(
                available: List<Word>,
                selected: MutableList<Word>
        )

        fun updateCounter(
                selectedCount: Int,
                totalCount: Int)

        /**
         * dontShow may be null, and then no such option is given. ok and cancel are always
         * required.
         */
        fun showNotEnoughWordsDialog(
                okCallback: () -> Unit,
                dontShow: (() -> Unit)? = null,
                onCancel: () -> Unit
        )

        fun showMessage(message: String, length: Int)

        fun hideDialog()
    }
}
