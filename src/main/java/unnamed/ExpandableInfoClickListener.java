package unnamed;

import android.view.View;
import android.view.ViewGroup;
import com.syralor.handset.R;

/**
 * Opens or closes an expandable header: a tap on its title row shows or hides the rows below it.
 * Mode 0 is the only mode its callers use.
 */
public final class ExpandableInfoClickListener implements View.OnClickListener {

    public final int mode;
    public final ViewGroup expandable;

    public ExpandableInfoClickListener(int mode, ViewGroup expandable) {
        this.mode = mode;
        this.expandable = expandable;
    }

    @Override
    public void onClick(View view) {
        View content = expandable.findViewById(R.id.expandable_header_content);
        if (content != null) {
            content.setVisibility(content.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
