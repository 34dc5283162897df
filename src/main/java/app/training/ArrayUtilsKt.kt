package app.training

public open class ArrayUtilsKt: ArrayUtilsExt() {
    public companion object {
        /**
         * Returns `true` if the specified [element] is an element of the given array.
         */
        @JvmStatic
        public operator fun <T> Array<out T>.contains(element: T): Boolean {
            // False for an empty array, since indexOf then returns -1.
            return indexOf(element) >= 0
        }

        /**
         * Returns the index of the first occurrence of the specified [element] in the array,
         * or -1 if the specified [element] is not contained in the array.
         */
        @JvmStatic
        public fun <T> Array<out T>.indexOf(element: T): Int {
            // Null gets its own loop, so no equals call is made on a null receiver.
            if (element == null) {
                for (index in indices) {
                    if (this[index] == null) {
                        return index
                    }
                }
            } else {
                for (index in indices) {
                    // The searched element's equals decides the match, not the array item's.
                    if (element == this[index]) {
                        return index
                    }
                }
            }
            return -1
        }

        /**
         * Returns the single character from this array,
         * or throws an exception if the array is empty or has more than one character.
         */
        @JvmStatic
        public fun CharArray.single(): Char {
            // Empty throws NoSuchElementException; two or more throw IllegalArgumentException.
            return when (size) {
                0 -> throw NoSuchElementException("Array is empty.")
                1 -> this[0]
                else -> throw IllegalArgumentException("Array has more than one element.")
            }
        }

        /**
         * Returns a [List] of type-parameter [T] which contains the original elements.
         */
        @JvmStatic
        public fun <T> Array<out T>.asList(): List<T> = java.util.Arrays.asList(*this)

        /**
         * Sorts an array of any type with the given [comparator].
         */
        @JvmStatic
        public inline fun <T> Array<out T>.sortWith(comparator: Comparator<in T>) {
            // Arrays of size 0 or 1 skip the call. The object sort keeps equal elements in order.
            if (size > 1) java.util.Arrays.sort(this, comparator)
        }
    }
}
