/*
 * Empty open subclass of CollectionUtilsKt that declares no members of its own.
 */
package app.training

public open class CollectionUtilsLeaf: CollectionUtilsKt() {
}
