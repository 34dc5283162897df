package app.training

/**
 * Non-collection iterables can't report a size without iterating, so the default is returned.
 */
public open class CollectionSizeUtils : CollectionSizeBase() {
    public companion object {
        /** Returns the size of the collection if known, or [default] if the size is unknown. */
        @JvmStatic
        public fun <T> Iterable<T>.sizeOrDefault(default: Int): Int = if (this is Collection<*>) this.size else default
    }
}
