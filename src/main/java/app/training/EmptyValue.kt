/*
 * Singleton with no members, so identity is its only distinguishing property.
 */
package app.training

public object EmptyValue
