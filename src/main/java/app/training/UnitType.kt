/*
 * Singleton whose toString prints "kotlin.Unit", matching the text form of Kotlin's Unit.
 */
package app.training

public object UnitType {
    override fun toString(): String = "kotlin.Unit"
}
