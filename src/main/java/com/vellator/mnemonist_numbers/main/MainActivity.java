/*
 * A single activity hosts every screen of the app in one main container and an optional overlay in
 * a second container. Screens change either by a plain replace or by a hide-then-remove swap, and
 * each change records the current fragment and, if it implements Readiness, uses it as the first
 * handler of the back button. Billing results update the stored settings and are passed on to
 * registered listeners, and rewarded-ad callbacks from the ad manager are passed to every
 * registered reward listener. onCreate builds the settings, billing, layout, fragments and ads in
 * that order, because later steps read what earlier ones create.
 */
package com.vellator.mnemonist_numbers.main;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import com.vellator.mnemonist_numbers.R;
import com.vellator.mnemonist_numbers.main.ads.RewardAdController;
import com.vellator.mnemonist_numbers.main.ads.RewardAdListener;

import app.core.AppSettings;
import app.core.LocaleHelper;
import app.core.RemoteAdConfig;
import app.core.ads.AdManager;
import app.alarm.AlarmScheduler;
import app.billing.BillingListener;
import app.billing.BillingManager;
import app.billing.BillingProduct;
import app.billing.ProductType;
import app.toast.ToastKt;
import locale.Language;
import info.InfoFragment;
import app.ui.language.LanguageFragment;
import app.ui.description.DescriptionFragment;
import app.ui.levels.TaskSelectionFragment;
import app.learning.fragment.LearningTaskOneFragment;
import app.learning.fragment.LearningTaskTwoFragment;
import app.level.LevelType;
import app.level.mode.CustomLevelFragment;
import app.level.pager.LevelSelectionFragment;
import app.memorization.MemorizationAllWordsFragment;
import app.memorization.MemorizationNumbersFragment;
import app.menu.ui.MenuFragment;
import app.calrenix.MetodicsSelectionFragment;
import app.purchases.PurchasesFragment;
import app.recommend.RecommendAppsFragment;
import app.ui.remember.RememberChoiceFragment;
import app.ui.remember.RememberWriteFragment;
import app.ui.result.ResultFragment;
import app.ui.settings.SettingsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fragments reach navigation, purchases, ads and notification switches through the interfaces this
 * activity implements.
 */
public class MainActivity extends AppCompatActivity implements FragmentHost,
        ProgressListener, LanguageFragment.FirstRunListener, BillingListener, RewardAdController {

    /**
     * Copy-on-write iteration works over a snapshot, so a listener may add or remove itself during
     * a callback without breaking the loop.
     */
    private CopyOnWriteArrayList<TextListener> textListeners = new CopyOnWriteArrayList<>();
    private TitleListener titleListener;
    private ActionListener actionListener;
    private BillingManager billingManager;
    private AdManager adManager;
    private AppSettings settings;
    /**
     * Screen in the main container, set only by setupFragments, replaceFragment and swapFragment;
     * onBackPressed picks its action from this fragment's exact class.
     */
    private Fragment currentFragment;
    /**
     * Overlay in the learning-text container; while it is non-null, addFragment adds nothing.
     */
    private Fragment learningTextFragment;
    private CopyOnWriteArrayList<RewardAdListener> rewardAdListeners = new CopyOnWriteArrayList<>();
    /**
     * Back handler of whatever is on top, either the screen or the overlay; savedReadiness keeps
     * the screen's handler while an overlay is shown.
     */
    private Readiness readiness;
    private Readiness savedReadiness;

    @Override
    public void removeTextListener(TextListener textListener) {
        textListeners.remove(textListener);
    }

    /**
     * Runs at construction, before the base context is attached, so the locale override is in
     * place before any resources are read.
     */
    public MainActivity() {
        LocaleHelper.overrideWrapperConfiguration(this);
    }

    /**
     * Also called from scheduleNotificationIfEnabled, so the alarm is scheduled again at the
     * stored time on every launch while notifications are on.
     */
    @Override
    public void onNotificationsEnabled() {
        settings.setNotificationEnabled(true);
        AlarmScheduler.INSTANCE
                .scheduleAlarm(this, settings.getNotificationTime().getTimeInMillis());
    }

    @Override
    public void onLanguageChosen() {
        replaceFragment(R.id.fragment_container,
                new MenuFragment(), R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void onNotificationsDisabled() {
        settings.setNotificationEnabled(false);
        AlarmScheduler.INSTANCE.cancelAlarm(this);
    }

    @Override
    public InfoFragment getInfoFragment() {
        return (InfoFragment) learningTextFragment;
    }

    @Override
    public boolean isInterstitialReady() {
        return adManager.isInterstitialReady();
    }

    @Override
    public void reloadInterstitialWhenOnline() {
        if (adsAllowed()) adManager.reloadInterstitialWhenOnline();
    }

    /**
     * The action listener is told about the removal even when no overlay was present.
     */
    @Override
    public void removeInfoFragment() {
        if (learningTextFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
            transaction.remove(learningTextFragment);
            transaction.commitAllowingStateLoss();

            learningTextFragment = null;

            // Puts back the screen's handler saved by swapReadiness when the overlay was added.
            restoreReadiness();
        }

        if (actionListener != null) actionListener.onInfoFragmentRemoved();
    }

    @Override
    public void showInterstitial() {
        if (adsAllowed()) adManager.showInterstitial();
    }

    /**
     * The active Readiness gets the first chance and consumes the press by returning true. After
     * that the exact class of the current fragment chooses the target, so a subclass of a listed
     * screen falls through to the default back handling.
     */
    @Override
    public void onBackPressed() {

        if (readiness != null && readiness.onBackPressed()) {
            return;
        }

        Class<?> clazz = currentFragment.getClass();

        // Screens opened from the menu go back to a new menu through the hide-then-remove swap,
        // not a replace.
        if (clazz == LevelSelectionFragment.class ||
                clazz == MetodicsSelectionFragment.class ||
                clazz == SettingsFragment.class ||
                clazz == PurchasesFragment.class ||
                clazz == RecommendAppsFragment.class ||
                clazz == CustomLevelFragment.class ||
                clazz == TaskSelectionFragment.class) {

            swapFragment(R.id.fragment_container,
                    new MenuFragment(), R.anim.back_zoom_enter, R.anim.back_zoom_exit);

        } else if ((clazz == MemorizationNumbersFragment.class ||
                clazz == MemorizationAllWordsFragment.class ||
                clazz == RememberChoiceFragment.class ||
                clazz == RememberWriteFragment.class)) {

            // Leaving a task or level in progress needs confirmation; these four screens are cast
            // to ResultSource to learn which list to return to.
            showExitDialog(((ResultSource) currentFragment).getLevelType());

        } else if (clazz == ResultFragment.class) {

            // Return target follows the level type: TRAINING goes to task selection at the current
            // task, CUSTOM to the custom level screen, and any other type to level selection at
            // the current level.
            ResultSource resultFragment = (ResultSource) currentFragment;

            if (resultFragment.getLevelType() == LevelType.TRAINING) {
                replaceFragment(R.id.fragment_container,
                        TaskSelectionFragment.newInstanceWithStartTask(
                                settings.getCurrentTaskLearning()), R.anim.back_zoom_enter, R.anim.back_zoom_exit);
            } else if (resultFragment.getLevelType() == LevelType.CUSTOM) {
                replaceFragment(R.id.fragment_container,
                        new CustomLevelFragment(), R.anim.back_zoom_enter, R.anim.back_zoom_exit);
            } else {
                replaceFragment(R.id.fragment_container,
                        LevelSelectionFragment.newInstance(settings.getCurrentLevel()), R.anim.back_zoom_enter, R.anim.back_zoom_exit);
            }

        } else if (clazz == LanguageFragment.class) {
            LanguageFragment languageFragment = (LanguageFragment) currentFragment;
            // On first run there is no settings screen to return to, so the press takes the
            // default back handling.
            if (languageFragment.isFirstRun()) {
                super.onBackPressed();
            } else {
                replaceFragment(R.id.fragment_container,
                        new SettingsFragment(), R.anim.back_zoom_enter, R.anim.back_zoom_exit);
            }
        } else if (clazz == LearningTaskOneFragment.class ||
                clazz == LearningTaskTwoFragment.class) {

            replaceFragment(R.id.fragment_container,
                    DescriptionFragment.newInstance(settings.getCurrentTaskLearning()),
                    R.anim.back_zoom_enter, R.anim.back_zoom_exit);

        } else if (clazz == DescriptionFragment.class) {
            replaceFragment(R.id.fragment_container,
                    TaskSelectionFragment.newInstanceWithStartTask(
                            settings.getCurrentTaskLearning()),
                    R.anim.back_zoom_enter, R.anim.back_zoom_exit);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Two one-time products (ACKNOWLEDGE) and six consumables (CONSUME); every id here must match
     * a case in onProductPurchased, or the purchase changes no setting.
     */
    private List<BillingProduct> createBillingProducts() {
        List<BillingProduct> products = new ArrayList<>();

        products.add(new BillingProduct("game", ProductType.ACKNOWLEDGE));

        products.add(new BillingProduct("custom_level", ProductType.ACKNOWLEDGE));

        products.add(new BillingProduct("hints15", ProductType.CONSUME));

        products.add(new BillingProduct("hints30", ProductType.CONSUME));

        products.add(new BillingProduct("hints50", ProductType.CONSUME));

        products.add(new BillingProduct("star15", ProductType.CONSUME));

        products.add(new BillingProduct("star50", ProductType.CONSUME));

        products.add(new BillingProduct("star150", ProductType.CONSUME));

        return products;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creates the remote ad config singleton early; onDestroy clears it again.
        RemoteAdConfig.getInstance();

        // Settings must exist before setupFragments and setupAdManager, which read them through
        // isFirstRun and adsAllowed.
        settings = new AppSettings(this);

        billingManager = new BillingManager(this, createBillingProducts(), this);

        // The layout supplies both fragment containers, so it has to be set before setupFragments
        // looks them up.
        setContentView(R.layout.activity_main);
        setupFragments();
        setupAdManager();
        scheduleNotificationIfEnabled();
    }

    @Override
    protected void onDestroy() {
        RemoteAdConfig.clearInstance();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // adManager is created in onCreate, so it is always set by the time onPause or onResume
        // runs.
        adManager.pauseNetworkMonitor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.resumeNetworkMonitor();
    }

    /**
     * Hides the old screen and adds the new one, so both stay in the container while the
     * animations run. The old fragment is kept in a local variable, so a later swap cannot change
     * which fragment the delayed removal takes out. Readiness is rebound at once, so back presses
     * during the delay already go to the new screen.
     */
    private void swapFragment(int containerViewId, Fragment fragment, int animEnter, int animExit) {
        Fragment oldFragment = currentFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(animEnter, animExit);
        transaction.hide(oldFragment);
        transaction.add(containerViewId, fragment);
        transaction.commitAllowingStateLoss();

        currentFragment = fragment;
        bindReadiness(currentFragment);

        // the old fragment is removed once the transition has had time to run
        new Handler().postDelayed(() -> {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.remove(oldFragment);
            trans.commitAllowingStateLoss();
        }, 300);
    }

    @Override
    public void replaceFragment(int containerViewId, Fragment fragment, int animEnter, int animExit) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(animEnter, animExit);
        transaction.replace(containerViewId, fragment);
        transaction.commitAllowingStateLoss();

        currentFragment = fragment;
        bindReadiness(currentFragment);
    }

    @Override
    public boolean showAd() {
        return adManager.showRewarded();
    }

    @Override
    public void loadAd() {
        adManager.loadRewarded();
    }

    @Override
    public void loadInterstitial() {
        if (adsAllowed()) adManager.loadInterstitial();
    }

    @Override
    public void releaseNetworkMonitor() {
        if (adsAllowed()) adManager.releaseNetworkMonitor();
    }

    /**
     * Listeners run 50 ms later on the looper of the thread that made the call, after the settings
     * change has been written.
     */
    private void notifyTextListeners(String productId) {
        new Handler().postDelayed(() -> {
            try {
                // An exception from one listener is logged and ends the loop. Listeners after it
                // miss this product id.
                for (TextListener listener : textListeners) {
                    listener.onConsumablePurchased(productId);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }, 50);
    }

    @Override
    public void addFragment(Fragment fragment) {
        if (learningTextFragment == null) {

            new Handler().postDelayed(() -> {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
                transaction.add(R.id.fragment_learning_text_container, fragment);
                transaction.commitAllowingStateLoss();
                this.learningTextFragment = fragment;

                // Keeps the screen's readiness so removeInfoFragment can restore it.
                swapReadiness(fragment);
            }, 500);

        }
    }

    @Override
    public void purchase(String productId) {
        billingManager.purchase(productId);
    }

    @Override
    public void addListener(RewardAdListener listener) {
        // addIfAbsent stops a listener from being added twice, so each ad event reaches it once;
        // addTextListener uses a plain add, so a listener added twice is called twice.
        rewardAdListeners.addIfAbsent(listener);
    }

    @Override
    public void addTextListener(TextListener listener) {
        textListeners.add(listener);
    }

    @Override
    public void setTitleListener(TitleListener listener) {
        this.titleListener = listener;
    }

    @Override
    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * After recreation the fragment manager has already restored both containers and they are
     * found here; only a fresh start adds a first screen, which is the language screen on first
     * run and the menu otherwise.
     */
    private void setupFragments() {
        currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        learningTextFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_learning_text_container);

        if (currentFragment == null) {
            currentFragment = isFirstRun() ?
                    LanguageFragment.newInstance(true) :
                    new MenuFragment();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out);
            transaction.add(R.id.fragment_container, currentFragment);
            transaction.commitAllowingStateLoss();
        }

        bindReadiness(currentFragment);
    }

    private boolean adsAllowed() {
        // Gates only interstitial calls: false once the game is bought or while the remote config
        // turns interstitials off.
        return !settings.isBuyGame() && RemoteAdConfig.getInstance().isInterstitialEnabled();
    }

    private void setupAdManager() {
        adManager = new AdManager(this);
        adManager.initialize();
        // Reward and close events go to every registered listener, so each open screen can react
        // to the same ad.
        adManager.setRewardListener(new RewardedAdCallback() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                for (RewardAdListener listener : rewardAdListeners) {
                    listener.onRewarded(rewardItem);
                }
            }

            @Override
            public void onRewardedAdClosed() {
                for (RewardAdListener listener : rewardAdListeners) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                // Only error codes 0 and 2 show a toast; any other failure to show produces no
                // message.
                if (errorCode == 0 || errorCode == 2) {
                    ToastKt.showToast(
                            MainActivity.this, R.string.ads_error_failed_to_show);
                }
            }
        });

        adManager.setRewardedLoadCallback(new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                for (RewardAdListener listener : rewardAdListeners) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                for (RewardAdListener listener : rewardAdListeners) {
                    listener.onAdFailedToLoad(errorCode);
                }
            }
        });
    }

    private Language systemLanguage() {
        // Device language code, such as "de", mapped to a supported Language; a null result makes
        // isFirstRun report a first run.
        String lang = Locale.getDefault().getLanguage();
        return Language.fromCode(lang);
    }

    /**
     * Has a side effect: with no saved language and a supported device language, the device
     * language is saved. Example: nothing saved, device "de" supported → saved, false, menu shown;
     * device language unsupported → true, language screen opens in first-run mode.
     */
    private boolean isFirstRun() {
        if (settings.loadLanguage() == null) {
            Language language = systemLanguage();
            if (language == null) {
                return true;
            }
            settings.setLanguage(language);
        }

        return false;
    }

    private void scheduleNotificationIfEnabled() {
        if (settings.isNotificationEnabled()) {
            onNotificationsEnabled();
        }
    }

    private void bindReadiness(Fragment fragment) {
        try {
            // A fragment that does not implement Readiness leaves readiness null, so back presses
            // go straight to the class-based choice in onBackPressed.
            readiness = (Readiness) fragment;
        } catch (Exception ignored) {
            readiness = null;
        }
    }

    private void swapReadiness(Fragment fragment) {
        try {
            // The screen's handler is saved before the cast, so restoreReadiness gets it back even
            // when the overlay has no Readiness.
            savedReadiness = readiness;
            readiness = (Readiness) fragment;
        } catch (Exception ignored) {
            readiness = null;
        }
    }

    private void restoreReadiness() {
        readiness = savedReadiness;
    }

    /**
     * The message and the "yes" target depend on the level type in the same way as the back
     * mapping for ResultFragment; "no" has no handler and only closes the dialog.
     */
    private void showExitDialog(final LevelType result) {

        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.DialogTheme);
        builder.setTitle(R.string.text_exit);

        if (result == LevelType.TRAINING) {
            builder.setMessage(R.string.message_exit_task);
        } else {
            builder.setMessage(R.string.message_exit_level);
        }

        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            replaceFragment(R.id.fragment_container,
                    result == LevelType.TRAINING ? TaskSelectionFragment.newInstanceWithStartTask(settings.getCurrentTaskLearning()) :
                            result == LevelType.CUSTOM ? new CustomLevelFragment() :
                                    LevelSelectionFragment.newInstance(settings.getCurrentLevel()),
                    R.anim.back_zoom_enter, R.anim.back_zoom_exit);
        });
        builder.setNegativeButton(R.string.no, null);
        Dialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            // The dialog's window animations are taken from the same style as its theme.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        }
        dialog.show();
    }

    @Override
    public void onError(int error) {

    }

    /**
     * One-time products set a stored flag; consumables add their amount and notify text listeners.
     * Example: "star50" adds 50 stars, and listeners get the id 50 ms later. The title listener is
     * told for every id, including ids with no case.
     */
    @Override
    public void onProductPurchased(BillingProduct product) {
        String id = product.getId();

        switch (id) {
            case "game":
                settings.setBuyGame(true);
            break;
            case "custom_level":
                settings.setBuyCustomLevel(true);
            break;
            case "star15":
                settings.addStars(15);
                notifyTextListeners(id);
            break;
            case "star50":
                settings.addStars(50);
                notifyTextListeners(id);
            break;
            case "star150":
                settings.addStars(150);
                notifyTextListeners(id);
            break;
            case "hints15":
                settings.addHints(15);
                notifyTextListeners(id);
            break;
            case "hints30":
                settings.addHints(30);
                notifyTextListeners(id);
            break;
            case "hints50":
                settings.addHints(50);
                notifyTextListeners(id);
            break;
        }

        if (titleListener != null) {
            titleListener.onPurchaseCompleted(id);
        }

    }

    @Override
    public void removeListener(RewardAdListener listener) {
        rewardAdListeners.remove(listener);
    }
}
