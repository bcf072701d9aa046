/*
 * Click handler that toggles an ExpandableBoxView's explanation section and swaps its chevron icon
 * text to match.
 */
package unnamed;

import android.view.View;

import com.syralor.datepickernew.R;
import com.syralor.handset.ui.ExpandableBoxView;

public final class ExpandableBoxClickListener implements View.OnClickListener
{
    public final ExpandableBoxView box;
    
    public ExpandableBoxClickListener(final ExpandableBoxView box) {
        this.box = box;
    }
    
    @Override
    public final void onClick(final View v) {
        final ExpandableBoxView box = this.box;
        // Only GONE counts as closed, so a VISIBLE or INVISIBLE layout is collapsed on click.
        if (box.explanationLayout.getVisibility() == View.GONE) {
            ViewVisibility.expand(box.explanationLayout);
            box.expandButtonView.setText(R.string.rcicons_solid_chevron_up);
        }
        else {
            ViewVisibility.collapse(box.explanationLayout);
            box.expandButtonView.setText(R.string.rcicons_solid_chevron_down);
        }
    }
}
