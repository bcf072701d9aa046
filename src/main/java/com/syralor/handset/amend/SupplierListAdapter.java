/*
 * Sticky-header list adapter for changing supplier during an amend. Row 0 shows the current
 * vehicle in a `SupplierInfoCell` under a blank header. Every later row is a `SupplierItem` under
 * one "other suppliers" header, showing package, logo, price, an optional drive-away price and a
 * rating. Each later row tags its select button and details link with its index among the similar
 * vehicles. Its own `onClick` casts the listener to `AmendSupplierActivity` and either starts the
 * "selectCar" action or opens terms and conditions for that supplier.
 */
package com.syralor.handset.amend;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.response.gson.ApiSearchVehicleInfo;
import com.syralor.handset.model.utils.CurrencyFormatter;
import com.syralor.handset.ui.activities.login.TermsAndConditionsActivity;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import unnamed.AppComponent;
import unnamed.AppComponentHolder;
import androidx.core.content.ContextCompat;
import unnamed.CommonHelper;
import unnamed.ErrorLogger;
import unnamed.NetworkChecker;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.TripBookingMapper;

public final class SupplierListAdapter extends BaseAdapter implements StickyListHeadersAdapter, View.OnClickListener{

    public final List<Vehicle> vehicles;
    public final Context context;
    public final Currency currency;
    public final SupplierListListener listener;

    public SupplierListAdapter(ArrayList<Vehicle> vehicles, Context context, Currency currency, SupplierListListener listener) {
        this.vehicles = vehicles;
        this.context = context;
        this.currency = currency;
        this.listener = listener;
    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        View v;
        Context context = this.context;

        if (position == 0) {
            v = LayoutInflater
                    .from(context)
                    .inflate(com.syralor.handset.R.layout.list_stickyheader_blank, parent, false);
        } else {
            v = LayoutInflater
                    .from(context)
                    .inflate(com.syralor.handset.R.layout.view_sticky_header, parent, false);

            TextView text = v.findViewById(butterknife.R.id.text);
            text.setText(context.getString(R.string.androidp_preload_other_suppliers));
        }

        return v;
    }

    @Override
    public final long getHeaderId(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public final int getCount() {
        return vehicles.size();
    }

    @Override
    public final Object getItem(int position) {
        return vehicles.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        List<Vehicle> vehicles = this.vehicles;
        Context context = this.context;

        if (position == 0) {

            SupplierInfoCell supplierInfoCell = (SupplierInfoCell) LayoutInflater
                    .from(context)
                    .inflate(com.syralor.handset.R.layout.view_amend_supplier_info_cell_list_item, parent, false);
            supplierInfoCell.bindVehicle(vehicles.get(position));
            v = supplierInfoCell;
        } else {
            SupplierItem supplierItem = (SupplierItem) LayoutInflater
                    .from(context)
                    .inflate(com.syralor.handset.R.layout.view_amend_supplier_list_item, parent, false);

            Vehicle vehicle = vehicles.get(position);
            Currency currency = this.currency;

            v = supplierItem;

            String rating = "";
            Vehicle.Package p = vehicle.getmPackage();
            String packageName = p.getmName();
            String totalString = CommonHelper.concat3(packageName, " ", supplierItem.getResources().getString(R.string.androidp_preload_orSimilar));
            SpannableString packageNameSpan = new SpannableString(totalString);
            // The smaller size covers everything after `packageName` plus its separating space.
            // For a package name of 7 characters the span starts at index 8, which shrinks only
            // the "or similar" suffix.
            packageNameSpan.setSpan(new RelativeSizeSpan(0.9f), packageName.length() + 1, totalString.length(), 0);
            supplierItem.packageNameText.setText(packageNameSpan);

            // The logo loads only for a non-empty URL. Otherwise the image view keeps its layout
            // default.
            if(p.getmSupplier().getSupplierLargeImgUrl() != null && p.getmSupplier().getSupplierLargeImgUrl().length() > 0) {
                ImageRequest loader = ImageLoader.get().load(p.getmSupplier().getSupplierLargeImgUrl());
                // 76 × 39 dp becomes pixels for the device. At density 2.0 the logo is resized to
                // 152 × 78 px.
                final int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 76, supplierItem.getResources().getDisplayMetrics());
                final int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 39, supplierItem.getResources().getDisplayMetrics());
                loader.data.resize(width, height);
                loader.into(supplierItem.supplierImage, null);
            }

            supplierItem.supplierNameText.setText(p.getmSupplier().getSupplierName());

            // A missing price object or price string throws `NullPointerException`, and the catch
            // leaves the price text blank.
            try {
                float price = Float.parseFloat(p.getmPrice().getmPrice());
                supplierItem.priceText.setText(CurrencyFormatter.formatPrice(price, currency));
                // The drive-away price replaces the normal one only when the `driveAwayPrice`
                // experiment is on, the price is flagged approximate and a drive-away value
                // exists. The drive-away marker is shown only then.
                if(AppComponentHolder.INSTANCE.get(supplierItem.getContext()).experimentsModule().getExperiments().isEnabled("driveAwayPrice") && p.getmPrice().getDriveAwayPriceApproximate() && p.getmPrice().getDriveAwayPrice() != null) {
                    supplierItem.priceText.setText(CurrencyFormatter.formatPrice(p.getmPrice().getDriveAwayPrice().doubleValue(), currency));
                    supplierItem.driveAwayView.setVisibility(View.VISIBLE);
                }
            }catch(NullPointerException e) {
                supplierItem.priceText.setText("");
            }

            if(p.getReview() != null)
                p.getReview().getRatingsCount();

            // A score of `"8.46"` becomes `"8.5 / 10"`. The decimal separator follows the default
            // locale. An empty or null score leaves just `" / 10"`. A parse failure is logged, and
            // `rating` keeps what it held before the failing step.
            if (p.getReview() != null) {
                try {
                    String ratingsScore = p.getReview().getRatingsScore();

                    if (ratingsScore != null && ratingsScore.length() > 0) {
                        double ratingScore = Double
                                .parseDouble(ratingsScore);
                        rating = String.format("%.1f", ratingScore);
                    }

                    rating += " / 10";

                } catch (Exception e) {

                    ErrorLogger.logException(e, new StringBuilder("Exception at Review Activity : "));
                }

                int ratingRank = p.getReview().getRatingsRankInt();

                Context context1 = supplierItem.context;
                final String ratingString = NetworkChecker.ratingRankText(ratingRank, context1);

                // The rank label, a space, then the score. Both spans start at the label's length,
                // so the space and the score get the body text style and the blue colour while the
                // label keeps the row's style.
                SpannableString rankString = new SpannableString(CommonHelper.concat3(ratingString, " ", rating));

                TypedValue textBody = new TypedValue();
                context1.getTheme().resolveAttribute(R.attr.textBody, textBody, true);
                rankString.setSpan(new TextAppearanceSpan(context1, textBody.resourceId), ratingString.length(), rankString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                rankString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context1, R.color.rc_blue)), ratingString.length(), rankString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                supplierItem.ratingText.setText(rankString);
            }


            final View similarProviderSelectButton = supplierItem.findViewById(com.syralor.handset.R.id.btn_select_supplier);

            final View similarProviderDetailsText = supplierItem.findViewById(com.syralor.handset.R.id.similar_provider_details);
            // Position 0 is the current supplier cell, so tags index the similar vehicles
            similarProviderSelectButton.setTag(position - 1);
            similarProviderDetailsText.setTag(position - 1);
            similarProviderSelectButton.setOnClickListener(this);
            similarProviderDetailsText.setOnClickListener(this);
        }

        return v;

    }

    @Override
    public final void onClick(View view) {
        // The listener must be the `AmendSupplierActivity` itself, because both cases cast it.
        switch (view.getId()) {
            case com.syralor.handset.R.id.btn_select_supplier: {
                // Reads `supplierAmend`'s similar vehicles by the tag. `setChangesMade(true)` and
                // `amendStep = 0` are set before `onActionSelected`, so the action sees them.
                int positionOfSimilarProvider = (Integer) view.getTag();
                AmendSupplierActivity activity = (AmendSupplierActivity) listener;
                activity.showLoading();
                activity.vehicleInfo = activity.supplierAmend.getChangeSupplier().getSimilarVehicles()[positionOfSimilarProvider].getVehicleInfo();
                activity.amend.setChangesMade(true);
                AmendSupplierActivity.amendStep = 0;
                activity.onActionSelected("selectCar");
                break;
            }
            case com.syralor.handset.R.id.similar_provider_details: {
                // Reads `activity.similarVehicles` by the same tag, and does nothing when that
                // array is null or empty. Pick-up and drop-off dates come from the amend basket.
                // Age and fee terms come from the existing trip's booking.
                int positionOfSimilarProvider = (Integer) view.getTag();
                AmendSupplierActivity activity = (AmendSupplierActivity) listener;
                ApiSearchVehicleInfo[] infos = activity.similarVehicles;
                if (infos != null && infos.length > 0) {
                    ApiSearchVehicleInfo info = infos[positionOfSimilarProvider];
                    activity.startActivity(TermsAndConditionsActivity.buildIntent(activity,
                            info.getVehicleInfo().getSupplier().getLocId(),
                            info.getVehicleInfo().getSupplier().getDropLocId(),
                            new DateTime(activity.amend.getAmendOptions().getBasket().getPickUpDate().getCalendar()),
                            new DateTime(activity.amend.getAmendOptions().getBasket().getDropOffDate().getCalendar()),
                            activity.amend.getAmendOptions().getVehicleInfo().getVehicle().getId(),
                            info.getVehicleInfo().getSupplier().getLocId(),
                            info.getVehicleInfo().getPrice().getRateReference(),
                            info.getVehicleInfo().getSupplier().getName(), activity.trip.getBooking().getReference(),
                            TripBookingMapper.isBpOrRrCode(activity.trip.getVehicleInfo().getVehicle().getPropositionType()),
                            activity.trip.getBooking().getDriverAge(),
                            activity.trip.getBooking().getVehicleInfo().getUnfilteredFeesTC()));
                }
                break;
            }
        }
    }

    /**
     * Carries no methods. `onClick` reaches the activity by casting this listener.
     */
    public interface SupplierListListener {
    }
}
