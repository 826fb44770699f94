/*
 * Holds a view's padding captured before any window insets are added.
 */
package app.insets

data class InitialPadding(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
)
