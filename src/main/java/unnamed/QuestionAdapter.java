/*
 * Supplies an AdapterView with one summary header row followed by one row per question. Position 0
 * inflates the header and fills it with the logo, header, description and footer text. Each later
 * position i shows questions.get(i - 1), with a label chosen by the question number and the score
 * formatted to one decimal. isEnabled returns false for every position, so no row can be clicked
 * or selected.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Question;

import java.util.ArrayList;
import java.util.List;

public final class QuestionAdapter extends BaseAdapter {
    public final List<Question> questions;
    public final Context mContext;
    public final String mReviewCount;
    public final String imageUrl;
    public final Spannable descriptionText;
    public final String headerText;
    public final Spannable footerText;

    public QuestionAdapter(ArrayList<Question> questions, Context context, String reviewCount, String imageUrl, String headerText, SpannableString descriptionText, SpannableString footerText) {
        this.questions = questions;
        this.mContext = context;
        this.mReviewCount = reviewCount;
        this.imageUrl = imageUrl;
        this.descriptionText = descriptionText;
        this.headerText = headerText;
        this.footerText = footerText;
    }

    @Override
    public final int getCount() {
        // One extra position for the header, so an empty question list still shows one row.
        return this.questions.size() + 1;
    }

    @Override
    public final Object getItem(int i) {
        // Position 0 is the header and has no question, so it returns null; position 3, for
        // example, returns the question at index 2.
        if (i > 0) {
            return this.questions.get(i - 1);
        }
        return null;
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so an id stays tied to a question only while the list is
        // unchanged.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        String string;
        int questionTextId;
        Context context = this.mContext;
        if (i == 0) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.layout_review_summary_header, viewGroup, false);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.sr_iv_logo);
            TextView textView = (TextView) inflate.findViewById(R.id.summary_header_txt);
            TextView textView2 = (TextView) inflate.findViewById(R.id.sr_tv_description);
            TextView textView3 = (TextView) inflate.findViewById(R.id.footer_text);
            textView3.setVisibility(View.VISIBLE);
            textView3.setText(this.footerText);
            // The logo is requested only for a non-empty imageUrl; otherwise the image view keeps
            // whatever the layout gives it.
            if (!StringUtils.isEmpty(this.imageUrl)) {
                ImageRequest request = ImageLoader.get().load(this.imageUrl);
                // The logo is requested at 76 x 39 dp; at density 2 that is 152 x
                // 78 px, and the casts truncate fractions.
                int applyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76.0f, context.getResources().getDisplayMetrics());
                int applyDimension2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39.0f, context.getResources().getDisplayMetrics());
                request.data.resize(applyDimension, applyDimension2);
                request.into(imageView, null);
            }
            textView2.setText(this.descriptionText);
            textView.setText(this.headerText);
            return inflate;
        }
        View inflate2 = LayoutInflater.from(context).inflate(R.layout.layout_details_reviews_item, viewGroup, false);
        LinearLayout linearLayout = (LinearLayout) inflate2.findViewById(R.id.id_ll_details_reviews_item);
        TextView textView4 = (TextView) inflate2.findViewById(R.id.id_tv_details_reviews_item_question);
        TextView textView5 = (TextView) inflate2.findViewById(R.id.id_tv_details_reviews_item_score);
        Question question = (Question) getItem(i);
        // The question number picks the label: 1 to 4, 6 and 7 use fixed strings, 8 formats in the
        // review count, and 5 or any other number leaves the label empty.
        switch (Integer.parseInt(question.getQ())) {
            case 1:
                questionTextId = R.string.androidp_preload_ratings_q1;
                string = context.getResources().getString(questionTextId);
                break;
            case 2:
                questionTextId = R.string.androidp_preload_ratings_q2;
                string = context.getResources().getString(questionTextId);
                break;
            case 3:
                questionTextId = R.string.androidp_preload_ratings_q3;
                string = context.getResources().getString(questionTextId);
                break;
            case 4:
                questionTextId = R.string.androidp_preload_ratings_q4;
                string = context.getResources().getString(questionTextId);
                break;
            case 5:
            default:
                string = "";
                break;
            case 6:
                questionTextId = R.string.androidp_preload_ratings_q6;
                string = context.getResources().getString(questionTextId);
                break;
            case 7:
                questionTextId = R.string.androidp_preload_ratings_q7;
                string = context.getResources().getString(questionTextId);
                break;
            case 8:
                String[] strArr = {this.mReviewCount};
                questionTextId = R.string.androidp_preload_ratings_q8;
                string = HandsetUtils.formatString(context, questionTextId, strArr);
                break;
        }
        textView4.setText(string);
        String score = question.getScore();
        // A non-empty score is parsed and shown with one decimal in the default locale, so "4"
        // shows as 4.0 and "3.14159" as 3.1; a null or empty score is set as it is.
        if (score != null && score.length() > 0) {
            score = String.format("%.1f", Double.valueOf(Double.parseDouble(score)));
        }
        textView5.setText(score);
        return inflate2;
    }

    @Override
    public final boolean isEnabled(int i) {
        return false;
    }
}
