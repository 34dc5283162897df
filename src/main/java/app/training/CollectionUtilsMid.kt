/*
 * Empty open class linking CollectionSizeUtils to CollectionUtilsKt, adding no members.
 */
package app.training

public open class CollectionUtilsMid: CollectionSizeUtils() {
}
