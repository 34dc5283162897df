/*
 * Callback for displaying the currently selected daily word count.
 */
package app.training

interface WordsPreferenceContract {
    interface WordsCountView {
        fun showSelectedCount(count: Int)
    }
}
