/*
 * Lists every supplied language as a radio button row and reports a newly chosen one to a
 * listener. Each row's checked state comes from comparing its language with selectedLanguage. The
 * row's check listener updates that field before notifying, so the adapter's selection and the
 * callback stay in step.
 */
package app.ui.language;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.vellator.mnemonist_numbers.R;

import locale.Language;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    private final Language[] languages;
    private final LanguageSelectListener listener;
    /**
     * The current selection, compared by identity with each entry when rows are bound.
     */
    private Language selectedLanguage;

    public LanguageAdapter(Language[] languages, Language currentLanguage, LanguageSelectListener listener) {
        this.languages = languages;
        this.selectedLanguage = currentLanguage;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        // setChecked here can trigger the row's check listener, which ignores it because the
        // language already equals the selection.
        holder.bind(languages[position].getDisplayName(), languages[position] == selectedLanguage);
    }

    @Override
    public int getItemCount() {
        return languages.length;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_recycler_view_radio_button,
                parent,
                false
        );
        return new LanguageViewHolder(view);
    }


    class LanguageViewHolder extends RecyclerView.ViewHolder {

        private final RadioButton radioButton;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            // The item layout's root view is cast directly, so it must itself be a RadioButton.
            radioButton = (RadioButton) itemView;
            // The guard stops a repeated check of the already selected language, or a row being
            // unchecked, from notifying the listener.
            radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked && selectedLanguage != languages[getAdapterPosition()]) {
                    selectedLanguage = languages[getAdapterPosition()];
                    listener.onLanguageSelected(selectedLanguage);
                }
            });
        }

        public void bind(String text, boolean isSelected) {
            radioButton.setText(text);
            radioButton.setChecked(isSelected);
        }
    }

    public interface LanguageSelectListener {

        void onLanguageSelected(Language newLanguage);
    }
}
