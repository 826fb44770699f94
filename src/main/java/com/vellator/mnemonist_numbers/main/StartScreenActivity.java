/*
 * Splash screen that fills its background with 50 randomly chosen numbers animated by
 * BackgroundConstraintLayout, and offsets the two title views by the system window insets. After
 * one second it opens MainActivity and finishes itself. The background is built in onCreate, and
 * its animation runs only between onStart and onStop.
 */
package com.vellator.mnemonist_numbers.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.vellator.mnemonist_numbers.R;
import com.vellator.mnemonist_numbers.view.BackgroundAnimator.BackgroundConstraintLayout;

import java.util.Random;

import app.core.LocaleHelper;
import app.insets.WindowInsetsKt;

public class StartScreenActivity extends AppCompatActivity {

    {
        // The instance initializer runs while the activity is constructed, so the locale override
        // is applied before onCreate runs.
        LocaleHelper.overrideWrapperConfiguration(this);
    }

    private BackgroundConstraintLayout backgroundLayout;

    private void initBackground() {
        backgroundLayout = findViewById(R.id.background);

        // Each of the 50 items gets a number from 0 to 99, because nextInt(100) excludes 100;
        // numbers may repeat.
        Random r = new Random();
        BackgroundConstraintLayout.AnimatedItem[] items = new BackgroundConstraintLayout.AnimatedItem[50];
        for (int i = 0; i < items.length; i++) {
            items[i] = new BackgroundConstraintLayout.AnimatedItem(createNumberView(String.valueOf(r.nextInt(100))));
        }
        // Content, duration range and random placement are all set through the layout's builder
        // before start() is called in onStart.
        backgroundLayout.getBuilder().setContent(items);
        backgroundLayout.getBuilder().setDurationRange(100, 400);
        backgroundLayout.getBuilder().setRandomPosition(true);
    }

    private void applyWindowInsets() {
        // Insets are handled only on Lollipop and later; on older versions both titles keep their
        // layout margins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WindowInsetsKt.doOnApplyWindowInsets(findViewById(R.id.iv_title), (view, windowInsetsCompat, relativePadding) -> {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // The top title moves down by the top system window inset, and the numbers title
                // moves up by the bottom inset, so neither sits under the system bars.
                lp.topMargin = windowInsetsCompat.getSystemWindowInsetTop();
                return null;
            });

            WindowInsetsKt.doOnApplyWindowInsets(findViewById(R.id.iv_title_numbers), (view, windowInsetsCompat, relativePadding) -> {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                lp.bottomMargin = windowInsetsCompat.getSystemWindowInsetBottom();
                return null;
            });
        }
    }

    private TextView createNumberView(String number) {
        TextView numberView = new TextView(this);
        numberView.setText(number);
        return numberView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_screen);
        initBackground();
        applyWindowInsets();
        // After 1000 ms MainActivity is started and the splash finishes, so back does not return
        // to it; the isFinishing check skips the launch if the activity is already closing.
        new Handler().postDelayed(() -> {
            if (isFinishing()) return;
            final Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }, 1000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // backgroundLayout is assigned in onCreate, which always precedes onStart, so it is set
        // here; stopping it in onStop halts the animation while the screen is hidden.
        backgroundLayout.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        backgroundLayout.stop();
    }
}
