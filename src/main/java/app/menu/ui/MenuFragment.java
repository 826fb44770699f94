/*
 * Main menu: it sends button taps to other screens through the host's replaceFragment, shows star
 * and hint totals read from AppSettings, and explains each control on long press. It also hides a
 * bonus behind repeated taps on the title. In onCreate it registers itself with the host as text
 * listener and action listener and removes both in onDestroyView, and between those calls the host
 * may call back into onConsumablePurchased and onInfoFragmentRemoved. The levels button stays
 * inactive until a short delay after onCreate has passed.
 */
package app.menu.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.vellator.mnemonist_numbers.R;
import com.vellator.mnemonist_numbers.main.ActionListener;
import com.vellator.mnemonist_numbers.main.FragmentHost;
import com.vellator.mnemonist_numbers.main.Readiness;
import com.vellator.mnemonist_numbers.main.TextListener;

import app.core.AppSettings;
import app.core.PulseAnimator;
import app.insets.WindowInsetsKt;
import app.share.ShareHelper;
import dialogs.PurchaseDialog;
import info.InfoFragment;
import app.level.mode.CustomLevelFragment;
import app.level.pager.LevelSelectionFragment;
import app.calrenix.MetodicsSelectionFragment;
import app.purchases.PurchasesFragment;
import app.recommend.RecommendAppsFragment;
import app.ui.settings.SettingsFragment;
import app.ui.levels.TaskSelectionFragment;

public class MenuFragment extends Fragment
        implements View.OnClickListener, PurchaseDialog.OnPurchaseClickListener, Readiness, TextListener, ActionListener {

    /**
     * Set by an unchecked cast in onAttach, so a host that does not implement FragmentHost fails
     * with ClassCastException.
     */
    private FragmentHost activityListener;

    private TextView starsText;
    private TextView hintsText;
    private AppSettings settings;
    /**
     * Plays the one-off pulse on tapped or long-pressed views; buttonPulse drives the repeating
     * heartbeat on the training button.
     */
    private PulseAnimator tapEffect;
    /**
     * Number of title taps still inside their 3-second window; each tap is undone 3000 ms after it
     * happens.
     */
    private int tapCount;
    /**
     * False until 300 ms after onCreate; only the levels button checks it.
     */
    private boolean canTap;
    private PulseAnimator buttonPulse;
    private AppCompatButton trainingButton;

    private void allowTapsSoon() {
        // The Handler is created without a looper argument from onCreate, so the flag is set on
        // the main thread.
        new Handler().postDelayed(() -> canTap = true, 300);
    }

    private int getTotalStars() {
        int countStars = 0;
        int pageCount = TaskSelectionFragment.getPageCount();
        // Task pages are numbered from 1 up to and including the page count.
        for (int i = 1; i <= pageCount; i++) {
            countStars += settings.getTaskRating(i);
        }
        return countStars;
    }

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    private void updateHintsText() {
        int countHints = settings.getHints();
        hintsText.setText(String.valueOf(countHints));
    }

    private void updateStarsText() {
        // Example: 20 stored stars plus 10 task stars give 30. With a max level of 10 and 4 task
        // pages, the maximum is 50+20=70, so "30/70" is shown. Any total above the maximum is
        // shown alone, without the slash.
        int countStars = settings.getStars() + getTotalStars();
        int maxStars = LevelSelectionFragment.getMaxLevel() * 5
                + TaskSelectionFragment.getPageCount() * 5;
        String sStars;
        if (countStars > maxStars) {
            sStars = String.valueOf(countStars);
        } else {
            sStars = countStars + "/" + maxStars;
        }
        starsText.setText(sStars);
    }

    private void onSecretTap(@NonNull View view) {
        try {
            if (!settings.isBonusMenuTitle()) {
                tapCount++;
                tapEffect.startPulse(view);
                // The count reaches exactly 10 only when ten taps land inside one 3-second window,
                // because each tap's increment is removed 3000 ms later.
                if (tapCount == 10) {
                    settings.awardBonusMenuTitle();
                    Toast.makeText(getContext(), "+5", Toast.LENGTH_LONG).show();
                    updateStarsText();
                }
                // The decrement is scheduled for every tap, including the tenth, so the count
                // returns toward zero after the award as well.
                new Handler().postDelayed(() -> tapCount--, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning true from each long-click listener consumes the press, so the normal click action
     * does not also run.
     */
    private void setupLongClickHints(@NonNull View view) {
        try {
            view.findViewById(R.id.tv_count_stars).setOnLongClickListener(v -> {
                tapEffect.startPulse(v);
                showInfoToast(R.string.info_stars);
                return true;
            });
            view.findViewById(R.id.tv_count_hints).setOnLongClickListener(v -> {
                tapEffect.startPulse(v);
                showInfoToast(R.string.info_hints);
                return true;
            });
            view.findViewById(R.id.fab_more_apps).setOnLongClickListener(v -> {
                tapEffect.startPulse(v);
                showInfoToast(R.string.info_more_apps);
                return true;
            });
            view.findViewById(R.id.fab_buy).setOnLongClickListener(v -> {
                tapEffect.startPulse(v);
                showInfoToast(R.string.info_purchase);
                return true;
            });
            view.findViewById(R.id.fab_theory).setOnLongClickListener(v -> {
                tapEffect.startPulse(v);
                showInfoToast(R.string.info_metodics);
                return true;
            });
            view.findViewById(R.id.fab_report_error).setOnLongClickListener(v -> {
                tapEffect.startPulse(v);
                showInfoToast(R.string.info_report_error);
                return true;
            });
            view.findViewById(R.id.fab_settings).setOnLongClickListener(v -> {
                tapEffect.startPulse(v);
                showInfoToast(R.string.info_settings);
                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Ends any heartbeat on the training button before its view is destroyed.
        if (buttonPulse != null) {
            buttonPulse.stop();
        }
        // Unregistering before the views go matters because onInfoFragmentRemoved and
        // onConsumablePurchased both touch view fields.
        activityListener.removeTextListener(this);
        activityListener.setActionListener(null);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activityListener = (FragmentHost) context;
    }

    @Override
    public void onConsumablePurchased(String productId) {
        // Both counts are refreshed because a consumable purchase can change the stored stars or
        // hints.
        updateStarsText();
        updateHintsText();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new AppSettings(getContext());
        allowTapsSoon();
        // The two animators are separate, so a tap pulse does not stop the training button's
        // heartbeat.
        tapEffect = new PulseAnimator(requireActivity());
        buttonPulse = new PulseAnimator(requireActivity());
        // These registrations are undone in onDestroyView, not in onDestroy.
        activityListener.addTextListener(this);
        activityListener.setActionListener(this);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onInfoFragmentRemoved() {
        // Resumes the heartbeat on the training button once the host reports that the info screen
        // was removed.
        buttonPulse.startHeartbeat(trainingButton);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // -- Levels --
            case R.id.button_levels: {
                // Taps that arrive in the first 300 ms after onCreate are ignored for this button.
                if (canTap) {
                    activityListener.replaceFragment(
                            R.id.fragment_container,
                            LevelSelectionFragment.newInstance(settings.getCurrentLevel()),
                            R.anim.next_zoom_enter, R.anim.next_zoom_exit
                    );
                }
            }
            break;
            case R.id.button_custom_level: {
                activityListener.replaceFragment(
                        R.id.fragment_container,
                        new CustomLevelFragment(),
                        R.anim.next_zoom_enter, R.anim.next_zoom_exit
                );
            }
            break;
            case R.id.button_training: {
                // Clearing this flag stops onCreateView from starting the heartbeat on later
                // visits to the menu.
                settings.setFabCalrenixAnimation(false);
                activityListener.replaceFragment(
                        R.id.fragment_container,
                        TaskSelectionFragment.newInstanceWithStartTask(
                                settings.getCurrentTaskLearning()
                        ),
                        R.anim.next_zoom_enter, R.anim.next_zoom_exit
                );
            }
            break;
            case R.id.fab_buy: {
                activityListener.replaceFragment(
                        R.id.fragment_container,
                        new PurchasesFragment(),
                        R.anim.next_zoom_enter, R.anim.next_zoom_exit
                );

            }
            break;
            case R.id.fab_more_apps: {
                activityListener.replaceFragment(
                        R.id.fragment_container,
                        new RecommendAppsFragment(),
                        R.anim.next_zoom_enter, R.anim.next_zoom_exit
                );
            }
            break;
            case R.id.fab_report_error: {
                // Feedback is sent only while the fragment has a context.
                if (getContext() != null) {
                    ShareHelper.ShareActions.sendFeedbackEmail(getContext());
                }
            }
            break;
            case R.id.fab_theory: {
                activityListener.replaceFragment(
                        R.id.fragment_container,
                        new MetodicsSelectionFragment(),
                        R.anim.next_zoom_enter, R.anim.next_zoom_exit
                );
            }
            break;
            case R.id.fab_settings: {
                activityListener.replaceFragment(
                        R.id.fragment_container,
                        new SettingsFragment(),
                        R.anim.next_zoom_enter, R.anim.next_zoom_exit
                );
            }
            break;
            // Reached only while the bonus is not taken, because the title gets this listener only
            // in that case.
            case R.id.iv_tittle: {
                onSecretTap(view);
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        WindowInsetsKt.applySystemInsets(view.findViewById(R.id.vg_root));
        // Levels
        view.findViewById(R.id.button_custom_level).setOnClickListener(this);
        view.findViewById(R.id.button_levels).setOnClickListener(this);
        trainingButton = view.findViewById(R.id.button_training);
        trainingButton.setOnClickListener(this);
        // FABs
        view.findViewById(R.id.fab_buy).setOnClickListener(this);
        view.findViewById(R.id.fab_theory).setOnClickListener(this);
        view.findViewById(R.id.fab_settings).setOnClickListener(this);
        view.findViewById(R.id.fab_report_error).setOnClickListener(this);
        view.findViewById(R.id.fab_more_apps).setOnClickListener(this);
        // After the bonus has been awarded the title has no click listener, so onSecretTap is no
        // longer reached.
        if (!settings.isBonusMenuTitle()) {
            view.findViewById(R.id.iv_tittle).setOnClickListener(this);
        }
        // The heartbeat starts only when menu learning is finished and the training button has not
        // been pressed since the flag was last set.
        if (settings.isLearningMenuComplete() && settings.isFabCalrenixAnimation()) {
            buttonPulse.startHeartbeat(trainingButton);
        }
        // starsText and hintsText must be assigned before their update methods run, because those
        // methods write to them.
        starsText = view.findViewById(R.id.tv_count_stars);
        updateStarsText();
        hintsText = view.findViewById(R.id.tv_count_hints);
        updateHintsText();
        setupLongClickHints(view);
        return view;
    }

    private void showInfoToast(int textId) {
        Toast toast = Toast.makeText(getContext(), textId, Toast.LENGTH_LONG);
        // Places the toast at the top of the screen with a 32 px vertical offset.
        toast.setGravity(Gravity.TOP, 0, 32);
        toast.show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // learning
        if (!settings.isLearningMenuComplete() && activityListener.getInfoFragment() == null) {
            InfoFragment fragment = InfoFragment.newInstance(3);
            activityListener.addFragment(fragment);
        }
    }

    @Override
    public void onPurchaseSelected(String sku) {
        // Forwards the chosen SKU to the host, which carries out the purchase.
        activityListener.purchase(sku);
    }
}
