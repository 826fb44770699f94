/*
 * Shows the settings screen. An outer fragment inflates a container with system insets and places
 * a PreferencesFragment child into R.id.content. That child loads the preference XML and fills the
 * checkboxes and summaries from AppSettings. It then wires click listeners that open value
 * dialogs, turn notifications on or off through the host's ProgressListener, or open the language
 * screen through FragmentHost. Its adapter also hides empty icon frames and applies horizontal
 * padding to every bound row.
 */
package app.ui.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceViewHolder;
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
 * Only a container; all preference logic lives in the nested PreferencesFragment.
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
        // replace swaps out any child already in R.id.content, so each new view gets a fresh
        // preferences fragment.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.content, new PreferencesFragment());
        transaction.commit();

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * PreferenceFragmentCompat calls onCreatePreferences before onCreateView, so prefs, listener
     * and navigator are set before the listeners below use them.
     */
    public static class PreferencesFragment extends PreferenceFragmentCompat {

        private AppSettings prefs;
        private ProgressListener listener;
        private FragmentHost navigator;

        @Override
        protected RecyclerView.Adapter onCreateAdapter(PreferenceScreen preferenceScreen) {
            // Each bind is adjusted, because rows are recycled and would otherwise keep the state
            // of an earlier preference.
            return new PreferenceGroupAdapter(preferenceScreen) {

                @SuppressLint("RestrictedApi")
                @Override
                public void onBindViewHolder(PreferenceViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);

                    final Preference preference = getItem(position);
                    // Category rows are left as bound. For other rows, the icon frame is hidden
                    // when preference.getIcon() is null.
                    if (!(preference instanceof PreferenceCategory)) {
                        View v = holder.itemView.findViewById(R.id.icon_frame);
                        if (v != null)
                            v.setVisibility(preference.getIcon() == null ? View.GONE : View.VISIBLE);
                    }

                    // Applied on every bind, category rows included, since a recycled view may
                    // come from any row.
                    applyHorizontalPadding(holder.itemView);
                }
            };
        }

        /**
         * Recurses depth-first into every ViewGroup. Inside the loop it sets the group's own start
         * and end padding to 16 pixels, once per child. A group with no children, and any leaf
         * view, keeps its padding. On API 17 and up, relative padding makes start and end follow
         * layout direction.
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
            addPreferencesFromResource(R.xml.settings);
            prefs = new AppSettings(getContext());
            // The host context must implement both ProgressListener and FragmentHost; otherwise
            // these casts throw ClassCastException.
            listener = (ProgressListener) getContext();
            navigator = (FragmentHost) getContext();
        }

        /**
         * Looks for the RecyclerView among the direct children of the list container. Any
         * exception is printed rather than thrown, so a styling failure does not stop the screen
         * being created.
         */
        private void configureRecyclerView(View root) {
            if (root == null) return;
            try {
                ViewGroup viewGroup = root.findViewById(android.R.id.list_container);
                if (viewGroup != null) {
                    for (int i = 0, size = viewGroup.getChildCount(); i < size; ++i) {
                        View view = viewGroup.getChildAt(i);
                        if (view instanceof RecyclerView) {
                            view.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
                            // The fading-edge length is set only when getContext() is non-null, but the
                            // edge is enabled either way.
                            if (getContext() != null) {
                                view.setFadingEdgeLength(
                                        getContext().getResources()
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
            // The preference screen exists by this point, because onCreatePreferences already ran.
            final View root = super.onCreateView(inflater, container, savedInstanceState);
            configureRecyclerView(root);

            // Each key must exist in the settings XML with the matching type. A missing key gives
            // null and fails on the setters below, and a wrong type fails on the cast.
            CheckBoxPreference timeInLevels = (CheckBoxPreference)
                    getPreferenceScreen().findPreference(getString(R.string.key_time_in_levels));
            CheckBoxPreference vibration = (CheckBoxPreference)
                    getPreferenceScreen().findPreference(getString(R.string.key_vibration));
            final CheckBoxPreference notification = (CheckBoxPreference)
                    getPreferenceScreen().findPreference(getString(R.string.key_notification));
            final Preference textSize = getPreferenceScreen().findPreference(getString(R.string.key_theory_text_size));
            final Preference numerals = getPreferenceScreen().findPreference(getString(R.string.key_count_numerals));
            final Preference language = getPreferenceScreen().findPreference(getString(R.string.key_language));

            // set current values
            timeInLevels.setChecked(prefs.isTimeInLevels());
            vibration.setChecked(prefs.isVibrationEnabled());
            notification.setChecked(prefs.isNotificationEnabled());
            textSize.setSummary(prefs.getTextSizeInTheory() + "sp");
            numerals.setSummary(String.valueOf(prefs.getNumeralChunkSize()));
            language.setSummary(prefs.getLanguage().getDisplayName());

            // The summary depends on whether notifications are permitted, not on the checkbox
            // state.
            if (prefs.areNotificationsEnabled()) {
                //noinspection ConstantConditions
                notification.setSummary(getContext().getString(R.string.settings_info_notify) + " " + prefs.getNotificationTimeText());
            } else {
                notification.setSummary(R.string.text_notification_error_insufficient_permissions);
            }

            // click listeners
            notification.setOnPreferenceClickListener(preference -> {
                if (prefs.areNotificationsEnabled()) {
                    if (notification.isChecked()) {
                        notification.setChecked(false);
                        new TimePickerLauncher(
                                getParentFragmentManager(),
                                prefs.getNotificationTime(),
                                (hour, minute, amOrPm) -> {
                                    prefs.setNotificationTime(hour, minute);
                                    Context context = getContext();
                                    assert context != null;
                                    notification.setSummary(context.getString(R.string.settings_info_notify)
                                            + " " + prefs.getNotificationTimeText());
                                    listener.onNotificationsEnabled();
                                    notification.setChecked(true);
                                }
                        ).show();
                    } else {
                        notification.setSummary(R.string.off);
                        listener.onNotificationsDisabled();
                    }
                } else {
                    notification.setChecked(false);
                    notification.setSummary(R.string.text_notification_error_insufficient_permissions);
                    Context context = getContext();
                    Objects.requireNonNull(context);
                    ToastKt.showToast(context,
                            R.string.toast_notification_error_insufficient_permissions);
                }
                return false;
            });

            // The current size is passed in as the dialog's starting value.
            textSize.setOnPreferenceClickListener(preference -> {
                // The dialog is skipped when getContext() is null. A chosen value is saved and then shown
                // in the summary.
                if (getContext() != null) {
                    new TextSizeDialog(
                            getContext(),
                            prefs.getTextSizeInTheory(),
                            (newSize) -> {
                                prefs.setTextSizeInTheory(newSize);
                                textSize.setSummary(newSize + "sp");
                            })
                            .show();
                }
                return false;
            });

            // Follows the text-size flow. It skips the dialog without a context, then saves the
            // chosen chunk size and shows it as the summary.
            numerals.setOnPreferenceClickListener(preference -> {
                if (getContext() != null) {
                    new NumeralsDialog(
                            getContext(),
                            prefs.getNumeralChunkSize(),
                            (chunkSize) -> {
                                prefs.setNumeralChunkSize(chunkSize);
                                numerals.setSummary(String.valueOf(chunkSize));
                            })
                            .show();
                }
                return false;
            });

            // Navigation goes through the host's container, so this replaces the whole settings
            // screen rather than the child area.
            language.setOnPreferenceClickListener(preference -> {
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
