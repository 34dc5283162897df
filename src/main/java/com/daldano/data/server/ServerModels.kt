/*
 * Lookup helpers on SubscriptionsResponse that scan the lists in order. They return the first
 * screen or product with a matching id, or null when none matches or the list is empty.
 */
package com.daldano.data.server

fun SubscriptionsResponse.getScreen(screenId: Int): ScreensItem? {
    for (screen in screens) {
        if (screen.screenId == screenId) return screen
    }
    return null
}

fun SubscriptionsResponse.getProduct(productId: String): ProductsItem? {
    for (product in products) {
        if (product.productId == productId) return product
    }
    return null
}
