/*
 * Base fragment that, once its view exists, gives the toolbar a back-arrow icon and makes tapping
 * it perform the activity's back action; inside a BaseLoginActivity it first records that home was
 * pressed.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.syralor.datepickernew.R;

public class ToolbarFragment extends Fragment {
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Subclass layouts must contain a view with id toolbar, or the next call fails on null.
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.blue_arrow, getContext().getTheme()));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (getActivity() instanceof BaseLoginActivity) {
                    ((BaseLoginActivity) getActivity()).setWasHomePressed(true);
                }
                // The flag is set before this call, so the activity can see it while it handles
                // back.
                getActivity().onBackPressed();
            }
        });
    }
}
