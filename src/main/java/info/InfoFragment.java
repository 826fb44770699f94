/*
 * Shows a full-screen tutorial lesson over the host screen. onCreateView sets the text, an
 * animated circle, the background and a continue button for each mode, and installs the completion
 * listener. The shared touchEnabled flag holds off touch completion for one second after the view
 * is created. Modes 3, 5 and 6 also swallow touches on the parent container until continue is
 * pressed, and the backPressed flag, kept across state saves, decides whether the back key removes
 * the overlay.
 */
package info;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.AppSettings;

import app.insets.WindowInsetsKt;

import com.vellator.mnemonist_numbers.R;
import com.vellator.mnemonist_numbers.main.FragmentHost;
import com.vellator.mnemonist_numbers.main.Readiness;

import androidx.core.content.ContextCompat;

/**
 * Tutorial overlay selected by mode 1-6. Each mode marks its lesson complete in AppSettings and
 * calls host.removeInfoFragment after a touch or a continue press. Any other mode leaves the layout as
 * inflated.
 */
public class InfoFragment extends Fragment implements Readiness {

    /**
     * Bundle key that carries the lesson mode from newInstance to onCreate.
     */
    private static final String ARG_INFO_MODE = "ARG_INFO_MODE";
    private static final String KEY_IS_BACK_PRESSED = "KEY_IS_BACK_PRESSED";

    private ValueAnimator animator;
    private FragmentHost host;
    private int mode;
    private AppSettings settings;

    /**
     * True means the back key removes the overlay and onBackPressed returns false. It starts true
     * on a fresh creation, is restored from saved state, and modes 5 and 6 reset it to false in
     * every onCreateView.
     */
    private boolean backPressed;

    private TextView titleView;
    private TextView textView;
    private ImageView circleView;

    /**
     * Stays false for the first second after onCreateView, so an early touch cannot complete a
     * lesson; the posted runnable sets it on the thread that created the Handler.
     */
    private boolean touchEnabled = false;

    private void enableTouchAfterDelay() {
        final Handler handler = new Handler();
        handler.postDelayed(() -> touchEnabled = true, 1000);
    }

    /**
     * Swaps the blocking listener for one that returns false, so touches on the container go
     * through its normal handling again.
     */
    private void passTouchThrough(View v) {
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * The mode is stored in the arguments bundle, so it survives recreation of the fragment.
     */
    public static InfoFragment newInstance(int mode) {
        InfoFragment fragment = new InfoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INFO_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The slide animation repeats without end, so it is stopped here along with the fragment.
     */
    @Override
    public void onDestroy() {
        if (this.animator != null) {
            animator.end();
        }
        super.onDestroy();
    }

    /**
     * Keeps the back-key flag across recreation; onCreate reads it back instead of defaulting to
     * true.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_BACK_PRESSED, backPressed);
    }

    @Override
    public boolean onBackPressed() {
        // With the flag set, the overlay is removed and false is returned; in modes 5 and 6
        // nothing is removed.
        if (backPressed) {
            host.removeInfoFragment();
        }
        return !backPressed;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement FragmentHost; otherwise this cast throws
        // ClassCastException.
        this.host = (FragmentHost) context;
        this.settings = new AppSettings(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mode stays 0 and onCreateView takes the default branch.
        if (getArguments() != null) {
            this.mode = getArguments().getInt(ARG_INFO_MODE);
        }
        if (savedInstanceState != null) {
            backPressed = savedInstanceState.getBoolean(KEY_IS_BACK_PRESSED);
        } else {
            backPressed = true;
        }
    }

    /**
     * Moves the view's x from 100 px short of the window width to 50 px over one second,
     * restarting from the beginning each cycle. For a 1080 px wide window that is 980 down to 50;
     * if the decor view has no width yet, the range is -100 to 50. Any running slide is ended
     * first, so a second call does not leave an earlier animator running.
     */
    private void animateSlide(final View view) {
        if (animator != null) {
            animator.end();
        }
        int width = getActivity().getWindow().getDecorView().getWidth();
        animator = ValueAnimator.ofFloat(width - 100, 50);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setX((float) animation.getAnimatedValue());
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(1000);
        animator.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_info, container, false);

        WindowInsetsKt.applySystemInsets(rootView.findViewById(R.id.info_container));

        enableTouchAfterDelay();

        this.titleView = rootView.findViewById(R.id.tv_learning_title);
        this.textView = rootView.findViewById(R.id.tv_learning);
        this.circleView = rootView.findViewById(R.id.iv_circle);

        switch (mode) {
            case 1:
                textView.setText(R.string.learning_text_memorization);

                animateSlide(circleView);

                // Returns false, so the touch is not consumed and still reaches the layout's own
                // handling; completion fires on any event the listener receives once touchEnabled
                // is true.
                rootView.findViewById(R.id.info_container).setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (touchEnabled) {
                            settings.setLearningMemorizationComplete();
                            host.removeInfoFragment();
                        }
                        return false;
                    }
                });

                break;

            case 2:
                textView.setText(R.string.learning_text_remember_write);

                circleView.setVisibility(View.GONE);

                rootView.findViewById(R.id.info_container).setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (touchEnabled) {
                            settings.setLearningRememberWriteComplete();
                            host.removeInfoFragment();
                        }
                        // Unlike mode 1, this listener consumes the touch, so later events of the
                        // same gesture also arrive here and can call removeInfoFragment again.
                        return true;
                    }
                });

                break;

            case 3:
                // The listener goes on the parent container passed to onCreateView, not on this
                // fragment's view, and it consumes touches reaching that container until continue
                // is pressed.
                blockTouch(container);

                rootView.findViewById(R.id.info_container)
                        .setBackgroundColor(
                                ContextCompat.getColor(getContext(), R.color.colorBackgroundLearning)
                        );

                this.textView.setText(R.string.learning_text_menu);

                final FrameLayout.LayoutParams textView_params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );

                // setMargins takes pixels, so these are 16 px on each side regardless of screen
                // density.
                textView_params.setMargins(16, 0, 16, 0);
                textView_params.gravity = Gravity.CENTER;

                textView.setLayoutParams(textView_params);

                this.circleView.setVisibility(View.GONE);

                final Button buttonContinue = rootView.findViewById(R.id.button_learning);

                buttonContinue.setVisibility(View.VISIBLE);
                // The container's blocking listener is replaced before the fragment is removed,
                // because the container outlives the fragment and would otherwise keep swallowing
                // touches.
                buttonContinue.setOnClickListener(v -> {
                    passTouchThrough(container);
                    settings.setLearningMenuComplete();
                    host.removeInfoFragment();
                });

                break;

            // Same touch handling as mode 2, but it records the remember-choice lesson instead.
            case 4:
                textView.setText(R.string.learning_text_remember_choice);

                circleView.setVisibility(View.GONE);

                rootView.findViewById(R.id.info_container).setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (touchEnabled) {
                            settings.setLearningRememberChoiceComplete();
                            host.removeInfoFragment();
                        }
                        return true;
                    }
                });

                break;

            case 5:
                // Clearing the flag makes onBackPressed report true for this mode.
                backPressed = false;

                blockTouch(container);

                rootView.findViewById(R.id.info_container)
                        .setBackgroundColor(
                                ContextCompat.getColor(getContext(), R.color.colorBackgroundLearningDark)
                        );

                // Only modes 5 and 6 reveal the title view.
                this.titleView.setVisibility(View.VISIBLE);
                this.titleView.setText(R.string.learning_title_rw_sr_mode_one);

                this.textView.setText(R.string.learning_text_rw_sr_mode_one);
                final FrameLayout.LayoutParams modeOne_params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
                modeOne_params.setMargins(16, 0, 16, 0);
                modeOne_params.gravity = Gravity.CENTER;

                this.textView.setLayoutParams(modeOne_params);
                // The layout gravity centers the text block, while START gravity aligns the lines
                // inside it.
                this.textView.setGravity(Gravity.START);

                this.circleView.setVisibility(View.GONE);

                final Button buttonContinueModeOne = rootView.findViewById(R.id.button_learning);

                buttonContinueModeOne.setVisibility(View.VISIBLE);
                buttonContinueModeOne.setOnClickListener(v -> {
                    passTouchThrough(container);
                    settings.setLearningRwSrModeOneComplete();
                    host.removeInfoFragment();
                });

                break;

            // Mirrors mode 5, using the automatic-mode title, text and completion flag.
            case 6:
                backPressed = false;

                blockTouch(container);

                rootView.findViewById(R.id.info_container)
                        .setBackgroundColor(
                                ContextCompat.getColor(getContext(), R.color.colorBackgroundLearningDark)
                        );

                this.titleView.setVisibility(View.VISIBLE);
                this.titleView.setText(R.string.learning_title_rw_sr_mode_auto);

                this.textView.setText(R.string.learning_text_rw_sr_mode_auto);
                final FrameLayout.LayoutParams modeAutoParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
                modeAutoParams.setMargins(16, 0, 16, 0);
                modeAutoParams.gravity = Gravity.CENTER;

                this.textView.setLayoutParams(modeAutoParams);
                this.textView.setGravity(Gravity.START);

                this.circleView.setVisibility(View.GONE);

                final Button buttonContinueModeAuto = rootView.findViewById(R.id.button_learning);

                buttonContinueModeAuto.setVisibility(View.VISIBLE);
                buttonContinueModeAuto.setOnClickListener(v -> {
                    passTouchThrough(container);
                    settings.setLearningRwSrModeAutoComplete();
                    host.removeInfoFragment();
                });

                break;

            default:
                break;
        }

        return rootView;
    }

    /**
     * Returning true consumes each touch that reaches the container's own listener.
     */
    private void blockTouch(View container) {
        container.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }

        });
    }


}
