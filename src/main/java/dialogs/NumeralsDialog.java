/*
 * Offers a three-step seek bar inside a themed dialog and reports the chosen count to a listener
 * while the thumb moves. The constructor builds the dialog once: it inflates the layout, places
 * and wires the seek bar, and attaches the view before create(). show() then reuses that single
 * stored dialog instead of building a new one through the builder.
 */
package dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.vellator.mnemonist_numbers.R;

public class NumeralsDialog extends AlertDialog.Builder {

    /**
     * Seek bar positions map onto this array, so progress 0, 1 and 2 yield 1, 2 and 3.
     */
    public static final int[] values = new int[]{1, 2, 3};

    private final OnNumeralSelectedListener listener;
    private final int selected;
    private final AlertDialog dialog;

    public NumeralsDialog(Context context, int selected, OnNumeralSelectedListener listener) {
        super(context, R.style.DialogTheme);
        this.listener = listener;
        this.selected = selected;
        this.dialog = buildDialog();
    }

    private AlertDialog buildDialog() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_setup_count_numerals_dialog, null);

        setTitle(R.string.setup_count_numerals_title);

        // A null listener still adds the button; pressing it only closes the dialog, because
        // values are already reported while sliding.
        setPositiveButton(R.string.common_ok, null);

        setupSeekBar(contentView);

        setView(contentView);

        AlertDialog dialog = create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        }
        return dialog;
    }

    private int indexOfSelected() {
        for (int i = 0; i < values.length; i++) {
            if (selected == values[i]) {
                return i;
            }
        }
        // A preset that is not in values, such as 5, falls back to the first position.
        return 0;
    }

    public AlertDialog show() {
        dialog.show();
        return dialog;
    }

    private void setupSeekBar(View contentView) {
        SeekBar seekBar = contentView.findViewById(R.id.seek_bar);
        seekBar.setMax(values.length - 1);
        // The position is set before the listener is attached, so the initial placement does not
        // report a value.
        seekBar.setProgress(indexOfSelected());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progress > -1 && progress < values.length) {
                    listener.onValueSelected(values[progress]);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });
    }

    public interface OnNumeralSelectedListener {

        void onValueSelected(int value);

    }

}
