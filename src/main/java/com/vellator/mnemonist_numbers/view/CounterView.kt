/*
 * Shows an integer with decrement and increment buttons, plus an optional title and unit. A tap
 * changes the number by one. A long press starts a Timer that repeats the step every 100 ms on a
 * background thread and posts each change to the main thread, until the touch listener sees the
 * finger lift or the gesture cancel. Every change goes through the number setter, which clamps to
 * the minimum, redraws the text and notifies the listener. Title, unit and minimum come from XML
 * attributes read once during construction.
 */
package com.vellator.mnemonist_numbers.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.mainthread.MainThread
import com.vellator.mnemonist_numbers.R
import kotlinx.android.synthetic.main.view_counter.view.*
import java.util.Timer
import java.util.TimerTask

/**
 * Number Counter view with up & down buttons to set the number
 */
class CounterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Clamps only from below; there is no upper bound. Every assignment redraws and notifies, even
     * when the value is unchanged: with minimum 0, a decrement from 0 sets -1, which clamps to 0
     * and reports 0 again.
     */
    var number: Int = 0
        set(value) {
            field = if (value < minNumber) minNumber else value
            tvNumber.text = formatNumber(field)
            numberListener?.onNumberChanged(field)
        }
    private var unit: String? = null
    private var minNumber = 0
    private var timer: Timer? = null
    /**
     * Returns false so the buttons still receive their click and long-click handling.
     */
    private val touchListener = OnTouchListener { view, event ->
        val action = event?.action
        if ((action != null && action == MotionEvent.ACTION_UP)
            || (action != null && action == MotionEvent.ACTION_CANCEL)
        ) {
            cancelTimer()
        }
        false
    }
    private var numberListener: OnNumberChangedListener? = null

    /**
     * Inflation must come first so tvNumber exists when attribute setup assigns number.
     */
    init {
        inflate(context, R.layout.view_counter, this)
        if (attrs != null) {
            setupDefaultAttributes(attrs)
        }
        setupClickListeners()
    }

    /**
     * Set the listener to get number updates
     */
    fun setOnNumberChangedListener(listener: OnNumberChangedListener) {
        numberListener = listener
    }

    /**
     * Set the counter title
     */
    fun setTitle(@StringRes titleResId: Int) {
        tvTitle.setText(titleResId)
    }

    /**
     * Re-assigning number after reading the attributes clamps the initial value to the new minimum
     * and formats it with the unit.
     */
    private fun setupDefaultAttributes(attrs: AttributeSet) {
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CounterView)
        val title = styledAttrs.getString(R.styleable.CounterView_title)
        unit = styledAttrs.getString(R.styleable.CounterView_unit)
        minNumber = styledAttrs.getInt(R.styleable.CounterView_minimum, minNumber)
        setupTextViewTitle(title)
        setupTextViewNumber(number)
        styledAttrs.recycle()
    }

    private fun setupTextViewNumber(number: Int) {
        this.number = number
    }

    private fun setupTextViewTitle(title: String?) {
        if (title != null) {
            tvTitle.text = title
        }
    }

    /**
     * TimerTask runs on the Timer thread, so the view change is posted to the main thread.
     */
    private fun decreaseTimerTask(): TimerTask {
        return object : TimerTask() {
            override fun run() {
                MainThread.runOnMainThread {
                    decrement()
                }
            }
        }
    }

    private fun increaseTimerTask(): TimerTask {
        return object : TimerTask() {
            override fun run() {
                MainThread.runOnMainThread {
                    increment()
                }
            }
        }
    }

    private fun setupClickListeners() {
        buttonDecrement.setOnClickListener {
            decrement()
        }
        buttonIncrement.setOnClickListener {
            increment()
        }
        buttonDecrement.setOnLongClickListener {
            startTimer(decreaseTimerTask())
            false
        }
        buttonIncrement.setOnLongClickListener {
            startTimer(increaseTimerTask())
            false
        }
        buttonDecrement.setOnTouchListener(touchListener)
        buttonIncrement.setOnTouchListener(touchListener)
    }

    /**
     * Cancels any previous timer so only one repeats at a time; the first step is immediate, then
     * one every 100 ms.
     */
    private fun startTimer(task: TimerTask) {
        cancelTimer()
        timer = Timer().also {
            it.schedule(task, 0, 100)
        }
    }

    private fun cancelTimer() {
        timer?.cancel()
    }

    private fun decrement() {
        number--
    }

    private fun increment() {
        number++
    }

    /**
     * For example, 5 with unit s gives "5 s", and 5 with no unit gives "5".
     */
    private fun formatNumber(number: Int): String {
        return if (unit != null) "$number $unit" else "$number"
    }

    fun interface OnNumberChangedListener {

        fun onNumberChanged(number: Int)
    }
}
