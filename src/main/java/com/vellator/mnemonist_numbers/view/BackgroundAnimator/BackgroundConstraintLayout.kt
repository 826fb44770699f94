/*
 * Adds the builder's views to this layout and keeps each one cycling through a show animation and
 * a hide animation. The end of each animation posts the other kind for the same view. start() sets
 * each view up hidden and adds it once, then schedules its first show through a Handler. stop()
 * only clears the animating flag: animateShow then does nothing, while animateHide has no such
 * check, so each view's cycle ends after its next hide. Each duration is drawn from the builder's
 * min/max range if both are set, otherwise from its durations array. An optional listener can
 * replace the default alpha fade and initial setup.
 */
package com.vellator.mnemonist_numbers.view.BackgroundAnimator

import android.animation.Animator
import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator

import androidx.constraintlayout.widget.ConstraintLayout

import java.util.Random

/**
 * Adds the builder's views and keeps each of them alternating between
 * a show and a hide animation while animating is on.
 */
class BackgroundConstraintLayout : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context, attr, defStyleAttr)

    companion object {
        // These companion helpers give the runnables and animation listeners a way to reach the
        // private animate methods.
        internal fun showItem(layout: BackgroundConstraintLayout, item: BackgroundConstraintLayout.AnimatedItem) {
            layout.animateShow(item)
        }

        internal fun hideItem(layout: BackgroundConstraintLayout, item: BackgroundConstraintLayout.AnimatedItem) {
            layout.animateHide(item)
        }
    }

    class Builder {
        /**
         * This must be assigned before start() is called. Reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var content: Array<BackgroundConstraintLayout.AnimatedItem>
        private var randomPosition = false
        /**
         * This array is used only when no duration range is set. Each animation then takes one of
         * its entries at random.
         */
        var durations = longArrayOf(1000)
            private set

        var minDuration: Int? = null
            private set

        var maxDuration: Int? = null
            private set

        var isRandomPosition: Boolean
            get() = randomPosition
            set(randomPosition) {
                this.randomPosition = randomPosition
            }

        /**
         * Both bounds are inclusive and must satisfy max >= min; otherwise Random.nextInt gets a
         * non-positive bound and throws. For example, 500 and 1500 give nextInt(1001) + 500, a
         * value from 500 to 1500 ms.
         */
        fun setDurationRange(minDuration: Int, maxDuration: Int) {
            this.minDuration = minDuration
            this.maxDuration = maxDuration
        }
    }

    class AnimatedItem(var view: View) {
        /**
         * placeRandomly moves and shows the view only while this is null.
         */
        var position: Point? = null
            private set
    }

    /**
     * When a listener is set, onPrepareView replaces the alpha reset in hideView. The apply
     * methods must return the animator that the layout then times and starts.
     */
    interface OnCreateAnimateListener {
        fun onPrepareView(index: Int, view: View)
        fun applyShowAnimation(animator: ViewPropertyAnimator): ViewPropertyAnimator
        fun applyHideAnimation(animator: ViewPropertyAnimator): ViewPropertyAnimator
    }

    val builder = BackgroundConstraintLayout.Builder()

    private val random = Random()

    private var animating: Boolean = false

    /**
     * started marks that the one-time setup has run, so views are added only once. animating alone
     * decides whether new shows begin.
     */
    private var started: Boolean = false

    private fun randomIndex(i: Int): Int {
        return random.nextInt(i)
    }

    private var animateListener: OnCreateAnimateListener? = null

    fun setOnCreateAnimateListener(listener: OnCreateAnimateListener) {
        this.animateListener = listener
    }

    /**
     * This does not cancel running animations. The current show finishes and its hide still runs;
     * only the show after that is skipped.
     */
    fun stop() {
        if (animating) {
            animating = false
        }
    }

    /**
     * The first call hides each view and adds it at its builder index, then queues its first show;
     * a later call after stop() turns animating back on and queues new shows.
     */
    fun start() {
        if (!started) {
            started = true
            animating = true
            // i is both the child index for addView and the index passed to onPrepareView.
            var i = 0
            for (item in builder.content) {
                hideView(item.view, i)
                addView(item.view, i)
                Handler().postDelayed(ShowItemOnStartRunnable(item, this), 10L)
                i++
            }
        } else if (!animating) {
            animating = true
            for (item in builder.content) {
                // Views are not re-added here; each one just gets a new first show.
                Handler().postDelayed(ShowItemRunnable(item, this), 10L)
            }
        }
    }

    /**
     * This listener is attached to the hide animation. Its end starts the next show, which closes
     * the loop.
     */
    private fun createShowListener(item: BackgroundConstraintLayout.AnimatedItem): Animator.AnimatorListener {
        return object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator) {
                showItem(this@BackgroundConstraintLayout, item)
            }

            override fun onAnimationCancel(animation: Animator?) {}
        }
    }

    /**
     * This listener is attached to the show animation. If that animation is cancelled,
     * onAnimationCancel does nothing, so the cycle for that view may stop.
     */
    private fun createHideListener(item: BackgroundConstraintLayout.AnimatedItem): Animator.AnimatorListener {
        return object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {}

            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator) {
                hideItem(this@BackgroundConstraintLayout, item)
            }

            override fun onAnimationCancel(animation: Animator?) {}
        }
    }

    private fun getItemDuration(): Long {
        val minDur = builder.minDuration
        val maxDur = builder.maxDuration
        return if (minDur != null && maxDur != null) {
            (random.nextInt(maxDur - minDur + 1) + minDur).toLong()
        } else {
            // With the default array of one entry, every animation lasts 1000 ms.
            builder.durations[randomIndex(builder.durations.size)]
        }
    }

    private fun animateShow(item: AnimatedItem) {
        if (animating) {
            if (builder.isRandomPosition) {
                placeRandomly(item)
            } else {
                makeVisible(item.view)
            }
            // animate() returns the view's single ViewPropertyAnimator. Setting a listener below
            // therefore replaces the one from the previous phase.
            var propertyAnimator: ViewPropertyAnimator = item.view
                    .animate()
            if (animateListener != null) {
                propertyAnimator = animateListener!!.applyShowAnimation(propertyAnimator)
            } else {
                // Without a listener, the default show is a fade to full opacity.
                propertyAnimator.alpha(1f)
            }
            propertyAnimator.setDuration(getItemDuration())
                    .setListener(createHideListener(item))
                    .start()
        }
    }

    private fun placeRandomly(item: AnimatedItem) {
        val position = item.position
        // If the layout has not been measured yet, the view is neither moved nor made visible, so
        // this show plays on a view that is still GONE. Each axis is drawn from 0 to size - 1 for
        // the view's top-left corner; a width of 1080 gives an x from 0 to 1079.
        if (position == null && measuredWidth > 0 && measuredHeight > 0) {
            item.view.y = random.nextInt(measuredHeight).toFloat()
            item.view.x = random.nextInt(measuredWidth).toFloat()
            makeVisible(item.view)
        }
    }

    private fun makeVisible(view: View) {
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
        }
    }

    /**
     * There is no animating check here, so a view that is shown when stop() is called still fades
     * out.
     */
    private fun animateHide(item: AnimatedItem) {
        var propertyAnimator: ViewPropertyAnimator = item.view
                .animate()
        if (animateListener != null) {
            propertyAnimator = animateListener!!.applyHideAnimation(propertyAnimator)
        } else {
            propertyAnimator.alpha(0f)
        }
        propertyAnimator.setDuration(getItemDuration())
                .setListener(createShowListener(item))
                .start()
    }

    private fun hideView(view: View, i: Int) {
        if (animateListener != null) {
            animateListener!!.onPrepareView(i, view)
        } else {
            view.alpha = 0f
        }
        // The view is set to GONE whether or not a listener is set. For the first show,
        // animateShow makes it visible again.
        view.visibility = View.GONE
    }
}
