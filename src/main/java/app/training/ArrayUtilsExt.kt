/*
 * Empty open subclass of ArrayUtilsBase; ArrayUtilsKt extends it with array extensions.
 */
package app.training

public open class ArrayUtilsExt: ArrayUtilsBase() {
}
