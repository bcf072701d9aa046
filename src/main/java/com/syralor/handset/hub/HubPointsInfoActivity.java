/*
 * Shows the points information page and offers two routes to HubAboutActivity: the know-more
 * button and the info menu item. Both routes carry the "extra.points" object received at launch,
 * when there is one, so the help page can pass it on to HubEarningPointsActivity.
 */
package com.syralor.handset.hub;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.AppLoyaltyPossiblePointsRS;

import unnamed.BaseLoginActivity;

public class HubPointsInfoActivity extends BaseLoginActivity implements View.OnClickListener {

    /**
     * Null unless the launching intent had "extra.points"; HubAboutActivity is then opened without
     * the extra.
     */
    public AppLoyaltyPossiblePointsRS mPoints;

    @Override
    public final String getAnalyticsKey() {
        return "HubPointsInformation";
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_hub_points_info;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_hub_your_points;
    }

    @Override
    public final boolean getDisplayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity itself is the listener, so onClick tells the button apart by its view id.
        findViewById(R.id.know_more_button).setOnClickListener(this);

        Intent intent = getIntent();
        if (intent.hasExtra("extra.points")) {
            mPoints = intent.getParcelableExtra("extra.points");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.know_more_button) {
            Intent intent = new Intent(this, HubAboutActivity.class);
            if (mPoints != null) {
                intent.putExtra("extra.points", mPoints);
            }
            startActivity(intent);
        }
    }



    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.info, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opens the same screen with the same extra as the know-more button in onClick.
        if (id == R.id.menu_info) {
            Intent intent = new Intent(this, HubAboutActivity.class);
            if (mPoints != null) {
                intent.putExtra("extra.points", mPoints);
            }
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
