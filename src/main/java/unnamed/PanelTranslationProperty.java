/*
 * Exposes a SlidingPanelLayout's panel translation as an android.util.Property, so an animator can
 * read and write it. get and set pass straight to the layout's static accessors, boxing the value
 * as a Float.
 */
package unnamed;

import android.util.Property;

import com.syralor.handset.ui.SlidingPanelLayout;

/** The panel's translation, as a property its animators drive. */
public final class PanelTranslationProperty extends Property<SlidingPanelLayout, Float> {
    public PanelTranslationProperty(Class<Float> type, String name) {
        super(type, name);
    }

    @Override
    public Float get(SlidingPanelLayout layout) {
        return SlidingPanelLayout.getPanelTranslation(layout);
    }

    @Override
    public void set(SlidingPanelLayout layout, Float value) {
        SlidingPanelLayout.setPanelTranslation(layout, value);
    }
}
