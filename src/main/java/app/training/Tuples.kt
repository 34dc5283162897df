package app.training

/**
 * Creates a tuple of type [Pair] from this and [that].
 */
public inline infix fun <A, B> A.to(that: B): Pair<A, B> = Pair(this, that)
