/*
 * Holds a Context given at construction and returns it unchanged.
 */
package app.training

import android.content.Context

class ContextHolder(private val context: Context) {

    fun getContext(): Context {
        return context
    }
}
