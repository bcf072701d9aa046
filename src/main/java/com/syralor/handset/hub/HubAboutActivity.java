/*
 * Shows the hub help page as four expandable sections (general questions, points, reviews,
 * referring a friend) and turns bracketed text in two answers into links. The loyalty points
 * object arrives under the "extra.points" extra. It is passed on when a link opens
 * HubEarningPointsActivity, so the earnings, info and help screens all hand the same object
 * around. The referral answer reads the static SyraLorApp.referralPoints, which
 * HubEarningPointsActivity sets while it binds its rows.
 */
package com.syralor.handset.hub;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.controllers.SyraLorApp;
import com.syralor.handset.model.response.AppLoyaltyPossiblePointsRS;
import com.syralor.handset.ui.ExpandableInfoLayout;

import unnamed.BaseLoginActivity;
import unnamed.HandsetUtils;

public class HubAboutActivity extends BaseLoginActivity {

    /**
     * Null when the launching intent carried no "extra.points". A link click then starts
     * HubEarningPointsActivity without the extra, and that screen sets no adapter on its list.
     */
    public AppLoyaltyPossiblePointsRS mPoints;
    /**
     * Both link texts share this span, and a click from the a1 or the a10 text view opens
     * HubEarningPointsActivity. A click from any other view does nothing.
     */
    public final ClickableSpan mPointsSpan = new ClickableSpan() {
        @Override
        public final void onClick(View view) {
            if (view.getId() == R.id.about_a1_text_view || view.getId() == R.id.about_a10_text_view) {
                AppLoyaltyPossiblePointsRS points = mPoints;
                Intent intent = new Intent(HubAboutActivity.this, HubEarningPointsActivity.class);
                if (points != null) {
                    intent.putExtra("extra.points", points);
                }
                HubAboutActivity.this.startActivity(intent);
            }
        }
    };

    @Override
    public final String getAnalyticsKey() {
        return "HubAbout";
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_hub_about;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_hub_about;
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent.hasExtra("extra.points")) {
            mPoints = intent.getParcelableExtra("extra.points");
        }

        final ExpandableInfoLayout generalQuestions = findViewById(R.id.general_questions_expandable_info);
        generalQuestions.setTitleAndSubtitle(getString(R.string.androidp_preload_hub_general_questions), "");
        generalQuestions.setContent(R.layout.view_hub_about_general_questions);

        final ExpandableInfoLayout aboutPoints = findViewById(R.id.about_points_expandable_info);
        aboutPoints.setTitleAndSubtitle(getString(R.string.androidp_preload_hub_about_points), "");
        aboutPoints.setContent(R.layout.view_hub_about_points);

        // These lookups come after the points section's setContent, and their ids are the two that
        // mPointsSpan accepts on click.
        TextView a1TextView = findViewById(R.id.about_a1_text_view);
        String a1Text = getResources().getString(R.string.androidp_preload_hub_about_points_a1);
        applyLinkSpan(a1TextView, a1Text);

        TextView a10TextView = findViewById(R.id.about_a10_text_view);
        String a10Text = getResources().getString(R.string.androidp_preload_hub_about_points_a10);
        applyLinkSpan(a10TextView, a10Text);

        final ExpandableInfoLayout reviews = findViewById(R.id.reviews_expandable_info);
        reviews.setTitleAndSubtitle(getString(R.string.androidp_preload_hub_about_reviews), "");
        reviews.setContent(R.layout.view_hub_about_reviews);

        final ExpandableInfoLayout referFriend = findViewById(R.id.refer_friend_expandable_info);
        referFriend.setTitleAndSubtitle(getString(R.string.androidp_preload_hub_refer_a_friend), "");
        referFriend.setContent(R.layout.view_hub_about_refer_friend);

        final TextView a1= referFriend.findViewById(R.id.refer_friend_a1_text_view);
        // Reads the static value that HubEarningPointsActivity writes when it binds a REFERRAL
        // row. Until a row is bound, it shows whatever value SyraLorApp holds.
        String text = HandsetUtils.formatString(this, R.string.androidp_preload_hub_about_refer_friend_a1,
                new String[]{SyraLorApp.referralPoints + ""});
        a1.setText(text);
    }

    // The link text is marked with [ ] in the resource; the span covers it once the brackets are stripped.
    public final void applyLinkSpan(final TextView a1TextView, String text) {
        // Worked case: for "Tap [here] now", start is 4 and end is 9. If stripBraces removes just
        // the two brackets, the result is "Tap here now", and a span from 4 to 8 covers exactly
        // "here".
        int start = TextUtils.indexOf(text, "[");
        int end = TextUtils.indexOf(text, "]");
        CharSequence strippedText = HandsetUtils.stripBraces(text);
        SpannableString spanText = new SpannableString(strippedText);
        // Text with no "[" is shown as plain text, though the link movement method is still set on
        // the view.
        if (start != -1) {
            // The colour span only gives the link its look, and mPointsSpan gives it the click
            // over the same range.
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_hyperlink)), start, end - 1, 0);
            spanText.setSpan(mPointsSpan, start, end - 1, 0);
        }
        a1TextView.setText(spanText);
        // LinkMovementMethod passes taps on to the ClickableSpan; without it the blue text would
        // not respond.
        a1TextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
