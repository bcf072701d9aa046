/*
 * Feeds a list in which position 0 is a summary header and positions 1 to n are the reviews at
 * index position − 1. getCount, getItem and getView all use that one-row offset. Every call
 * inflates a fresh view and never reuses convertView.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.AppReview;

import java.util.List;

/**
 * The reviews tab's list: row 0 is the summary header (supplier logo, score from reviews, rating),
 * as QuestionAdapter shows it, and each review takes one row after it.
 */
public final class ReviewsAdapter extends BaseAdapter {
    public final List<AppReview> reviews;
    public final Context context;
    public final String imageUrl;
    public final Spannable ratingText;
    public final String headerText;

    public ReviewsAdapter(List<AppReview> reviews, Context context, String imageUrl, Spannable ratingText, String headerText) {
        this.reviews = reviews;
        this.context = context;
        this.imageUrl = imageUrl;
        this.ratingText = ratingText;
        this.headerText = headerText;
    }

    @Override
    public int getCount() {
        // The extra row is the header, so an empty review list still shows the header alone, with
        // a count of 1.
        return reviews.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The header has no item, so position 0 gives null; for example, position 3 gives
        // reviews.get(2).
        return position > 0 ? reviews.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            View header = LayoutInflater.from(context).inflate(R.layout.layout_review_summary_header, parent, false);
            // With no URL, no image is requested and the logo view keeps whatever the layout
            // inflated.
            if (!StringUtils.isEmpty(imageUrl)) {
                ImageRequest request = ImageLoader.get().load(imageUrl);
                // The logo is resized to 76 × 39 dp converted to pixels for the screen density; at
                // a density of 2.0 that is 152 × 78 px.
                request.data.resize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76, context.getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39, context.getResources().getDisplayMetrics()));
                request.into((ImageView) header.findViewById(R.id.sr_iv_logo), null);
            }
            ((TextView) header.findViewById(R.id.summary_header_txt)).setText(headerText);
            ((TextView) header.findViewById(R.id.sr_tv_description)).setText(ratingText);
            return header;
        }
        View row = LayoutInflater.from(context).inflate(R.layout.layout_review_item, parent, false);
        AppReview review = (AppReview) getItem(position);
        ((TextView) row.findViewById(R.id.review_item_name)).setText(review.getName());
        ((TextView) row.findViewById(R.id.review_item_date)).setText(review.getDate());
        ((TextView) row.findViewById(R.id.review_item_score)).setText(review.getScore());
        ((TextView) row.findViewById(R.id.review_item_comment)).setText(review.getComment());
        return row;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row, the header included, reports itself disabled, so the list shows no selection
        // and sends no item clicks.
        return false;
    }
}
