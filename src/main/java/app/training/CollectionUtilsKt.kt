package app.training

public open class CollectionUtilsKt: CollectionUtilsMid() {
    public companion object {
        /**
         * Appends all of the elements of the specified collection to this collections.
         */
        @JvmStatic
        public fun <T> MutableCollection<in T>.addAll(elements: Iterable<T>): Boolean {
            // The member addAll(Collection) wins over this extension, so there is no recursion.
            // Other iterables return true if any single add changed the collection.
            return if (elements is Collection) addAll(elements) else {
                var result = false
                for (item in elements) if (add(item)) result = true
                result
            }
        }

        /**
         * Sorts elements in the list in-place according to the order specified with [comparator].
         */
        @JvmStatic
        public inline fun <T> MutableList<T>.sortWith(comparator: Comparator<in T>) {
            // Lists of size 0 or 1 skip the call. Collections.sort is stable.
            if (size > 1) java.util.Collections.sort(this, comparator)
        }
    }
}
