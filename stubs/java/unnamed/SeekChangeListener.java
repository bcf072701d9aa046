// Stand-in for the seek listener of IndicatorSeekBar (com.warkiz.widget), which is not served on
// Maven Central; the app names it in this package, with its seek parameters as a FloatHolder.
package unnamed;

import com.warkiz.widget.IndicatorSeekBar;

public interface SeekChangeListener {
    void onSeeking(FloatHolder seekParams);

    void onStartTrackingTouch();

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
