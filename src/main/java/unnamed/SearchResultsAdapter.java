/*
 * Turns a shared list of search result items into RecyclerView rows: a horizontal carousel,
 * vehicle cards, a "show more" row, a divider and a footer. getItemViewType maps each item's type,
 * and for one type the current layoutMode, to a view type. onCreateViewHolder inflates a layout
 * for that view type, choosing among vehicle card layouts by experiment flags and by whether any
 * vehicle in the list has a matching promotion. onBindViewHolder fills the row. The same list
 * object is handed to the carousel holder and is changed in place by addItems and
 * removeDismissedItems, which send one change notice per row. The adapter also stores an index as
 * a PositionCursor and passes itself to each carousel holder it creates.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Review;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.response.gson.ApiFeesTC;
import com.syralor.handset.model.response.gson.VehiclePromotion;
import com.syralor.handset.model.response.gson.VehiclePromotionInfo;
import com.syralor.handset.model.utils.CurrencyFormatter;
import com.syralor.handset.model.utils.FeeUtils;
import com.syralor.handset.search.SearchResultListItemView;
import com.syralor.handset.search.SearchResultListItemViewPromotion;
import com.syralor.handset.ui.BestPriceView;
import com.syralor.handset.ui.PromoMiniSolidView;
import com.syralor.handset.ui.PromoMiniTextView;
import com.syralor.handset.ui.SupplierLogoRatingView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.NoWhenBranchMatchedException;

public final class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PositionCursor {
    /**
     * Handed unchanged to every CarouselViewHolder; the adapter never calls it itself.
     */
    public final ListCallbacks callbacks;
    /**
     * Negated before use: when false, vehicle views are bound in the mode that also shows the
     * drop-off location line.
     */
    public final boolean isSearchMode;
    /**
     * Starts false and is set only as a side effect of getItemViewType meeting a header-type item
     * (ordinal 0); nothing resets it, and addItems reads it.
     */
    public boolean isHeaderShown;
    /**
     * The caller's own list, stored without copying, and also passed to each carousel holder, so a
     * change made anywhere must be followed by the matching notify call or the RecyclerView falls
     * out of sync.
     */
    public final ArrayList<SearchResultItem> items;
    /**
     * Only consulted for items whose type ordinal is 2: 1 gives a divider row, 2 gives a show-more
     * row, and any other value, including the default 0, gives a footer row.
     */
    public int layoutMode;
    /**
     * Receives vehicle clicks from card views and the supplier notice, and onSelectionCleared from
     * the show-more row.
     */
    public final VehicleSelectionListener presenter;
    /**
     * Backing value for the PositionCursor index; it starts at 0 and setting it does not scroll
     * anything by itself.
     */
    public int scrollPosition;
    /**
     * When true, the promotion card runs the supplier address and location-detail logic in
     * onBindViewHolder.
     */
    public final boolean showAllPrices;

    @Override
    public void setIndex(int index) {
        this.scrollPosition = index;
    }

    @Override
    public int getIndex() {
        return this.scrollPosition;
    }

    /**
     * layoutMode stays 0 and isHeaderShown false until changed, so ordinal-2 items render as
     * footers at first.
     */
    public SearchResultsAdapter(ArrayList<SearchResultItem> items, VehicleSelectionListener presenter, boolean showAllPrices, boolean isSearchMode, ListCallbacks callbacks) {
        this.items = items;
        this.presenter = presenter;
        this.showAllPrices = showAllPrices;
        this.isSearchMode = isSearchMode;
        this.callbacks = callbacks;
    }

    @Override
    public int getItemCount() {
        // Header, divider, show-more and footer rows are all entries in the list, so they are
        // counted like vehicles.
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Maps the item's enum ordinal to a view type; for example an ordinal-2 item with
        // layoutMode 1 gives view type 3, which onCreateViewHolder turns into a divider. View type
        // 1 is never produced here.
        switch (this.items.get(position).getType().ordinal()) {
            case 0:
                // Side effect of the lookup: RecyclerView calls this while laying out, so the flag
                // becomes true once a header row has been asked for.
                this.isHeaderShown = true;
                viewType = 4;
                break;
            case 1:
                viewType = 0;
                break;
            case 2:
                int i = this.layoutMode;
                switch (i) {
                    case 1:
                        viewType = 3;
                        break;
                    case 2:
                        viewType = 2;
                        break;
                    default:
                        viewType = 5;
                        break;
                }
                break;
            default:
                // Any ordinal above 2 has no view type and fails here instead of producing a row.
                throw new NoWhenBranchMatchedException();
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                Context context = parent.getContext();
                // The compact-layout experiment takes precedence over the approx and promo checks
                // that follow.
                if (new ExperimentsProvider(ExperimentsRepository.getInstance(context)).isCompactLayout()) {
                    layout = 2131558750;
                } else {
                    // With the approx experiment off, the card layout depends on the whole list:
                    // the scan stops at the first vehicle whose non-empty promotion list yields a
                    // match. The choice is made each time a holder is created, so holders made
                    // before the list changed keep the layout chosen then.
                    if (!(new ExperimentsProvider(ExperimentsRepository.getInstance(context)).isApproxEnabled())) {
                        PromotionMatcher matcher = new PromotionMatcher();
                        boolean promoOn = false;
                        Iterator<SearchResultItem> iterator = this.items.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            SearchResultItem sr = iterator.next();
                            if (sr.getVehicle() != null) {
                                VehiclePromotionInfo vehiclePromotionInfo = sr.getVehicle().getVehiclePromotionInfo();
                                if (vehiclePromotionInfo != null) {
                                    List<VehiclePromotion> vehiclePromotions = vehiclePromotionInfo.getVehiclePromotions();
                                    if (vehiclePromotions == null) {
                                        continue;
                                    } else {
                                        // Skips vehicles whose promotion list is empty.
                                        if (!(!vehiclePromotions.isEmpty())) {
                                            continue;
                                        } else {
                                            if (matcher.match(sr.getVehicle().getVehiclePromotionInfo().getVehiclePromotions()) != null) {
                                                promoOn = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The promotion layout needs both a matching promotion somewhere in the
                        // list and the promo experiment; either missing falls back to the standard
                        // list item layout.
                        if (promoOn) {
                            if ((new ExperimentsProvider(ExperimentsRepository.getInstance(context)).isPromoEnabled())) {
                                layout = 2131558731;
                            } else {
                                layout = R.layout.view_search_result_list_item;
                            }
                        } else {
                            layout = R.layout.view_search_result_list_item;
                        }
                    } else {
                        // Approx experiment on and compact off: a fixed layout, with no promotion
                        // scan.
                        layout = 2131558730;
                    }
                }
                // Every card layout is wrapped in the same holder type; onBindViewHolder tells
                // them apart by the class of the root view.
                return new SearchResultViewHolder(inflater.inflate(layout, parent, false));
            case 2:
                return new ShowMoreViewHolder(inflater.inflate(R.layout.item_search_results_show_more, parent, false));
            case 3:
                return new DividerViewHolder(inflater.inflate(R.layout.item_search_results_divider, parent, false));
            case 4:
                // The holder gets this adapter, the shared list and the callbacks.
                return new CarouselViewHolder(this, this.items, this.callbacks, inflater.inflate(R.layout.item_search_results_carousel, parent, false));
            case 5:
                return new FooterViewHolder(inflater.inflate(R.layout.item_search_results_footer, parent, false));
            default:
                // Any view type without a case, including 1, is a programming error and fails at
                // once.
                throw new RuntimeException(new Throwable("SearchResultsAdapter: Invalid view type"));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View.OnClickListener showMoreListener = null;
        if (holder instanceof CarouselViewHolder) {
            CarouselViewHolder carouselViewHolder = (CarouselViewHolder) holder;
            // A null group list is replaced by an empty one, so ChipGroupAdapter is always given a
            // non-null list.
            List<ResultGroup> groups = this.items.get(position).getGroups();
            if (groups == null) {
                groups = new ArrayList<>();
            }
            carouselViewHolder.getRecyclerView().setHasFixedSize(true);
            // The layout manager is set before the adapter, and the stored cursor
            // index is applied last, once the adapter is attached.
            carouselViewHolder.getLayoutManager().setOrientation(RecyclerView.HORIZONTAL);
            carouselViewHolder.getRecyclerView().setLayoutManager(carouselViewHolder.getLayoutManager());
            carouselViewHolder.getRecyclerView().setHasFixedSize(true);
            // A fresh ChipGroupAdapter is built on every bind, using the groups of the item at
            // this position.
            carouselViewHolder.getRecyclerView().setAdapter(new ChipGroupAdapter(carouselViewHolder.itemView, carouselViewHolder.getCallbacks(), groups, carouselViewHolder.getItems()));
            // Clearing first stops scroll listeners from piling up when a recycled carousel holder
            // is bound again.
            carouselViewHolder.getRecyclerView().clearOnScrollListeners();
            carouselViewHolder.getRecyclerView().addOnScrollListener(new SearchScrollListener(carouselViewHolder));
            carouselViewHolder.getRecyclerView().scrollToPosition(carouselViewHolder.getCursor().getIndex());
        } else {
            if (holder instanceof SearchResultViewHolder) {
                // An item with no vehicle leaves the holder exactly as it was.
                Vehicle vehicle = this.items.get(position).getVehicle();
                if (vehicle != null) {
                    SearchResultViewHolder vh = (SearchResultViewHolder) holder;
                    View itemView = vh.itemView;
                    VehicleSelectionListener effectivePresenter = this.presenter;
                    View shownNotice = null;
                    // The plain list view binds itself; click mode 0 is passed to the listener
                    // here, against 1 for the promotion view.
                    if (itemView instanceof SearchResultListItemView) {
                        SearchResultListItemView itemViewList = (SearchResultListItemView) itemView;
                        itemViewList.bind(itemViewList.getContext(), vehicle, this.showAllPrices, !this.isSearchMode, false);
                        int viewType = SearchResultViewHolder.VIEW_TYPE;
                        itemViewList.setClickListener(new VehicleClickListener(effectivePresenter, vehicle, 0));
                    } else if (itemView instanceof SearchResultListItemViewPromotion) {
                        // The promotion view is filled field by field below; since holders are
                        // recycled, each visibility is set explicitly rather than assumed from the
                        // layout.
                        SearchResultListItemViewPromotion itemViewLI = (SearchResultListItemViewPromotion) itemView;
                        final Context context = itemViewLI.getContext();
                        boolean searchModeLI = !this.isSearchMode;
                        // Hidden first and made visible again only when the vehicle has
                        // promotions.
                        View promoSection = itemViewLI.findViewById(2131363790);
                        promoSection.setVisibility(View.GONE);
                        Vehicle.Package pckg = vehicle.getmPackage();
                        Review review = pckg.getReview();
                        // Rank is 0 without a review or with an empty rank; otherwise parseInt
                        // throws on text that is not an integer.
                        int rank = (review == null || !StringChecks.isNotEmpty(review.getRatingsRank())) ? 0 : Integer.parseInt(review.getRatingsRank());
                        // An empty phrase is used when there is no review.
                        String phrase = review != null ? review.getRatingsScore() : "";
                        String url200 = pckg.getSupplierImage200();
                        DisplayMetrics dm = new DisplayMetrics();
                        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                        // At these four density buckets the package's other supplier image URL
                        // replaces the 200 variant.
                        if (dm.densityDpi == 320 || dm.densityDpi == 240 || dm.densityDpi == 160 || dm.densityDpi == 120) {
                            url200 = pckg.getmSupplierImageUrl();
                        }
                        float headlinePrice;
                        float headlineWasPrice;
                        // Headline or regular price pair by device setting; parseFloat throws if
                        // either string is null or not a number.
                        if (DeviceCheck.isHeadlinePriceEnabled(context)) {
                            headlinePrice = Float.parseFloat(pckg.getmPrice().getmHeadlinePrice());
                            headlineWasPrice = Float.parseFloat(pckg.getmPrice().getmWasHeadlinePrice());
                        } else {
                            headlinePrice = Float.parseFloat(pckg.getmPrice().getmPrice());
                            headlineWasPrice = Float.parseFloat(pckg.getmPrice().getmWasPrice());
                        }
                        // Shown by default and hidden when the promotion section takes its place.
                        itemViewLI.findViewById(2131362734).setVisibility(View.VISIBLE);
                        VehiclePromotionInfo vehiclePromoInfo = vehicle.getVehiclePromotionInfo();
                        if (vehiclePromoInfo != null && vehiclePromoInfo.getVehiclePromotions() != null && (!vehiclePromoInfo.getVehiclePromotions().isEmpty())) {
                            itemViewLI.findViewById(2131362734).setVisibility(View.GONE);
                            promoSection.setVisibility(View.VISIBLE);
                            // footerText is repointed to a view inside the promotion section only
                            // when promotions exist; the footer logic further down writes to
                            // whichever view it points at then.
                            itemViewLI.footerText = (TextView) promoSection.findViewById(2131364064);
                            // The matcher can return null, in which case the promotion texts keep
                            // what the layout or an earlier bind left.
                            VehiclePromotion matchingPromotion = new PromotionMatcher().match(vehicle.getVehiclePromotionInfo().getVehiclePromotions());
                            if (matchingPromotion != null) {
                                ((TextView) promoSection.findViewById(2131362482)).setText(matchingPromotion.getDescription());
                                // The amount in the preferred currency is used when present, with
                                // the plain formatted amount as a fallback.
                                if (!TextUtils.isEmpty(matchingPromotion.getAfterPromotionPrice().getFormattedAmountInPrefCurrency())) {
                                    ((TextView) promoSection.findViewById(2131364307)).setText(matchingPromotion.getAfterPromotionPrice().getFormattedAmountInPrefCurrency());
                                } else {
                                    ((TextView) promoSection.findViewById(2131364307)).setText(matchingPromotion.getAfterPromotionPrice().getFormattedAmount());
                                }
                                ((TextView) promoSection.findViewById(2131364359)).setText(matchingPromotion.getYouAreSaving());
                            }
                        }
                        // A blank per-day price becomes 0, and 0 later hides the per-day line.
                        float ppd = StringChecks.isBlank(pckg.getmPricePerDay().getmPrice()) ? 0.0f : Float.parseFloat(pckg.getmPricePerDay().getmPrice());
                        boolean approx = pckg.getmPrice().getmHeadlinePriceApproximate();
                        String format = pckg.getmPricePerDay().getmRatePlan();
                        String promoImage = pckg.getCarImageNewExtraLarge();
                        String defaultImage = pckg.getCarImageNewLarge();
                        String carType = pckg.getmCarType();
                        String seats = pckg.getmNumberSeats();
                        String doors = pckg.getmNumberDoors();
                        boolean air = pckg.ismAirConditioned();
                        String transmission = StringFormatter.getTransmissionLabel(context, pckg.getmTransmission());
                        String fuel = pckg.getmFuelType();
                        String airportOrLocation = pckg.getPlOnAirportType();
                        boolean cancellationFree = vehicle.getmPackage().isCancellationFree();
                        boolean ammendFree = vehicle.getmPackage().isAmendFree();
                        boolean payLocal = pckg.getmIsPayLocal();
                        String specialOffer = pckg.getmSpecialOffer();
                        boolean bestPrice = pckg.isBestPrice();
                        boolean recommends = pckg.isRcRecommends();
                        String unlocalizedAirportOrLocation = pckg.getmCarType();
                        boolean airportFlag = pckg.ismAirportFlag();
                        ApiFeesTC fees = pckg.getFeesTC();
                        float distance = pckg.getmSupplier().getSupplierDistanceFloat();
                        StringBuilder append = new StringBuilder().append(vehicle.getmPackage().getmName()).append(" ");
                        Resources resources = context.getResources();
                        // Title is the package name, a space and the "or similar" string. For a
                        // name of 8 characters, characters 0 to 8 are bold, and the colour and 0.8
                        // size spans run from 9 to the end, skipping the space.
                        String gradientColorTop = append.append(resources.getString(R.string.androidp_preload_orSimilar)).toString();
                        SpannableString titleString = new SpannableString(gradientColorTop);
                        titleString.setSpan(new StyleSpan(Typeface.BOLD), 0, vehicle.getmPackage().getmName().length(), 0);
                        Resources resources2 = context.getResources();
                        titleString.setSpan(new ForegroundColorSpan(resources2.getColor(R.color.rc_text_color_light)), vehicle.getmPackage().getmName().length() + 1, gradientColorTop.length(), 0);
                        titleString.setSpan(new RelativeSizeSpan(0.8f), vehicle.getmPackage().getmName().length() + 1, gradientColorTop.length(), 0);
                        itemViewLI.titleText.setText(titleString);
                        // Styles the sales hint into the two views found here.
                        SearchTextFormatter.applyPromoStyle(context, vehicle.getmSalesHint(), (PromoMiniTextView) itemViewLI.findViewById(2131363605), (TextView) itemViewLI.findViewById(2131364419));
                        // These four are reset to GONE before the checks below because a recycled
                        // view keeps its last visibility.
                        itemViewLI.detailTextOne.setVisibility(View.GONE);
                        itemViewLI.detailTextTwo.setVisibility(View.GONE);
                        itemViewLI.promoBadge.setVisibility(View.GONE);
                        itemViewLI.findViewById(R.id.supplier_address_container).setVisibility(View.GONE);
                        PromoMiniSolidView.PromoColor promoColor = PromoMiniSolidView.PromoColor.YELLOW;
                        // Address container is shown, then hidden again unless the package is
                        // pay-local and not at an airport; only that case fills the location
                        // lines.
                        if (this.showAllPrices) {
                            itemViewLI.findViewById(R.id.supplier_address_container).setVisibility(View.VISIBLE);
                            // For a non-pay-local package a non-blank special offer is put on the
                            // badge.
                            if (!payLocal) {
                                if (!StringChecks.isBlank(specialOffer)) {
                                    itemViewLI.promoBadge.setVisibility(View.VISIBLE);
                                    itemViewLI.promoBadge.setText(specialOffer);
                                    itemViewLI.promoBadge.setPromoStyle(promoColor);
                                }
                                itemViewLI.findViewById(R.id.supplier_address_container).setVisibility(View.GONE);
                            } else if (airportFlag) {
                                itemViewLI.findViewById(R.id.supplier_address_container).setVisibility(View.GONE);
                            } else {
                                String appendDistance = "";
                                // Distance only shows when positive; the "### " pattern rounds to
                                // a whole number followed by a space, so 12.6 becomes "13 ", then
                                // the miles string is appended and the whole is wrapped in the
                                // distance-from-centre text after " | ".
                                if (distance > 0.0f) {
                                    String distanceFormatter = new DecimalFormat("### ").format(distance);
                                    StringResolver.INSTANCE.setContext(itemViewLI.getContext());
                                    StringResolver coverResources = StringResolver.INSTANCE;
                                    String distanceText = distanceFormatter + coverResources.format(R.string.androidp_preload_miles);
                                    StringResolver.INSTANCE.setContext(itemViewLI.getContext());
                                    appendDistance = new StringBuilder(" | ").append(coverResources.format(R.string.androidp_preload_distanceFromCityCenter, distanceText)).toString();
                                }
                                if (!StringChecks.isBlank(vehicle.getmPackage().getLocName())) {
                                    itemViewLI.detailTextOne.setText(vehicle.getmPackage().getLocName() + appendDistance);
                                    itemViewLI.detailTextOne.setVisibility(View.VISIBLE);
                                }
                                // Drop-off location line appears only when isSearchMode is false
                                // and the supplier has a non-blank drop location.
                                if (searchModeLI && !StringChecks.isBlank(vehicle.getmPackage().getmSupplier().getDropLocName())) {
                                    itemViewLI.detailTextTwo.setText(vehicle.getmPackage().getmSupplier().getDropLocName());
                                    itemViewLI.detailTextTwo.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // The badge is shown for any non-blank special offer, whatever
                        // showAllPrices or payLocal are.
                        if (StringChecks.isNotBlank(specialOffer) && !StringChecks.isBlank(specialOffer)) {
                            itemViewLI.promoBadge.setVisibility(View.VISIBLE);
                            itemViewLI.promoBadge.setText(specialOffer);
                            itemViewLI.promoBadge.setPromoStyle(promoColor);
                        }
                        // Placeholder is set first so a recycled view does not keep the previous
                        // car image while loading or when there is no URL.
                        itemViewLI.promoIcon.setImageResource(R.drawable.search_placeholder);
                        Resources resources3 = context.getResources();
                        DisplayMetrics displayMetrics = resources3.getDisplayMetrics();
                        String imageUrl;
                        // Screens denser than 1.5 get the extra-large image, others the large one.
                        if (displayMetrics.density > 1.5d) {
                            imageUrl = promoImage;
                        } else {
                            imageUrl = defaultImage;
                        }
                        if (!StringChecks.isEmpty(imageUrl)) {
                            ImageLoader.get().load(imageUrl).placeholder(R.drawable.search_placeholder).into(itemViewLI.promoIcon, null);
                        }
                        // A null car type becomes empty; otherwise it is lowercased and used to
                        // build a string resource name, so "suv" looks up
                        // androidp.preload.carType_suv.
                        if (carType != null) {
                            carType = carType.toLowerCase();
                        } else {
                            carType = "";
                        }
                        Resources resources4 = context.getResources();
                        int resId = resources4.getIdentifier("androidp.preload.carType_" + carType.toLowerCase(), "string", context.getPackageName());
                        // getIdentifier returns 0 when no such resource exists, and the lowercased
                        // raw type is then shown as is.
                        if (resId != 0) {
                            carType = itemViewLI.getResources().getString(resId);
                        }
                        String formattedLine = StringFormatter.formatString(itemViewLI.getContext(), R.string.androidp_preload_x_car_with, new String[]{carType});
                        // Bold starts where "[" sits in the formatted text, or at 0 if absent, and
                        // spans carType's length in the brace-stripped text; with "[" at index 2
                        // and a 7-character type, characters 2 to 9 are bold.
                        int ssStart = formattedLine.indexOf("[") > -1 ? formattedLine.indexOf("[") : 0;
                        String line3 = StringFormatter.stripBraces(formattedLine);
                        SpannableString locationString = new SpannableString(line3);
                        locationString.setSpan(new StyleSpan(Typeface.BOLD), ssStart, carType.length() + ssStart, 0);
                        itemViewLI.subtitleText.setText(locationString);
                        String sSeats = context.getString(R.string.androidp_preload_seats);
                        String sDoors = context.getString(R.string.androidp_preload_doors);
                        // Seat count and label, a spaced bar, then door count and label, all in
                        // the price text view.
                        itemViewLI.priceText.setText(seats + " " + sSeats + "  |  " + doors + " " + sDoors);
                        // Shown only for air-conditioned cars.
                        itemViewLI.detailTextThree.setVisibility(air ? View.VISIBLE : View.GONE);
                        // The rating text view carries the localized transmission label.
                        itemViewLI.ratingText.setText(transmission);
                        String unlocalizedLocation = SearchTextFormatter.getFuelPolicyLabel(fuel, context.getResources());
                        // A blank fuel label hides the view with INVISIBLE, keeping its space in
                        // the layout.
                        if (!StringChecks.isBlank(unlocalizedLocation)) {
                            itemViewLI.locationText.setText(unlocalizedLocation);
                            itemViewLI.locationText.setVisibility(View.VISIBLE);
                        } else {
                            itemViewLI.locationText.setVisibility(View.INVISIBLE);
                        }
                        // The location text is hidden only for pay-local packages whose location
                        // type equals "Down Town" ignoring case.
                        if (!payLocal || !"Down Town".equalsIgnoreCase(airportOrLocation)) {
                            itemViewLI.supplierText.setText(SearchTextFormatter.localizeLocationName(context, airportOrLocation, payLocal));
                            itemViewLI.supplierText.setVisibility(View.VISIBLE);
                        } else {
                            itemViewLI.supplierText.setVisibility(View.GONE);
                        }
                        // Free cancellation wins over free amendments; at most one of the two is
                        // shown.
                        if (cancellationFree) {
                            itemViewLI.dateText.setText(R.string.androidp_preload_freeCancellationShort);
                            itemViewLI.dateText.setVisibility(View.VISIBLE);
                        } else if (ammendFree) {
                            itemViewLI.dateText.setText(R.string.androidp_preload_freeAmendments);
                            itemViewLI.dateText.setVisibility(View.VISIBLE);
                        } else {
                            itemViewLI.dateText.setVisibility(View.GONE);
                        }
                        // The logo goes into one container normally and into the other when the
                        // vehicle has promotions.
                        ViewGroup containerToBindLogo = (ViewGroup) itemViewLI.findViewById(2131363136);
                        if (vehicle.getVehiclePromotionInfo() != null
                                && vehicle.getVehiclePromotionInfo().getVehiclePromotions() != null
                                && !vehicle.getVehiclePromotionInfo().getVehiclePromotions().isEmpty()) {
                            containerToBindLogo = (ViewGroup) itemViewLI.findViewById(2131363137);
                        }
                        // Old children are removed because a recycled view would otherwise stack a
                        // second logo.
                        if (containerToBindLogo.getChildCount() > 0) {
                            containerToBindLogo.removeAllViews();
                        }
                        // A best-price or recommends badge replaces the supplier logo and rating.
                        if ((bestPrice) || (recommends)) {
                            BestPriceView bpV = new BestPriceView(itemViewLI.getContext());
                            bpV.showBestPrice(unlocalizedAirportOrLocation, bestPrice, recommends);
                            containerToBindLogo.addView(bpV);
                        } else {
                            SupplierLogoRatingView ratingViewToBind = new SupplierLogoRatingView(itemViewLI.getContext());
                            ratingViewToBind.bindRating(rank, itemViewLI.getContext(), url200, phrase);
                            containerToBindLogo.addView(ratingViewToBind);
                        }
                        // The headline price goes into the time text view, formatted in the
                        // default currency.
                        Currency currency = CurrencyHelper.getDefaultCurrency(itemViewLI.getContext());
                        TextView priceText = itemViewLI.timeText;
                        priceText.setText(CurrencyFormatter.formatPrice(headlinePrice, currency));
                        // The per-day line needs a pay-local package and a non-zero per-day price;
                        // strike-through is cleared because a recycled view may still carry it. A
                        // per-day price of 35.5 shows as the formatted price, a space and the
                        // per-period label for the rate plan.
                        if (payLocal && ppd != 0.0f) {
                            itemViewLI.durationText.setPaintFlags(itemViewLI.durationText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                            itemViewLI.durationText.setText(CurrencyFormatter.formatPrice(ppd, currency) + " " + SearchTextFormatter.getPerPeriodLabel(format, context.getResources()));
                            itemViewLI.durationText.setTextColor(itemViewLI.getResources().getColor(R.color.rc_dark_grey));
                            itemViewLI.durationText.setVisibility(View.VISIBLE);
                        } else {
                            itemViewLI.durationText.setVisibility(View.GONE);
                        }
                        // In headline-price mode the footer is hidden unless the price is
                        // approximate; the approx experiment then picks the text, colour and top
                        // margin.
                        if ((DeviceCheck.isHeadlinePriceEnabled(itemViewLI.getContext()))) {
                            itemViewLI.footerText.setVisibility(View.GONE);
                            if (approx) {
                                if (new ExperimentsProvider(ExperimentsRepository.getInstance(context)).isApproxEnabled()) {
                                    String approxExpPriceText = context.getResources().getString(R.string.androidp_preload_approximate_price);
                                    itemViewLI.footerText.setText(approxExpPriceText);
                                    itemViewLI.footerText.setVisibility(View.VISIBLE);
                                    itemViewLI.footerText.setTextColor(itemViewLI.getResources().getColor(R.color.rc_med_grey));
                                    // 0 dp converts to 0 px, so the footer sits flush with the
                                    // view above.
                                    int dps = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.0f, context.getResources().getDisplayMetrics());
                                    ((ViewGroup.MarginLayoutParams) itemViewLI.footerText.getLayoutParams()).topMargin = dps;
                                } else {
                                    String approxPriceText = context.getResources().getString(R.string.androidp_preload_pricing_text_approx);
                                    itemViewLI.footerText.setText(approxPriceText);
                                    itemViewLI.footerText.setVisibility(View.VISIBLE);
                                    // -4 dp pulls the footer up; at density 2.0 this is -8 px, and
                                    // the int cast truncates any fraction toward zero.
                                    int dps2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -4.0f, context.getResources().getDisplayMetrics());
                                    ((ViewGroup.MarginLayoutParams) itemViewLI.footerText.getLayoutParams()).topMargin = dps2;
                                }
                            }
                        } else {
                            itemViewLI.footerText.setVisibility(View.GONE);
                            // Outside headline mode a fee line is shown only when fees exist and
                            // total above zero; the plural form follows the number of non-free
                            // fees, and tax inclusion picks which plural resource.
                            if (FeeUtils.hasFees(fees)) {
                                if (fees.getFeesTotal() > ((double) 0)) {
                                    int feeCount = FeeUtils.getNonFreeFees(fees).size();
                                    String feesMessage = FeeUtils.isTaxIncluded(fees) ? context.getResources().getQuantityString(R.plurals.fees_fee, feeCount, fees.getFeeTotalInCurrency()) : context.getResources().getQuantityString(R.plurals.fees_without_tax_fee, feeCount, fees.getFeeTotalInCurrency());
                                    Context context7 = itemViewLI.getContext();
                                    itemViewLI.getContext().getAssets();
                                    // The fee message is turned into a SpannableString before
                                    // display.
                                    SpannableString feesString = AssetTextLoader.load(context7, feesMessage);
                                    itemViewLI.footerText.setText(feesString);
                                    itemViewLI.footerText.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        int viewType = SearchResultViewHolder.VIEW_TYPE;
                        // Click mode 1 marks taps from the promotion card, as against 0 for the
                        // plain list view.
                        itemViewLI.setClickListener(new VehicleClickListener(effectivePresenter, vehicle, 1));
                    }
                    // Either card view may lack this notice, in which case the lookup returns null
                    // and the notice steps are skipped.
                    TextView supplierNotice = (TextView) itemView.findViewById(2131363533);
                    if (supplierNotice != null) {
                        Context supplierContext = supplierNotice.getContext();
                        ExperimentsProvider experimentsForBinding = new ExperimentsProvider(ExperimentsRepository.getInstance(supplierContext));
                        boolean bestPriceOrRecommends = VehicleViewHelper.hasBestPriceOrRecommends(vehicle);
                        // The notice needs all four: approx experiment on, not pay-local, no
                        // best-price or recommends badge, and headline price enabled.
                        boolean showBinding = experimentsForBinding.isApproxEnabled() && !vehicle.getmPackage().getmIsPayLocal() && !bestPriceOrRecommends && DeviceCheck.isHeadlinePriceEnabled(supplierContext);
                        int i = showBinding ? View.VISIBLE : View.GONE;
                        supplierNotice.setVisibility(i);
                        supplierNotice.setOnClickListener(new VehicleClickListener(effectivePresenter, vehicle, 1));
                        // OR-ing the underline flag is harmless on a rebind, since a set bit stays
                        // set.
                        supplierNotice.setPaintFlags(supplierNotice.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        shownNotice = supplierNotice;
                    }
                    // Null when the layout has no such view, which the check below treats as not
                    // hidden.
                    View aap_root = (PromoMiniSolidView) itemView.findViewById(2131363698);
                    // The third view is hidden only when both the notice and the promo view exist
                    // and are GONE; otherwise it is shown.
                    if (shownNotice != null && shownNotice.getVisibility() == View.GONE && aap_root != null && aap_root.getVisibility() == View.GONE) {
                        View tokenizeLocationText = itemView.findViewById(2131363534);
                        if (tokenizeLocationText != null) {
                            tokenizeLocationText.setVisibility(View.GONE);
                        }
                    } else {
                        View tokenizeLocationText = itemView.findViewById(2131363534);
                        if (tokenizeLocationText != null) {
                            tokenizeLocationText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (holder instanceof ShowMoreViewHolder) {
                ShowMoreViewHolder showMoreViewHolder = (ShowMoreViewHolder) holder;
                final VehicleSelectionListener showMorePresenter = this.presenter;
                // Tapping show-more only tells the presenter to clear its selection; the adapter's
                // list is not changed here.
                showMoreListener = v -> showMorePresenter.onSelectionCleared();
                showMoreViewHolder.itemView.setOnClickListener(showMoreListener);
            }
        }
    }

    /**
     * Drops the last footer first so an earlier page's footer does not end up mid-list, then
     * appends the new items one at a time, each with its own insert notice.
     */
    public final void addItems(ArrayList<SearchResultItem> items) {
        int footerIndex;
        // Scans backward from the end; after previous() returns the footer, nextIndex() is that
        // footer's own index.
        ListIterator<SearchResultItem> iterator = this.items.listIterator(this.items.size());
        while (true) {
            if (!iterator.hasPrevious()) {
                footerIndex = -1;
                break;
            }
            if (iterator.previous().getType() == SearchResultType.FOOTER) {
                footerIndex = iterator.nextIndex();
                break;
            }
        }
        if (-1 != footerIndex) {
            this.items.remove(footerIndex);
            notifyItemRangeRemoved(footerIndex, 1);
        }
        for (SearchResultItem item : items) {
            // In effect any item already in the list by equals is skipped: contains can only be
            // true when the list is non-empty, which already satisfies the second part.
            if (this.items.contains(item) && (this.isHeaderShown || item.getType() != SearchResultType.HEADER || !this.items.isEmpty())) {
                continue;
            }
            this.items.add(item);
            // The index notified is the one just filled at the end of the list.
            notifyItemRangeInserted(this.items.size() - 1, 1);
        }
    }

    /**
     * Removes every removable item, walking from the last index down so removals never shift
     * indexes still to be visited; an empty list returns at once.
     */
    public final void removeDismissedItems() {
        int index = this.items.size() - 1;
        if (index >= 0) {
            while (true) {
                SearchResultItem item = this.items.get(index);
                if (this.items.contains(item) && item.getRemovable()) {
                    this.items.remove(index);
                    notifyItemRangeRemoved(index, 1);
                }
                if (index == 0) {
                    return;
                }
                index--;
            }
        }
    }

    /** Throws the given throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so a checked throwable passes through without
        // being declared; the RuntimeException return type lets a caller write "throw rethrow(e)".
        throw (T) thrown;
    }
}
