/*
 * Posted by start() on the first start; running it begins the item's first show animation.
 */
package com.vellator.mnemonist_numbers.view.BackgroundAnimator

class ShowItemOnStartRunnable(
    private val item: BackgroundConstraintLayout.AnimatedItem,
    private val layout: BackgroundConstraintLayout
) : Runnable {

    override fun run() {
        BackgroundConstraintLayout.showItem(layout, item)
    }
}
