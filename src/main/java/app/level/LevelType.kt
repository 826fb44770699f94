/*
 * Level kinds passed to memorization screens, such as CUSTOM from the custom level screen.
 */
package app.level

enum class LevelType {
    DEFAULT,
    CUSTOM,
    TRAINING
}
