// Parcelable.Creator of each network model: rebuilds it with its Parcel constructor.
package unnamed

import android.os.Parcel
import android.os.Parcelable

class AddressNewCreator : Parcelable.Creator<com.syralor.network.response.AddressNew> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.AddressNew(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.AddressNew?> = arrayOfNulls(size)
}

class AndroidPayDataCreator : Parcelable.Creator<com.syralor.network.response.AndroidPayData> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.AndroidPayData(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.AndroidPayData?> = arrayOfNulls(size)
}

class AppAdditionalFeeRSCreator : Parcelable.Creator<com.syralor.network.response.AppAdditionalFeeRS> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.AppAdditionalFeeRS(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.AppAdditionalFeeRS?> = arrayOfNulls(size)
}

class AppFFlightRSCreator : Parcelable.Creator<com.syralor.network.response.AppFFlightRS> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.AppFFlightRS(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.AppFFlightRS?> = arrayOfNulls(size)
}

class AppLoyaltyPointsAndDiscountsRSCreator : Parcelable.Creator<com.syralor.network.response.AppLoyaltyPointsAndDiscountsRS> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.AppLoyaltyPointsAndDiscountsRS(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.AppLoyaltyPointsAndDiscountsRS?> = arrayOfNulls(size)
}

class HubDiscountCreator : Parcelable.Creator<com.syralor.network.response.AppLoyaltyPointsAndDiscountsRS.HubDiscount> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.AppLoyaltyPointsAndDiscountsRS.HubDiscount(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.AppLoyaltyPointsAndDiscountsRS.HubDiscount?> = arrayOfNulls(size)
}

class AppLoyaltyPointsHistoryCreator : Parcelable.Creator<com.syralor.network.response.AppLoyaltyPointsHistory> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.AppLoyaltyPointsHistory(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.AppLoyaltyPointsHistory?> = arrayOfNulls(size)
}

class AppLoyaltyPossiblePointsRSCreator : Parcelable.Creator<com.syralor.network.response.AppLoyaltyPossiblePointsRS> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.AppLoyaltyPossiblePointsRS(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.AppLoyaltyPossiblePointsRS?> = arrayOfNulls(size)
}

class AppOpeningTimeCreator : Parcelable.Creator<com.syralor.network.response.AppOpeningTime> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.AppOpeningTime(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.AppOpeningTime?> = arrayOfNulls(size)
}

class AppOpeningTimesRSCreator : Parcelable.Creator<com.syralor.network.response.AppOpeningTimesRS> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.AppOpeningTimesRS(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.AppOpeningTimesRS?> = arrayOfNulls(size)
}

class BookingCreator : Parcelable.Creator<com.syralor.network.response.Booking> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Booking(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Booking?> = arrayOfNulls(size)
}

class BookingStoreCreator : Parcelable.Creator<com.syralor.network.response.BookingStore> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.BookingStore(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.BookingStore?> = arrayOfNulls(size)
}

class CancelOptionCreator : Parcelable.Creator<com.syralor.network.response.CancelOption> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.CancelOption(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.CancelOption?> = arrayOfNulls(size)
}

class CardInfoDataCreator : Parcelable.Creator<com.syralor.network.response.CardInfoData> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.CardInfoData(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.CardInfoData?> = arrayOfNulls(size)
}

class CityCreator : Parcelable.Creator<com.syralor.network.response.City> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.City(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.City?> = arrayOfNulls(size)
}

class CodeShareCreator : Parcelable.Creator<com.syralor.network.response.CodeShare> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.CodeShare(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.CodeShare?> = arrayOfNulls(size)
}

class ContractCreator : Parcelable.Creator<com.syralor.network.response.Contract> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Contract(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Contract?> = arrayOfNulls(size)
}

class CountryCreator : Parcelable.Creator<com.syralor.network.response.Country> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Country(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Country?> = arrayOfNulls(size)
}

class CreditCardCreator : Parcelable.Creator<com.syralor.network.response.CreditCard> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.CreditCard(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.CreditCard?> = arrayOfNulls(size)
}

class CurrencyCreator : Parcelable.Creator<com.syralor.network.response.Currency> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Currency(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Currency?> = arrayOfNulls(size)
}

class DriverCreator : Parcelable.Creator<com.syralor.network.response.Driver> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Driver(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Driver?> = arrayOfNulls(size)
}

class DriverNewCreator : Parcelable.Creator<com.syralor.network.response.DriverNew> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.DriverNew(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.DriverNew?> = arrayOfNulls(size)
}

class DrivingLicenseCreator : Parcelable.Creator<com.syralor.network.response.DrivingLicense> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.DrivingLicense(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.DrivingLicense?> = arrayOfNulls(size)
}

class ExtraCreator : Parcelable.Creator<com.syralor.network.response.Extra> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Extra(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Extra?> = arrayOfNulls(size)
}

class FlightsByRouteCreator : Parcelable.Creator<com.syralor.network.response.FlightsByRoute> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.FlightsByRoute(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.FlightsByRoute?> = arrayOfNulls(size)
}

class FriendInfoCreator : Parcelable.Creator<com.syralor.network.response.FriendInfo> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.FriendInfo(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.FriendInfo?> = arrayOfNulls(size)
}

class LocationClusterCreator : Parcelable.Creator<com.syralor.network.response.LocationCluster> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.LocationCluster(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.LocationCluster?> = arrayOfNulls(size)
}

class PassportCreator : Parcelable.Creator<com.syralor.network.response.Passport> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Passport(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Passport?> = arrayOfNulls(size)
}

class PlaceCreator : Parcelable.Creator<com.syralor.network.response.Place> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Place(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Place?> = arrayOfNulls(size)
}

class PriceParcelCreator : Parcelable.Creator<com.syralor.network.response.Price> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Price(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Price?> = arrayOfNulls(size)
}

class PriceBreakDownParcelCreator : Parcelable.Creator<com.syralor.network.response.PriceBreakDown> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.PriceBreakDown(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.PriceBreakDown?> = arrayOfNulls(size)
}

class PromotionParcelCreator : Parcelable.Creator<com.syralor.network.response.Promotion> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Promotion(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Promotion?> = arrayOfNulls(size)
}

class QuestionParcelCreator : Parcelable.Creator<com.syralor.network.response.Question> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Question(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Question?> = arrayOfNulls(size)
}

class ReviewParcelCreator : Parcelable.Creator<com.syralor.network.response.Review> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Review(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Review?> = arrayOfNulls(size)
}

class VehicleCreator : Parcelable.Creator<com.syralor.network.response.Vehicle> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.Vehicle(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.Vehicle?> = arrayOfNulls(size)
}

class ApiCmaNonCompliantReasonCreator : Parcelable.Creator<com.syralor.network.response.gson.ApiCmaNonCompliantReason> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.gson.ApiCmaNonCompliantReason(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.gson.ApiCmaNonCompliantReason?> = arrayOfNulls(size)
}

class ApiFeeCreator : Parcelable.Creator<com.syralor.network.response.gson.ApiFee> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.gson.ApiFee(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.gson.ApiFee?> = arrayOfNulls(size)
}

class ApiFeesTCCreator : Parcelable.Creator<com.syralor.network.response.gson.ApiFeesTC> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.gson.ApiFeesTC(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.gson.ApiFeesTC?> = arrayOfNulls(size)
}

class AppLoyaltyTransactionCreator : Parcelable.Creator<com.syralor.network.response.gson.AppLoyaltyTransaction> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.gson.AppLoyaltyTransaction(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.gson.AppLoyaltyTransaction?> = arrayOfNulls(size)
}

class AutoValueAppAddCoverPolicyRSCreator : Parcelable.Creator<com.syralor.network.response.gson.AutoValue_AppAddCoverPolicyRS> {
    override fun createFromParcel(parcel: Parcel): com.syralor.network.response.gson.AutoValue_AppAddCoverPolicyRS = com.syralor.network.response.gson.AutoValue_AppAddCoverPolicyRS(
        parcel.readDouble(), parcel.readString(), parcel.readString(),
        if (parcel.readInt() == 1) null else parcel.readString(), parcel.readString())
    override fun newArray(size: Int): Array<com.syralor.network.response.gson.AutoValue_AppAddCoverPolicyRS?> = arrayOfNulls(size)
}

class DayOpenCloseTimesCreator : Parcelable.Creator<com.syralor.network.response.gson.DayOpenCloseTimes> {
    override fun createFromParcel(parcel: Parcel) = com.syralor.network.response.gson.DayOpenCloseTimes(parcel)
    override fun newArray(size: Int): Array<com.syralor.network.response.gson.DayOpenCloseTimes?> = arrayOfNulls(size)
}
