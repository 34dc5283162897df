/*
 * Holds the speed and memory block's words-per-hour figure and its progress value.
 */
package app.training

data class ModelThirdBlock(val wordInHour: Int, val progress: Int)
