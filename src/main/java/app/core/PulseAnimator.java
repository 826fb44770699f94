/*
 * Scales a view in X and Y from a ValueAnimator, either one quick pulse or an endless heartbeat;
 * each start ends the previous animator, which snaps it to its final value, before replacing it.
 */
package app.core;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

public class PulseAnimator {
    private Activity activity;
    private ValueAnimator animator;

    public PulseAnimator(Activity activity) {
        this.activity = activity;
    }

    public void startPulse(View view) {
        try {
            if (animator != null) {
                animator.end();
            }
            // One dip: 1 to 0.8 and back over 300 ms, played once.
            animator = ValueAnimator.ofFloat(1, 0.8f, 1);
            animator.addUpdateListener(valueAnimator -> {
                view.setScaleX((float) valueAnimator.getAnimatedValue());
                view.setScaleY((float) valueAnimator.getAnimatedValue());
            });
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setDuration(300);
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startHeartbeat(View view) {
        try {
            if (animator != null) {
                animator.end();
            }
            // Seven evenly spaced keyframes over 1000 ms: the scale holds at 1 until about 333 ms,
            // dips to 0.8 at 500 ms, is back at 1 by about 667 ms and holds to the end.
            animator = ValueAnimator.ofFloat(1, 1, 1, 0.8f, 1, 1, 1);
            animator.addUpdateListener(valueAnimator -> {
                view.setScaleX((float) valueAnimator.getAnimatedValue());
                view.setScaleY((float) valueAnimator.getAnimatedValue());
            });
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(1000);
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (animator != null) {
            animator.end();
        }
    }
}
