/*
 * Counts an integer down once per second and hands each new value to an optional listener on the
 * main thread. start() schedules a repeating task on a java.util.Timer background thread. Each run
 * posts the decrement and the listener call through a main-looper Handler, so remaining is changed
 * on the main thread. reset() restores the starting value without touching the schedule.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {

    private Timer timer;
    private CountdownTask task;

    private int initialCount = 0;
    private int remaining = 0;

    private OnTickListener listener;

    public interface OnTickListener {
         void onTick(int num);
     }

    /**
     * Example: (5, 5) becomes initialCount 6 and remaining 6, while (5, 3) keeps both values as
     * given.
     */
    public CountdownTimer(Context context, int initialCount, int remaining) {
        this.initialCount = initialCount;
        this.remaining = remaining;

        // when both counts are equal, raise them by one
        if( this.initialCount == this.remaining )
            this.remaining = ++this.initialCount;
    }

    public void setListener(OnTickListener listener) {
        if(listener == null || listener instanceof OnTickListener)
            this.listener = listener;
        else
            throw new RuntimeException(listener.toString()
                    + " must implement OnTimerScheludeListener");
    }

    public void start() {
        // Cancels the earlier timer so that repeated start() calls leave a single schedule
        // running.
        if(timer != null) timer.cancel();
        timer = new Timer();
        task = new CountdownTask();
        timer.schedule(task, 0, 1000);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void reset() { remaining = initialCount; }

    private class CountdownTask extends TimerTask {

            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {

                        // At zero the count stays at zero, but the listener is still called with 0
                        // every second until stop().
                        if(remaining > 0) remaining--;
                        if(listener != null) {
                            listener.onTick(remaining);
                        }
                    }
                });
            }
    }
}
