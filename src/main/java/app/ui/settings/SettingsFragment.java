package app.ui.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.o;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.preference.g;
import androidx.preference.h;
import androidx.preference.l;
import androidx.recyclerview.widget.RecyclerView;

import com.vellator.mnemonist_numbers.R;
import com.vellator.mnemonist_numbers.main.FragmentHost;
import com.vellator.mnemonist_numbers.main.ProgressListener;

import java.util.Objects;

import dialogs.NumeralsDialog;
import dialogs.TextSizeDialog;
import dialogs.TimePickerLauncher;

import app.core.AppSettings;
import app.insets.WindowInsetsKt;
import app.toast.ToastKt;
import app.ui.language.LanguageFragment;

/**
 * Shell screen whose R.id.content area holds PreferencesFragment.
 */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        WindowInsetsKt.applySystemInsets(root.findViewById(R.id.vg_root));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        o fm = w().a();
        fm.b(R.id.content, new PreferencesFragment());
        fm.a();

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The preference list comes from R.xml.settings. The object that onCreatePreferences casts
     * must implement both ProgressListener and FragmentHost, or the casts throw
     * ClassCastException.
     */
    public static class PreferencesFragment extends g {

        private AppSettings prefs;
        private ProgressListener listener;
        private FragmentHost navigator;

        @Override
        protected RecyclerView.g onCreateAdapter(PreferenceScreen preferenceScreen) {
            return new h(preferenceScreen) {

                @SuppressLint("RestrictedApi")
                @Override
                public void b(l holder, int position) {
                    super.b(holder, position);

                    final Preference preference = c(position);
                    // Category rows are left as bound. For other rows, the icon frame is hidden
                    // when preference.m() is null.
                    if (!(preference instanceof PreferenceCategory)) {
                        View v = holder.a.findViewById(R.id.icon_frame);
                        if (v != null)
                            v.setVisibility(preference.m() == null ? View.GONE : View.VISIBLE);
                    }

                    // Applied to every row, categories included.
                    applyHorizontalPadding(holder.a);
                }
            };
        }

        /**
         * Walks the row's view tree, setting left and right padding to 16 pixels while keeping top
         * and bottom. A ViewGroup with no children keeps its padding, because it is set once per
         * child. From API 17 the values are start and end, so they follow layout direction.
         */
        private void applyHorizontalPadding(View view) {
            if (!(view instanceof ViewGroup))
                return;
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0, size = vg.getChildCount(); i < size; ++i) {
                applyHorizontalPadding(vg.getChildAt(i));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    vg.setPaddingRelative(16, vg.getPaddingTop(),
                            16, vg.getPaddingBottom());
                } else {
                    vg.setPadding(16, vg.getPaddingTop(),
                            16, vg.getPaddingBottom());
                }
            }
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            i(R.xml.settings);
            prefs = new AppSettings(x());
            listener = (ProgressListener) x();
            navigator = (FragmentHost) x();
        }

        private void configureRecyclerView(View root) {
            if (root == null) return;
            // Any failure here is only printed, so the settings screen still opens without these
            // list tweaks.
            try {
                ViewGroup viewGroup = root.findViewById(android.R.id.list_container);
                if (viewGroup != null) {
                    for (int i = 0, size = viewGroup.getChildCount(); i < size; ++i) {
                        View view = viewGroup.getChildAt(0);
                        if (view instanceof RecyclerView) {
                            view.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
                            // The fading-edge length is set only when x() is non-null, but the
                            // edge is enabled either way.
                            if (x() != null) {
                                view.setFadingEdgeLength(
                                        x().getResources()
                                                .getDimensionPixelSize(R.dimen.recycler_view_fading_edge_length)
                                );
                            }
                            view.setVerticalFadingEdgeEnabled(true);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View root = super.onCreateView(inflater, container, savedInstanceState);
            configureRecyclerView(root);

            // Each key must name a preference of the cast type in R.xml.settings, or a
            // ClassCastException is thrown here.
            CheckBoxPreference timeInLevels = (CheckBoxPreference)
                    C0().a(f(R.string.key_time_in_levels));
            CheckBoxPreference vibration = (CheckBoxPreference)
                    C0().a(f(R.string.key_vibration));
            final CheckBoxPreference notification = (CheckBoxPreference)
                    C0().a(f(R.string.key_notification));
            final Preference textSize = C0().a(f(R.string.key_theory_text_size));
            final Preference numerals = C0().a(f(R.string.key_count_numerals));
            final Preference language = C0().a(f(R.string.key_language));

            // set current values
            timeInLevels.d(prefs.isTimeInLevels());
            vibration.d(prefs.isVibrationEnabled());
            notification.d(prefs.isNotificationEnabled());
            // The summary is the size plus "sp"; 18 shows as "18sp".
            textSize.a(prefs.getTextSizeInTheory() + "sp");
            numerals.a(String.valueOf(prefs.getNumeralChunkSize()));
            language.a(prefs.getLanguage().getDisplayName());

            // Without notification permission, the summary shows the permission error instead of
            // the scheduled time.
            if (prefs.areNotificationsEnabled()) {
                //noinspection ConstantConditions
                notification.a(x().getString(R.string.settings_info_notify) + " " + prefs.getNotificationTimeText());
            } else {
                notification.f(R.string.text_notification_error_insufficient_permissions);
            }

            // click listeners
            notification.a(preference -> {
                if (prefs.areNotificationsEnabled()) {
                    if (notification.U()) {
                        notification.d(false);
                        new TimePickerLauncher(
                                C(),
                                prefs.getNotificationTime(),
                                (hour, minute, amOrPm) -> {
                                    prefs.setNotificationTime(hour, minute);
                                    Context context = x();
                                    assert context != null;
                                    notification.a(context.getString(R.string.settings_info_notify)
                                            + " " + prefs.getNotificationTimeText());
                                    // Called only after the new time is saved and shown.
                                    listener.onStarted();
                                    notification.d(true);
                                }
                        ).show();
                    } else {
                        notification.f(R.string.off);
                        listener.onFinished();
                    }
                } else {
                    // Without permission, the state is forced back and a toast tells the user why.
                    notification.d(false);
                    notification.f(R.string.text_notification_error_insufficient_permissions);
                    Context context = x();
                    Objects.requireNonNull(context);
                    ToastKt.showToast(context,
                            R.string.toast_notification_error_insufficient_permissions);
                }
                return false;
            });

            textSize.a(preference -> {
                // The dialog is skipped when x() is null. A chosen value is saved and then shown
                // in the summary.
                if (x() != null) {
                    new TextSizeDialog(
                            x(),
                            prefs.getTextSizeInTheory(),
                            (newSize) -> {
                                prefs.setTextSizeInTheory(newSize);
                                textSize.a(newSize + "sp");
                            })
                            .show();
                }
                return false;
            });

            numerals.a(preference -> {
                // Same pattern as text size. The summary shows the chosen chunk size as a number.
                if (x() != null) {
                    new NumeralsDialog(
                            x(),
                            prefs.getNumeralChunkSize(),
                            (chunkSize) -> {
                                prefs.setNumeralChunkSize(chunkSize);
                                numerals.a(String.valueOf(chunkSize));
                            })
                            .show();
                }
                return false;
            });

            language.a(preference -> {
                navigator.replaceFragment(
                        R.id.fragment_container,
                        LanguageFragment.newInstance(false),
                        R.anim.next_zoom_enter,
                        R.anim.next_zoom_exit
                );
                return false;
            });

            return root;
        }
    }

}
