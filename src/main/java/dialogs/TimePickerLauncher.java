package dialogs;

import androidx.fragment.app.i;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public class TimePickerLauncher {

    private Calendar time;
    private TimeSetListener listener;
    private i fragmentManager;

    public TimePickerLauncher(i fragmentManager, Calendar time, TimeSetListener listener) {
        this.fragmentManager = fragmentManager;
        this.time = time;
        this.listener = listener;
    }

    public void show() {

        // The picker opens at the hour and minute of time in 24-hour mode. The listener gets the
        // second chosen in the dialog, not the second stored in time.
        TimePickerDialog.newInstance(
                (view, hourOfDay, minute, second) -> TimePickerLauncher.this.listener.onTimeSet(hourOfDay, minute, second),
                time.get(Calendar.HOUR_OF_DAY),
                time.get(Calendar.MINUTE), true
        )
                .a(fragmentManager, null);

    }

    public interface TimeSetListener {

        void onTimeSet(int hourOfDay, int minute, int second);

    }

}
