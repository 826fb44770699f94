/*
 * Lets the user pick one of four text sizes on a seek bar in a themed dialog and calls the
 * listener on every position change. Building happens once in the constructor, which attaches the
 * placed and wired seek bar before create(). show() displays that same stored dialog each time.
 */
package dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.vellator.mnemonist_numbers.R;

public class TextSizeDialog extends AlertDialog.Builder {

    /**
     * Four sizes give seek bar positions 0 to 3; for instance, a preset of 16 starts the thumb at
     * position 2, and moving it to 3 reports 18.
     */
    public static final int[] values = new int[]{12, 14, 16, 18};

    private final OnTextSizeSelectedListener listener;
    private final int selected;
    private final AlertDialog dialog;

    public TextSizeDialog(Context context, int selected, OnTextSizeSelectedListener listener) {
        super(context, R.style.DialogTheme);
        this.listener = listener;
        this.selected = selected;
        this.dialog = buildDialog();
    }

    private AlertDialog buildDialog() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_setup_text_size_dialog, null);

        setTitle(R.string.setup_text_size_title);

        // The positive button has no handler, so it simply closes the dialog.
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
        // Unmatched presets start the thumb at position 0, the value 12.
        return 0;
    }

    public AlertDialog show() {
        dialog.show();
        return dialog;
    }

    private void setupSeekBar(View contentView) {
        SeekBar seekBar = contentView.findViewById(R.id.seek_bar);
        seekBar.setMax(values.length - 1);
        seekBar.setProgress(indexOfSelected());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps progress inside the array bounds before indexing.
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

    public interface OnTextSizeSelectedListener {

        void onValueSelected(int value);

    }

}
