/*
 * Defines the countdown view, which is told seconds left and supplies a Context.
 */
package app.training

import android.content.Context

interface CountdownContract {
    interface CountdownView {

        fun onSecondsLeft(seconds: Int)

        fun getContext(): Context

        fun viewContext(): Context
    }
}
