package app.training

/**
 * Supertype of CollectionSizeUtils; it adds nothing.
 */
open class CollectionSizeBase
