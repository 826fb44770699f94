/*
 * Walks the user through a short rating prompt. Step one and step two each show a title with
 * positive and negative buttons; positive advances and negative dismisses as declined. Step three
 * hides the buttons, shows centered text and dismisses as rated with no further input. Either
 * dismissal calls the optional listener after 500 ms and then hides the view with GONE.
 */
package com.vellator.mnemonist_numbers.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.vellator.mnemonist_numbers.R
import kotlinx.android.synthetic.main.view_rate_app.view.*

/**
 * The form to invite the user to rate the app
 */
class RateAppView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // When null, dismissal still hides the view but notifies no one.
    private var listener: RateAppListener? = null

    init {
        inflate(context, R.layout.view_rate_app, this)
        showStepOne()
    }

    /**
     * Listener will be triggered when user finishes to interact with the form
     */
    fun setOnRateAppListener(listener: RateAppListener?) {
        this.listener = listener
    }

    private fun showStepOne() {
        tvTitle.setText(R.string.rate_app_step_one_title)
        buttonPositive.setOnClickListener {
            showStepTwo()
        }
        buttonNegative.setOnClickListener {
            dismissDeclined()
        }
    }

    private fun showStepTwo() {
        // Title and buttons are hidden while the text and handlers change, then shown again at the
        // end.
        hideButtons()
        tvTitle.setText(R.string.rate_app_step_two_title)
        // Rebinding replaces step one's handlers, so positive now leads to step three.
        buttonPositive.setOnClickListener {
            showStepThree()
        }
        buttonNegative.setOnClickListener {
            dismissDeclined()
        }
        showButtons()
    }

    private fun showStepThree() {
        hideButtons()
        tvCenter.setText(R.string.rate_app_step_three_title)
        tvCenter.visibility = View.VISIBLE
        dismissRated()
    }

    private fun hideButtons() {
        tvTitle.visibility = View.INVISIBLE
        buttonPositive.visibility = View.INVISIBLE
        buttonNegative.visibility = View.INVISIBLE
    }

    private fun showButtons() {
        tvTitle.visibility = View.VISIBLE
        buttonPositive.visibility = View.VISIBLE
        buttonNegative.visibility = View.VISIBLE
    }

    // Each tap posts its own delayed callback; the listener runs before the view becomes GONE.
    private fun dismissDeclined() {
        this.postDelayed(object : Runnable {
            override fun run() {
                listener?.onDeclined()
                this@RateAppView.visibility = View.GONE
            }
        }, 500)
    }

    private fun dismissRated() {
        this.postDelayed(object : Runnable {
            override fun run() {
                listener?.onRated()
                this@RateAppView.visibility = View.GONE
            }
        }, 500)
    }

    interface RateAppListener {

        fun onDeclined()

        fun onRated()
    }
}
