/*
 * Shows the referral introduction with the points a referral earns, and its button opens
 * ReferFriendFormActivity. The amount is 500 unless the caller passed an
 * AppLoyaltyPossiblePointsRS under extra.points that lists a REFERRAL entry, whose points are then
 * used. onClick passes the chosen amount on as an int under the same key.
 */
package com.syralor.handset.hub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.AppLoyaltyPossiblePointsRS;

import unnamed.BaseLoginActivity;
import unnamed.HandsetUtils;

public class ReferFriendHomeActivity extends BaseLoginActivity implements View.OnClickListener {

    public static final int DEFAULT_ZERO = 0;
    /**
     * Null when the caller passes no extra.points; only its REFERRAL entry is read.
     */
    public AppLoyaltyPossiblePointsRS possiblePoints;
    public int points;

    public ReferFriendHomeActivity() {
        // Fallback used when no REFERRAL entry is found.
        this.points = 500;
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_hub_refer_friend_home;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_hub_refer_a_friend;
    }

    @Override
    public final String getAnalyticsKey() {
        return "HubReferFriendInfo";
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent callerIntent   = getIntent();

        if (callerIntent.hasExtra("extra.points")) {
            this.possiblePoints = (AppLoyaltyPossiblePointsRS) callerIntent.getParcelableExtra("extra.points");
        }

        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        this.findViewById(R.id.hub_refer_friend_button).setOnClickListener(this);

        if(this.possiblePoints != null && this.possiblePoints.getPoints() != null) 
        for(AppLoyaltyPossiblePointsRS.Points point : this.possiblePoints.getPoints()) {
            // Stops at the first REFERRAL entry; == works here because each enum constant is a
            // single instance.
            if(point.getName() == AppLoyaltyPossiblePointsRS.Points.Name.REFERRAL) {
                this.points = point.getPoint();
                break;
            }
        }

        ((TextView)(this.findViewById(R.id.hub_transaction_points))).setText("+" + this.points);
        ((TextView)(this.findViewById(R.id.hub_refer_friend_earn_text))).setText(HandsetUtils.formatString(this, R.string.androidp_preload_hub_simply_refer_earn, new String[] { "" + this.points}));
        ((TextView)(this.findViewById(R.id.textView_earn_info1))).setText(HandsetUtils.formatString(this, R.string.androidp_preload_hub_about_refer_friend_a1, new String[] { "" + this.points}));
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.hub_refer_friend_button) {
            final Intent intent = new Intent(this, ReferFriendFormActivity.class);
            // The same key carries a parcelable into this screen and an int out of it; the form
            // reads it with getIntExtra and a default of 500.
            intent.putExtra("extra.points", this.points);
            this.startActivity(intent);
        }
    }
}
