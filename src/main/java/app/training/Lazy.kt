/*
 * Alias making app.training.Lazy the very same type as kotlin.Lazy.
 */
package app.training

public typealias Lazy<T> = kotlin.Lazy<T>
