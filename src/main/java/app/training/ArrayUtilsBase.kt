/*
 * Empty open class with no members, extended by ArrayUtilsExt.
 */
package app.training

public open class ArrayUtilsBase {
}
