/*
 * Opens a time picker dialog preset to a stored Calendar's hour and minute, and relays the picked
 * time, including seconds, to a listener.
 */
package dialogs;

import androidx.fragment.app.FragmentManager;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class TimePickerLauncher {

    private Calendar time;
    private TimeSetListener listener;
    private FragmentManager fragmentManager;

    public TimePickerLauncher(FragmentManager fragmentManager, Calendar time, TimeSetListener listener) {
        this.fragmentManager = fragmentManager;
        this.time = time;
        this.listener = listener;
    }

    public void show() {

        // The Calendar is read when show() runs; the final true selects 24-hour mode, and a null
        // tag is passed to the fragment manager.
        TimePickerDialog.newInstance(
                (view, hourOfDay, minute, second) -> TimePickerLauncher.this.listener.onTimeSet(hourOfDay, minute, second),
                time.get(Calendar.HOUR_OF_DAY),
                time.get(Calendar.MINUTE), true
        )
                .show(fragmentManager, null);

    }

    public interface TimeSetListener {

        void onTimeSet(int hourOfDay, int minute, int second);

    }

}
