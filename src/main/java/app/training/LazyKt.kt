/*
 * Package-level lazy factories that return the standard kotlin.Lazy. The one-argument form always
 * uses synchronized mode, and the mode-taking form sends each LazyThreadSafetyMode to the private
 * helper of the same mode.
 */
package app.training

public fun <T> lazy(initializer: () -> T): Lazy<T> = SynchronizedLazyImpl(initializer) as Lazy<T>

public fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> =
        when (mode) {
            // SYNCHRONIZED runs the initializer once under a lock. PUBLICATION lets threads race
            // but keeps the first value. NONE does no locking.
            LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer) as Lazy<T>
            LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazyImpl(initializer) as Lazy<T>
            LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer) as Lazy<T>
        }

// The stdlib's implementations are internal to it; these reach them through kotlin.lazy with the matching mode.
private fun <T> SynchronizedLazyImpl(initializer: () -> T) = kotlin.lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
private fun <T> SafePublicationLazyImpl(initializer: () -> T) = kotlin.lazy(LazyThreadSafetyMode.PUBLICATION, initializer)
private fun <T> UnsafeLazyImpl(initializer: () -> T) = kotlin.lazy(LazyThreadSafetyMode.NONE, initializer)
