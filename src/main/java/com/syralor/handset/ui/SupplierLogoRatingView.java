/*
 * Shows a supplier's logo, a rating rank word and a styled score. The constructor inflates one of
 * two layouts, chosen by an experiment flag. bindRating loads the logo image and then shows or
 * hides the rank and score views according to its input.
 */
package com.syralor.handset.ui;

import android.text.Spanned;
import android.view.View;
import unnamed.ExperimentsProvider;
import unnamed.ExperimentsRepository;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;

import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import unnamed.CommonHelper;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.NetworkChecker;
import unnamed.StringUtils;

public class SupplierLogoRatingView extends RelativeLayout {
    public final ImageView logoView;
    public final TextView ratingValueView;
    public final TextView ratingTextView;

    public SupplierLogoRatingView(Context context) {
        super(context);
        // Whichever layout the flag selects must contain the three ids looked up below.
        inflate(getContext(), new ExperimentsProvider(ExperimentsRepository.getInstance(getContext())).useAlternateSupplierLayout() ? 2131558722 : R.layout.view_supplier_logo_rating, this);
        this.logoView = (ImageView) findViewById(R.id.supplier_logo);
        this.ratingValueView = (TextView) findViewById(R.id.supplier_rating_value);
        this.ratingTextView = (TextView) findViewById(R.id.supplier_rating_text);
    }

    public final void bindRating(int rank, Context context, String logoUrl, String ratingScore) {
        // Clearing first means an empty logoUrl leaves no earlier logo behind on a reused view.
        this.logoView.setImageDrawable(null);
        if (!StringUtils.isEmpty(logoUrl)) {
            ImageRequest request = ImageLoader.get().load(logoUrl);
            request.placeholder(R.drawable.search_placeholder);
            // The target is 76 by 39 dp in pixels, for example 228 by 117 at a density of 3, and
            // the image is resized to it before display.
            int applyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76.0f, getResources().getDisplayMetrics());
            int applyDimension2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39.0f, getResources().getDisplayMetrics());
            request.data.resize(applyDimension, applyDimension2);
            request.into(this.logoView, null);
        }
        // The rank (1 is the best band) is shown as its word only when positive; zero or less hides the view.
        if (rank > 0) {
            this.ratingValueView.setVisibility(View.VISIBLE);
            this.ratingValueView.setText(NetworkChecker.ratingRankText(rank, context));
        } else {
            this.ratingValueView.setVisibility(View.GONE);
        }
        // A score that StringUtils.isBlank rejects hides the text view. Otherwise the first
        // ratingScore.length() characters get 1.25 times the size and the theme's textBody
        // appearance; for 8.6 that is the first three characters.
        if (!StringUtils.isBlank(ratingScore)) {
            CharSequence concat = CommonHelper.concat(ratingScore, " / 10");
            SpannableString spannableString = new SpannableString(concat);
            // Text inserted at either edge is not styled.
            spannableString.setSpan(new RelativeSizeSpan(1.25f), 0, ratingScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TypedValue textAppearance = new TypedValue();
            // resolveAttribute with resolveRefs set to true yields the style resource id that
            // TextAppearanceSpan needs.
            context.getTheme().resolveAttribute(R.attr.textBody, textAppearance, true);
            spannableString.setSpan(new TextAppearanceSpan(context, textAppearance.resourceId), 0, ratingScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.ratingTextView.setText(spannableString);
            this.ratingTextView.setVisibility(View.VISIBLE);
            return;
        }
        this.ratingTextView.setVisibility(View.GONE);
    }
}
