/*
 * Lets the user pick the app language from a list, either on first run or later from the app. The
 * list adapter starts with the stored language and calls onLanguageSelected on a new choice. That
 * method applies the locale, recreates the activity so resources reload in that language, and on
 * first run tells the host through FirstRunListener. The first-run flag comes from the arguments
 * and also picks the title text.
 */
package app.ui.language;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellator.mnemonist_numbers.R;

import app.core.AppSettings;
import app.core.LocaleHelper;
import app.insets.WindowInsetsKt;
import locale.Language;

public class LanguageFragment extends Fragment {

    private static final String ARG_IS_FIRST_RUN_CHOOSE_LANGUAGE = "ARG_IS_FIRST_RUN_CHOOSE_LANGUAGE";

    private AppSettings appSettings;
    private FirstRunListener listener;

    /**
     * False unless the arguments set it.
     */
    private boolean isFirstRun;


    /*
     * *********************************************************************************************
     * Providers
     * *********************************************************************************************
     */

    private void recreateActivity() {
        // Recreation is skipped when getActivity() returns null, so no NullPointerException is thrown then.
        if (getActivity() != null) {
            getActivity().recreate();
        }
    }

    private void setupLanguageList(View view) {
        RecyclerView languageList = view.findViewById(R.id.rv_language);
        languageList.setLayoutManager(new LinearLayoutManager(getContext()));
        // All enum values are offered, and the currently stored language is preselected.
        languageList.setAdapter(new LanguageAdapter(
                Language.values(),
                appSettings.loadLanguage(),
                this::onLanguageSelected
        ));
    }

    /*
     * *********************************************************************************************
     * Live cycle
     * *********************************************************************************************
     */

    public LanguageFragment() {
        // Required empty public constructor
    }

    public static LanguageFragment newInstance(boolean isFirstRunChooseLanguage) {
        LanguageFragment fragment = new LanguageFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_FIRST_RUN_CHOOSE_LANGUAGE, isFirstRunChooseLanguage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appSettings = new AppSettings(context);
        // The host must implement FirstRunListener even when this is not the first run, otherwise
        // this cast throws ClassCastException.
        listener = (FirstRunListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isFirstRun = getArguments().getBoolean(ARG_IS_FIRST_RUN_CHOOSE_LANGUAGE, false);
        }
    }

    /**
     * Lets the host tell whether this instance was opened for the first-run choice.
     */
    public boolean isFirstRun() {
        return isFirstRun;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language, container, false);
        WindowInsetsKt.applySystemInsets(view.findViewById(R.id.vg_root));

        TextView title = view.findViewById(R.id.tv_title);
        if (isFirstRun) {
            title.setText(R.string.choose_language_title);
        } else {
            title.setText(R.string.language_title);
        }

        setupLanguageList(view);
        return view;
    }


    private void onLanguageSelected(Language newLanguage) {
        // The locale is set before the recreation is requested, so the recreated activity starts
        // with the new language.
        LocaleHelper.setLocale(getContext(), newLanguage);
        recreateActivity();
        // Only the first-run flow notifies the host; otherwise the recreation alone refreshes the
        // screen.
        if (isFirstRun) {
            listener.onLanguageChosen();
        }
    }

    public interface FirstRunListener {

        void onLanguageChosen();
    }
}
