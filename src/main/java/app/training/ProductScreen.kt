/*
 * Bundles a screen's title, product and screen ids, and trial flag, with defaults.
 */
package app.training

class ProductScreen (
        val title: String? = "",
        val productId: String = "",
        val screenId: Int = 0,
        val isTrial: Boolean = true
        )
