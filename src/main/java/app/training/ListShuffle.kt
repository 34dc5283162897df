/*
 * Returns a shuffled ArrayList copy, leaving the receiver list's order untouched.
 */
package app.training

import java.util.Collections

fun <E> List<E>.shuffledCopy() =
        ArrayList<E>(this).also { j ->
            Collections.shuffle(j)
        }

fun <E> List<E>.shuffleList() = shuffledCopy()
