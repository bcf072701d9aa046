/*
 * Lists the ways to earn loyalty points in a two-column grid under a full-width greeting header.
 * The points object comes in the "extra.points" extra. When that object holds at least one entry,
 * PointsAdapter gets the list, the logged-in person's first name and the active points total.
 * Position 0 is the header, and position n shows entry n-1 with a glyph or an image, a description
 * and its points. Binding a REFERRAL row also stores its points in SyraLorApp.referralPoints for
 * HubAboutActivity, and the info menu item forwards the same object to HubPointsInfoActivity.
 */
package com.syralor.handset.hub;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syralor.datepickernew.R;
import com.syralor.handset.controllers.SyraLorApp;
import com.syralor.handset.model.response.AppLoyaltyPossiblePointsRS;
import com.syralor.handset.model.response.Person;

import java.util.ArrayList;

import unnamed.AppComponentHolder;
import unnamed.BaseLoginActivity;
import unnamed.GridDividerItemDecoration;
import unnamed.HandsetUtils;

public class HubEarningPointsActivity extends BaseLoginActivity {

    /**
     * Stays null without the extra. The grid then gets no adapter, and the info screen is started
     * without points.
     */
    public AppLoyaltyPossiblePointsRS mPoints;

    @Override
    public final String getAnalyticsKey() {
        return "HubEarningPoints";
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.activity_hub_earning_points;
    }

    @Override
    public final int getToolbarTitle() {
        return R.string.androidp_preload_hub_earning_points;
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

        RecyclerView recyclerView = findViewById(R.id.hub_recycler_view);
        recyclerView.setHasFixedSize(true);

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // The header takes the whole row, every other item one column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                // For example, five entries give six positions: the header alone on the first row,
                // then rows of (1,2), (3,4) and (5).
                return (position == 0) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        GridDividerItemDecoration decoration = new GridDividerItemDecoration();

        // Reads the divider drawable from the theme attribute at index 0 of
        // GridDividerItemDecoration.ATTRS. The TypedArray is recycled straight after because it is
        // a pooled object that must be given back.
        final TypedArray a = obtainStyledAttributes(GridDividerItemDecoration.ATTRS);
        decoration.divider = a.getDrawable(0);
        a.recycle();

        recyclerView.addItemDecoration(decoration);

        if (mPoints != null) {
            ArrayList<AppLoyaltyPossiblePointsRS.Points> points = mPoints.getPoints();
            // An empty or missing list leaves the RecyclerView without an adapter, so not even the
            // header appears.
            if (points != null && points.size() > 0) {
                Person person = AppComponentHolder.INSTANCE.get(this).loginModule().getLoginStore().getLogin().getIdentity().getPerson();
                // The first name ends up in the header greeting, next to the active points total.
                String firstName = person.getFirstName();
                PointsAdapter adapter = new PointsAdapter(this, points, firstName, mPoints.getActivePoints());
                recyclerView.setAdapter(adapter);
            }
        }

    }


    /**
     * Adapts the entry list with one extra leading header position. View type 0 is the header and
     * type 1 is an entry. Both inflate into the same PointsViewHolder, and any holder field whose
     * id the inflated layout lacks is null.
     */
    public final class PointsAdapter extends RecyclerView.Adapter {

        public final Context context;
        public final ArrayList<AppLoyaltyPossiblePointsRS.Points> points;
        public final String firstName;
        public final int activePoints;

        public PointsAdapter(Context context, ArrayList<AppLoyaltyPossiblePointsRS.Points> points,
                      String firstName, int activePoints) {
            this.context = context;
            this.points = points;
            this.firstName = firstName;
            this.activePoints = activePoints;
        }

        @Override
        public final int getItemCount() {
            // The +1 is the header. Entry i sits at position i + 1, so with three entries the
            // count is 4.
            return points.size() + 1;
        }

        @Override
        public final int getItemViewType(int position) {
            return (position == 0) ? 0 : 1;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = (viewType == 0) ?
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.view_hub_earning_points_header, parent, false) :
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.view_hub_earning_points_item, parent, false);
            return new PointsViewHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PointsViewHolder viewHolder = (PointsViewHolder) holder;
            if (position == 0) {
                // In the header, the greeting is formatted with the first name and the active
                // total, and the counter shows the same total as plain digits.
                String text = HandsetUtils.formatString(context, R.string.androidp_preload_hub_earning_more_points_desc,
                        new String[]{firstName, activePoints + ""});
                viewHolder.messageTextView.setText(text);
                viewHolder.countTextView.setText(Integer.toString(activePoints));
            } else {
                // Steps past the header, so position 1 reads entry 0.
                AppLoyaltyPossiblePointsRS.Points point = points.get(position - 1);
                String desc = point.getDescription();
                viewHolder.descriptionTextView.setText(desc);

                AppLoyaltyPossiblePointsRS.Points.Name name = point.getName();
                int textResId = getPointsTextResId(name);
                ImageView iconImageView = viewHolder.iconImageView;
                TextView iconTextView = viewHolder.iconTextView;
                // Integer.MIN_VALUE is the marker getPointsTextResId returns for names with no
                // glyph, and those rows show the image view instead. Both views' visibility is set
                // in each branch because holders are reused across rows.
                if (textResId == Integer.MIN_VALUE) {
                    iconTextView.setVisibility(View.GONE);
                    iconImageView.setVisibility(View.VISIBLE);
                } else {
                    iconImageView.setVisibility(View.GONE);
                    iconTextView.setVisibility(View.VISIBLE);
                    iconTextView.setText(textResId);
                    Resources res = getResources();
                    // Starts from the default size on every bind. A recycled holder that last
                    // showed a 6-to-11 or 12-plus row would otherwise keep its larger size. Only
                    // those two names change the size.
                    int textSizeDimResId = R.dimen.rc_icon_text_big_text_size;
                    switch (point.getName()) {
                        case BOOKING_DAYS_6_TO_11:
                            textSizeDimResId = R.dimen.rc_icon_text_hub_bigger_text_size;
                            break;
                        case BOOKING_DAYS_12_PLUS:
                            textSizeDimResId = R.dimen.rc_icon_text_hub_biggest_text_size;
                            break;
                    }
                    float textSize = res.getDimension(textSizeDimResId);
                    // getDimension already returns pixels, hence COMPLEX_UNIT_PX; the default unit
                    // would scale the value a second time.
                    iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }

                // This is a side effect of binding, so the static value only changes once a
                // REFERRAL row is actually bound for display.
                if (point.getName().equals(AppLoyaltyPossiblePointsRS.Points.Name.REFERRAL)) {
                    SyraLorApp.referralPoints = point.getPoint();
                }

                viewHolder.pointsTextView.setText("+" + point.getPoint());
            }
        }


        /**
         * Looks up every id from both layouts. A header holder uses only the message and count
         * views, and an entry holder uses the other four.
         */
        public final class PointsViewHolder extends RecyclerView.ViewHolder {

            public final TextView descriptionTextView;
            public final TextView iconTextView;
            public final ImageView iconImageView;
            public final TextView pointsTextView;
            public final TextView messageTextView;
            public final TextView countTextView;

            public PointsViewHolder(View v) {
                super(v);
                descriptionTextView = v.findViewById(R.id.description_text_view);
                iconTextView = v.findViewById(R.id.icon_text_view);
                iconImageView = v.findViewById(R.id.icon_image_view);
                pointsTextView = v.findViewById(R.id.points_text_view);
                messageTextView = v.findViewById(R.id.message_text_view);
                countTextView = v.findViewById(R.id.count_text_view);
            }
        }

        /**
         * Maps a name to a glyph string. The three booking ranges share the tick, referral and
         * review each get their own glyph, and any other name gets Integer.MIN_VALUE, which
         * onBindViewHolder treats as no glyph.
         */
        private int getPointsTextResId(AppLoyaltyPossiblePointsRS.Points.Name name) {
            int res;
            switch (name) {
                case BOOKING_DAYS_6_TO_11:
                case BOOKING_DAYS_12_PLUS:
                case BOOKING_DAYS_1_TO_5:
                    res = R.string.rcicons_outlined_tick_in_circle;
                    break;
                case REFERRAL:
                    res = R.string.rcicons_outlined_mail_closed;
                    break;
                case REVIEW:
                    res = R.string.rcicons_outlined_speech;
                    break;
                default:
                    res = Integer.MIN_VALUE;
            }

            return res;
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

        // Forwards the same points object, when present, so HubPointsInfoActivity can pass it on
        // to HubAboutActivity.
        if (id == R.id.menu_info) {
            Intent intent = new Intent(this, HubPointsInfoActivity.class);
            if (mPoints != null) {
                intent.putExtra("extra.points", mPoints);
            }
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
