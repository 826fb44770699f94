/*
 * Lets other code ask a level page to start its memorization session.
 */
package app.level;

public interface LevelFragmentListener {
    void startNextLevel();
}
