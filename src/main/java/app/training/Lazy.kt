package app.training

/**
 * Read-only holder; lazy() chooses the implementation by thread-safety mode.
 */
public interface Lazy<out T> {
    public val value: T
}
