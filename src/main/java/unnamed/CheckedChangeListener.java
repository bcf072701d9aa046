/*
 * Reacts to a compound button's check change according to the kind fixed at construction. Kind 0
 * does nothing. Any other kind treats the target view as a SwitchTextView: it recolours the thumb
 * and track of that view's switch to match the new state, then passes the change on to the view's
 * checkChangeListener if one is set.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.syralor.datepickernew.R;
import com.syralor.handset.ui.SwitchTextView;

/**
 * Handles checked changes either for a {@link Chip} or for a {@link SwitchTextView}, chosen by
 * {@code kind}.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final View view;

    public CheckedChangeListener(int kind, View target) {
        this.kind = kind;
        this.view = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                // A Chip's own internal listener (the served material library keeps it private;
                // no app code makes this kind), so nothing is done here.
                break;
            default:
                // Throws ClassCastException if a listener with a non-zero kind was built with
                // another type of view.
                SwitchTextView switchTextView = (SwitchTextView) view;
                if (isChecked) {
                    // Tinting is skipped when the switch has no thumb drawable. MULTIPLY
                    // multiplies the colour into the drawable's own pixels, so a white thumb shows
                    // exactly rc_blue.
                    if (switchTextView.switchView.getThumbDrawable() != null) {
                        switchTextView.switchView.getThumbDrawable().setColorFilter(ContextCompat.getColor(switchTextView.switchView.getContext(), R.color.rc_blue), PorterDuff.Mode.MULTIPLY);
                        switchTextView.switchView.getTrackDrawable().setColorFilter(ContextCompat.getColor(switchTextView.switchView.getContext(), R.color.rc_pale_blue), PorterDuff.Mode.MULTIPLY);
                    }
                } else {
                    // The unchecked state uses the grey thumb and track colours, so turning the
                    // switch off restores its neutral look.
                    if (switchTextView.switchView.getThumbDrawable() != null) {
                        switchTextView.switchView.getThumbDrawable().setColorFilter(ContextCompat.getColor(switchTextView.switchView.getContext(), R.color.rc_switch_thumb_grey), PorterDuff.Mode.MULTIPLY);
                        switchTextView.switchView.getTrackDrawable().setColorFilter(ContextCompat.getColor(switchTextView.switchView.getContext(), R.color.rc_switch_track_grey), PorterDuff.Mode.MULTIPLY);
                    }
                }
                // The listener runs after tinting, so it sees the switch already recoloured; with
                // no listener set, the change ends here.
                if (switchTextView.checkChangeListener != null) {
                    switchTextView.checkChangeListener.onCheckChanged(switchTextView, isChecked);
                }
                break;
        }
    }
}
