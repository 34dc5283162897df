/*
 * Read by Navigator when a screen is attached, to set full screen mode and pick the theme.
 */
package app.training

interface FullScreenCapable {

    fun isFullScreen(): Boolean

    fun shouldShowBottomBar(): Boolean
}
