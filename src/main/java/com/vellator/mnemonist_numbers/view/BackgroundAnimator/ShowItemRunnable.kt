/*
 * Posted by start() when restarting after stop(); running it begins the item's show cycle again.
 */
package com.vellator.mnemonist_numbers.view.BackgroundAnimator

class ShowItemRunnable(
    private val item: BackgroundConstraintLayout.AnimatedItem,
    private val layout: BackgroundConstraintLayout) : Runnable {

    override fun run() {
        BackgroundConstraintLayout.showItem(layout, item)
    }
}
