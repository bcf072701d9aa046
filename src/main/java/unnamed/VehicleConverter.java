/*
 * Copies one search result into a fresh Vehicle. Flags go on the vehicle itself, and car, supplier
 * and fee data go into its package. Supplier details go into a SupplierVehicle, and the total and
 * per-day prices into two Price objects. The method keeps no state: each call builds a new Vehicle
 * in one pass, and it reads the optional additional info only for debit-card acceptance and the
 * supplier rating.
 */
package unnamed;

import com.syralor.handset.model.response.Price;
import com.syralor.handset.model.response.SearchRsPopularDetails;
import com.syralor.handset.model.response.SupplierVehicle;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.response.gson.ApiFeesTC;
import com.syralor.handset.model.response.gson.ApiPrice;
import com.syralor.handset.model.response.gson.ApiSupplier;
import com.syralor.handset.model.response.gson.ApiVehicle;
import com.syralor.handset.model.response.gson.AppSearchRS_AdditionalInfo;
import com.syralor.handset.model.response.gson.VehicleInfo;

/**
 * Turns one Gson search result (vehicle, price and supplier) into the Vehicle that the results
 * and car-details screens show. A null info gives an empty Vehicle with an empty package. Car details
 * write their banner texts into the popular details, and the price summary reads the fees: both start
 * empty, as a result without fees gives.
 */
public final class VehicleConverter {

    /**
     * Only static members; never instantiated.
     */
    private VehicleConverter() {
    }

    public static Vehicle convertApiVehicleToSearchVehicle(VehicleInfo info, AppSearchRS_AdditionalInfo additionalInfo) {
        Vehicle vehicle = new Vehicle();
        // The package and popular details are created before the null check, so even a null info
        // returns them rather than null fields.
        vehicle.newPackageInstance();
        vehicle.setmSearchRsPopularDetails(new SearchRsPopularDetails());
        if (info == null) {
            return vehicle;
        }
        // The three parts are read once; car and supplier each feed both the vehicle and its
        // package.
        ApiVehicle car = info.getVehicle();
        ApiPrice apiPrice = info.getPrice();
        ApiSupplier apiSupplier = info.getSupplier();

        vehicle.setmShowUpgrade(info.getShowUpgrade());
        vehicle.setmOnRequest(info.isOnRequest());
        vehicle.setmOnStopSell(info.isStopSell());
        vehicle.setmQuoteFlag(info.isQuoteAllowed());
        vehicle.setPrePayableExtraAvailable(info.isPrePayableExtraAvailable());
        vehicle.setRealTimeAvailability(info.isRealTimeAvailability());
        vehicle.setDerPrice(String.valueOf(info.getDerPrice()));
        vehicle.setVehiclePromotionInfo(info.getVehiclePromotionInfo());
        vehicle.setmSpecialOffer(car.getSpecialOffer());
        vehicle.setmCarType(car.getType());
        // Only set when present, so a missing list leaves the Vehicle's own value.
        if (car.getReducedCategories() != null) {
            vehicle.setReducedCategories(car.getReducedCategories());
        }
        vehicle.setSupplierAddress(apiSupplier.getAddress());
        vehicle.setSupplierDropAddress(apiSupplier.getDropAddress());
        vehicle.setSupplierLocType(apiSupplier.getLocType());

        Vehicle.Package pack = vehicle.getmPackage();
        pack.setmId(car.getId());
        pack.setmName(car.getName());
        pack.setmClass(car.getCarClass());
        pack.setmGroup(car.getGroup());
        pack.setmSubGroup(car.getSubgroup());
        pack.setmInternalCarClass(car.getInternalCarClass());
        pack.setmCarType(car.getType());
        pack.setmImageUrl(car.getImage());
        // The one image serves as both the large and the small picture.
        pack.setmSmallImageUrl(car.getImage());
        pack.setmNumberSeats(car.getSeats());
        pack.setmNumberDoors(car.getDoors());
        pack.setmNumberLargeBags(car.getLargeBags());
        pack.setmNumberSmallBags(car.getSmallBags());
        pack.setmTransmission(car.getTransmission());
        // Yes/no text becomes a boolean through isYes.
        pack.setmAirConditioned(isYes(car.getAircon()));
        pack.setmAirBag(isYes(car.getAirbag()));
        pack.setLoyalty(isYes(car.getLoyalty()));
        // The supplier's fuel policy type wins; the car's fuel is used only when the supplier
        // gives none.
        pack.setmFuelType(apiSupplier.getFuelPolicyType() != null ? apiSupplier.getFuelPolicyType() : car.getFuel());
        pack.setmSpecialOffer(car.getSpecialOffer());
        pack.setmSpecialOfferId(car.getSpecialOfferId());
        pack.setmComments(car.getComments());
        pack.setPropositionType(car.getPropositionType());
        // Never null: a missing rate reference becomes "".
        pack.setmRateReference(car.getRateReference() != null ? car.getRateReference() : "");
        pack.setmIsPayLocal(info.isPayableLocally());
        pack.setPlOnAirportType(apiSupplier.getLocType());
        pack.setmPickupLocationId(apiSupplier.getLocationId());
        pack.setmDropoffLocationId(apiSupplier.getDropLocationId());
        pack.setLocName(apiSupplier.getLocName());
        pack.setLocLat(apiSupplier.getLocLat());
        pack.setLocLong(apiSupplier.getLocLong());
        pack.setDistance(String.valueOf(apiSupplier.getDistance()));
        pack.setmSupplierImageUrl(apiSupplier.getImage());
        // Replaced by an empty ApiFeesTC when absent, so readers of the fees always get an object;
        // the unfiltered fees below stay null instead.
        pack.setFeesTC(info.getFeesTC() != null ? info.getFeesTC() : new ApiFeesTC());
        pack.setUnfilteredFeesTC(info.getUnfilteredFeesTC());
        // Without additional info the car is marked as not taking debit cards and has no review.
        pack.setAcceptsDebitCards(additionalInfo != null && additionalInfo.isDebitCardAllowed());
        pack.setReview(additionalInfo != null ? additionalInfo.getSupplierRating() : null);

        SupplierVehicle supplier = new SupplierVehicle();
        supplier.setSupplierName(apiSupplier.getName());
        supplier.setCompanyId(apiSupplier.getCompanyId());
        supplier.setSupplierImgUrl(apiSupplier.getSmall_logo());
        supplier.setSupplierLargeImgUrl(apiSupplier.getImage());
        supplier.setSupplierLocationId(apiSupplier.getLocationId());
        supplier.setSupplierLatitude(apiSupplier.getLocLat());
        supplier.setSupplierLongitude(apiSupplier.getLocLong());
        supplier.setSupplerAddress(apiSupplier.getAddress());
        supplier.setDropLocName(apiSupplier.getDropLocName());
        // Distance is kept twice, as text and as a float narrowed from the supplier's value.
        supplier.setSupplierDistance(String.valueOf(apiSupplier.getDistance()));
        supplier.setSupplierDistanceFloat((float) apiSupplier.getDistance());
        pack.setmSupplier(supplier);

        Price price = new Price();
        price.setmCurrency(apiPrice.getCurrency());
        price.setmPrice(String.valueOf(apiPrice.getPrice()));
        price.setBasePrice(apiPrice.getBasePrice());
        price.setmBaseCurrency(apiPrice.getBaseCurrency());
        // The price before any discount (the struck-through "was" price of a result row).
        price.setmWasPrice(String.valueOf(apiPrice.getPriceBefore()));
        // The same before-discount value also goes in as the base-currency before price.
        price.setPriceBaseCurrencyBefore(String.valueOf(apiPrice.getPriceBefore()));
        pack.setmPrice(price);
        // A second Price carries only the per-day amount, in the same currency.
        Price perDay = new Price();
        perDay.setmCurrency(apiPrice.getCurrency());
        perDay.setmPrice(String.valueOf(apiPrice.getPricePerDay()));
        pack.setmPricePerDay(perDay);
        return vehicle;
    }

    /** The API writes its flags as "Yes"/"No" (or true/false). */
    private static boolean isYes(String value) {
        // Case-insensitive: "YES" and "True" give true; null or any other text, such as "No",
        // gives false.
        return "Yes".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value);
    }
}
