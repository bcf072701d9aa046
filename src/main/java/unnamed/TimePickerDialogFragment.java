/*
 * Dialog fragment for choosing an hour and a quarter-hour minute for either the pick-up or the
 * drop-off time. onCreate reads the type, title and both times from the arguments, and
 * onCreateView needs them to set up the pickers. On OK the chosen hour and minute go into the
 * presenter of the listener, which must be a SearchFormDateAndTimeView; the shown time is updated,
 * any range listener gets both times, and the dialog closes.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.R;

import com.syralor.handset.search.components.SearchFormDateAndTimeView;

import java.util.Calendar;

import org.joda.time.DateTime;

public class TimePickerDialogFragment extends TimePickerFragment implements View.OnClickListener {

    public NumberPicker hourPicker;
    public NumberPicker minutePicker;

    public int type;
    public Calendar pickUpTime;
    public String title;
    public Calendar preselectedTime;

    /**
     * Picker index i shows minuteLabels[i] and stands for minuteValues[i], for example index 2 is
     * "30" and 30 minutes.
     */
    public final String[] minuteLabels = {"00", "15", "30", "45"};
    public final int[] minuteValues = {0, 15, 30, 45};

    @Override
    public void onClick(View v) {

        switch(v.getId()) {

            case R.id.picker_ok:
                final TimeSelectedListener listener = TimePickerFragment.listener;
                int hour = hourPicker.getValue();
                int minute;
                minute = minutePicker.getValue();
                // The picker value is an index, so for example index 3 becomes 45 minutes.
                minute = minute * 15;

                // The cast throws ClassCastException if the listener is of any other type.
                SearchFormDateAndTimeView formView = (SearchFormDateAndTimeView) listener;
                // 11 updates the pick-up time, 12 the drop-off time
                if (type != 11) {
                    // Any other type changes neither time but still notifies the range listener
                    // and dismisses.
                    if (type == 12) {
                        DateTimePresenter presenter = formView.presenter;
                        presenter.dropOffTime = presenter.dropOffTime.H(hour, minute);
                        ((DateTimeFormView) presenter.getView()).setDropoffTime(DateFormatUtils.formatTime(presenter.context, presenter.dropOffTime));
                    }
                } else {
                    DateTimePresenter presenter = formView.presenter;
                    presenter.pickupTime = presenter.pickupTime.H(hour, minute);
                    ((DateTimeFormView) presenter.getView()).setPickupTime(DateFormatUtils.formatTime(presenter.context, presenter.pickupTime));
                }
                // The range listener gets both times even when only one of them changed.
                if (formView.datesChangedListener != null) {
                    DateTimePresenter presenter = formView.presenter;
                    DateTime pickupTime = presenter.pickupTime;
                    DateTime dropOffTime = presenter.dropOffTime;
                    NullChecks.checkParameter(pickupTime, "pickupTime");
                    NullChecks.checkParameter(dropOffTime, "dropOffTime");
                    formView.datesChangedListener.onRangeConfirmed(pickupTime, dropOffTime);
                }
                dismiss();
                break;

            case R.id.picker_cancel:
                dismiss();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // getArguments must not be null here, or this line throws.
        type = args.getInt("type");
        title = args.getString("title");
        preselectedTime = (Calendar) args.getSerializable("preselectedTime");
        pickUpTime = (Calendar) args.getSerializable("pickUpTime");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_picker_dialog, container, false);

        hourPicker = view.findViewById(R.id.hour);
        // When the pick-up time is on the same day and before 23:00, hours begin one after it, for
        // example pick-up 14:30 gives a minimum of 15; an hour of 23 or a different day allows 0
        // to 23.
        hourPicker.setMinValue((pickUpTime != null && HandsetUtils.isSameDay(preselectedTime, pickUpTime) && pickUpTime.get(Calendar.HOUR_OF_DAY) < 23) ? (pickUpTime.get(Calendar.HOUR_OF_DAY) + 1) : 0);
        hourPicker.setMaxValue(23);
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setValue(preselectedTime.get(Calendar.HOUR_OF_DAY));

        try {
            minutePicker = view.findViewById(R.id.minute);
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(minuteLabels.length - 1);
            // A minute that is not a quarter hour, such as 10, matches nothing and stays at index
            // 0, shown as "00".
            int minute = preselectedTime.get(Calendar.MINUTE);
            int minuteIndex = 0;
            for (int i = 0; i < minuteValues.length; i++) {
                if (minute == minuteValues[i]) {
                    minuteIndex = i;
                    break;
                }
            }
            minutePicker.setValue(minuteIndex);
            // The labels fit the range 0 to 3 set above, four values for four labels.
            minutePicker.setDisplayedValues(minuteLabels);
            minutePicker.setWrapSelectorWheel(true);
            minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        } catch (IllegalStateException ex) {
            minutePicker = view.findViewById(R.id.minute);
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(minuteLabels.length - 1);

            int index = 0;
            int minute = preselectedTime.get(Calendar.MINUTE);
            for (int i = 0; i < minuteValues.length; i++) {
                if (minute == minuteValues[i]) {
                    index = i;
                    break;
                }
            }
            minutePicker.setValue(index);

            minutePicker.setDisplayedValues(minuteLabels);
            minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        }

        TextView tv = view.findViewById(R.id.title);
        tv.setText(title);

        TextView button = view.findViewById(R.id.picker_ok);
        // The button labels come from a different R class than the layout and ids.
        button.setText(com.syralor.datepickernew.R.string.androidp_preload_ok);
        button.setOnClickListener(this);

        TextView cancelButton = view.findViewById(R.id.picker_cancel);
        cancelButton.setText(com.syralor.datepickernew.R.string.androidp_preload_cancel);
        cancelButton.setOnClickListener(this);

        return view;
    }
}
