/*
 * Shows the logos of the suppliers passed under args.suppliers as image views in the
 * supplier_logos row. The mapper turns the suppliers into a list of integer ids, LogoViewFactory
 * creates the views, and their animations then start in shuffled order with staggered delays.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syralor.handset.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SupplierLogoFragment extends ToolbarFragment {
    private static final int DELAY_MILLIS = 3000;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_supplier_logo, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Without arguments or without that key the layout stays as inflated.
        if (getArguments() != null && getArguments().containsKey("args.suppliers")) {
            ArrayList parcelableArrayList = getArguments().getParcelableArrayList("args.suppliers");
            SupplierLogoMapper mapper = new SupplierLogoMapper(getContext());
            List<Integer> list = mapper.map(parcelableArrayList);
            // An empty mapping result creates no views.
            if (ListUtils.isListNotEmpty(list)) {
                ArrayList<ImageView> viewsForImages = LogoViewFactory.addImageViews((LinearLayout) view.findViewById(R.id.supplier_logos), getContext(), list, true, null);
                // Shuffling the list randomises which logo animates first.
                Collections.shuffle(viewsForImages);
                // Stagger the logo animations across DELAY_MILLIS
                int delayStep = viewsForImages.size() != 0 ? DELAY_MILLIS / viewsForImages.size() + 1 : 0;
                for (int index = 0; index < viewsForImages.size(); index++) {
                    ImageView imageView = viewsForImages.get(index);
                    ViewAnimations.animate(imageView).prepare().delay(index * delayStep).build().start();
                }
            }
        }
    }
}
