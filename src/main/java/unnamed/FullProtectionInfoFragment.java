/*
 * Builds a full-protection info screen: a collapsing toolbar header with a background image, five
 * expandable text sections, and a contact view that receives the trip JSON from the fragment
 * arguments. onViewCreated sets up the toolbar's title and its fading and translating header
 * views. It waits for the first layout pass before loading the background, so the image's measured
 * height is known. The fragment then listens to its scroll view, and onScrolled turns the scroll
 * position into a collapse factor for the toolbar layout. Both methods share the toolbarLayout
 * field, which is set in onViewCreated.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.syralor.datepickernew.R;
import com.syralor.handset.trips.FullProtectionInfoSection5;
import com.syralor.handset.ui.CollapsingToolbarLayout;
import com.syralor.handset.ui.ExpandableInfoLayout;
import com.syralor.handset.ui.ObservableScrollView;

public class FullProtectionInfoFragment extends BaseToolbarFragment implements ObservableScrollView.OnScrollListener, View.OnClickListener {
    public ImageView backgroundImage;
    public CollapsingToolbarLayout toolbarLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_full_protection_info;
    }

    @Override
    public String getAnalyticsKey() {
        return "FullProtectionInfo";
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onScrolled reads this field, and the scroll listener is attached only further down,
        // after the field is set.
        this.toolbarLayout = ((CollapsingToolbarLayout) view.findViewById(R.id.full_protection_info_toolbar_layout));
        this.toolbarLayout.addTextEntry(R.id.full_protection_info_title_collapsed, R.id.full_protection_info_title_expanded, getString(R.string.androidp_preload_der_text_fullprotection), "sans-serif");
        this.toolbarLayout.setFadeOutView(R.id.full_protection_info_header_text);
        this.toolbarLayout.setFadeOutView(R.id.full_protection_info_header_icon);
        this.toolbarLayout.setTranslateYView(R.id.full_protection_info_header_text);
        this.toolbarLayout.setTranslateYView(R.id.full_protection_info_header_icon);
        this.backgroundImage = this.toolbarLayout.getBgImg();
        ImageView backgroundImage = this.backgroundImage;
        // Without a background image, the scrim color and the image load are both skipped.
        if (backgroundImage != null) {
            this.toolbarLayout.setBackgroundScrimColor(getResources().getColor(R.color.rc_primary));
            backgroundImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the image loads once, on the first
                    // layout pass, and not on every relayout.
                    FullProtectionInfoFragment.this.backgroundImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    FullProtectionInfoFragment fullProtectionInfoFragment = FullProtectionInfoFragment.this;
                    // This dimension is used while the image is still unmeasured at zero height; a
                    // measured height of, say, 420 px replaces it.
                    int height = (int) fullProtectionInfoFragment.getResources().getDimension(R.dimen.toolbar_large_height);
                    if (FullProtectionInfoFragment.this.backgroundImage.getHeight() > 0) {
                        height = FullProtectionInfoFragment.this.backgroundImage.getHeight();
                    }
                    ImageRequest imageRequest = ImageLoader.getInstance().load(R.drawable.bg_full_protection);
                    imageRequest.options.resize(0, height);
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached when layout fires.
                    Context context = FullProtectionInfoFragment.this.requireContext();
                    ColorOverlayTransformation transformation = new ColorOverlayTransformation();
                    transformation.overlayColor = Integer.MIN_VALUE;
                    transformation.context = context;
                    imageRequest.transform(transformation);
                    imageRequest.into(FullProtectionInfoFragment.this.backgroundImage, null);
                }
            });
        }
        ((ObservableScrollView) view.findViewById(R.id.full_protection_info_scroller)).setOnScrollListener(this);
        // Each of the five sections gets a title, a subtitle and a content layout, and its ids,
        // strings and layouts are paired by section number.
        ExpandableInfoLayout expandableInfoLayout = (ExpandableInfoLayout) view.findViewById(R.id.full_protection_info_section_1);
        expandableInfoLayout.setTitleAndSubtitle(getString(R.string.androidp_preload_excessprotbulletthreeheader), getString(R.string.androidp_preload_full_prot_against_damage));
        expandableInfoLayout.setContent(R.layout.full_protection_info_section_1);
        expandableInfoLayout = (ExpandableInfoLayout) view.findViewById(R.id.full_protection_info_section_2);
        expandableInfoLayout.setTitleAndSubtitle(getString(R.string.androidp_preload_additional_cover), getString(R.string.androidp_preload_full_prot_against_unforseen));
        expandableInfoLayout.setContent(R.layout.full_protection_info_section_2);
        expandableInfoLayout = (ExpandableInfoLayout) view.findViewById(R.id.full_protection_info_section_3);
        expandableInfoLayout.setTitleAndSubtitle(getString(R.string.androidp_preload_how_does_it_work), getString(R.string.androidp_preload_how_does_full_prot_work));
        expandableInfoLayout.setContent(R.layout.full_protection_info_section_3);
        expandableInfoLayout = (ExpandableInfoLayout) view.findViewById(R.id.full_protection_info_section_4);
        expandableInfoLayout.setTitleAndSubtitle(getString(R.string.androidp_preload_other_protection_options), getString(R.string.androidp_preload_how_else_protect_excess));
        expandableInfoLayout.setContent(R.layout.full_protection_info_section_4);
        ExpandableInfoLayout expandableInfoLayout2 = (ExpandableInfoLayout) view.findViewById(R.id.full_protection_info_section_5);
        expandableInfoLayout2.setTitleAndSubtitle(getString(R.string.androidp_preload_outstanding_customer_service), getString(R.string.androidp_preload_pride_in_customer_satisfaction));
        // The fragment must carry arguments, since the next line reads arg.trip_json from them
        // with no null check, and it looks for the contact view inside this section.
        expandableInfoLayout2.setContent(R.layout.full_protection_info_section_5);
        ((FullProtectionInfoSection5) expandableInfoLayout2.findViewById(R.id.full_protection_info_contact)).setTripJsonStr(getArguments().getString("arg.trip_json"));
    }

    @Override
    public void onScrolled(int scrollY) {
        // Take a layout height of 300 and a toolbar view height of 100. A scrollY of 50 leaves 250
        // > 100, so the factor is 50 / 200 = 0.25. From a scrollY of 200 on, the test fails and
        // the factor is clamped at 1.0.
        if (((float) this.toolbarLayout.getHeight()) - ((float) scrollY) > ((float) this.toolbarLayout.getToolbarViewHeight())) {
            float factor = ((float) scrollY) / ((float) (this.toolbarLayout.getHeight() - this.toolbarLayout.getToolbarViewHeight()));
            // The raw scroll offset is stored in both branches, before the factor is applied.
            this.toolbarLayout.toolbarHeightOffset = scrollY;
            this.toolbarLayout.setScrollOffset(factor);
            return;
        }
        this.toolbarLayout.toolbarHeightOffset = scrollY;
        this.toolbarLayout.setScrollOffset(1.0f);
    }
}
