/*
 * Holds a loyalty account summary, with point totals kept as strings plus a count and a list of
 * loyalty transactions, and moves it through a Parcel. Transactions are parcelled as a typed list
 * through AppLoyaltyTransaction's CREATOR, so that type must be Parcelable. Nothing here ties the
 * count to the size of the list.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.network.response.gson.AppLoyaltyTransaction;

import java.util.ArrayList;

public class AppLoyaltyPointsHistory extends BaseResponse implements Parcelable {

    /**
     * Point totals are held as strings, so any arithmetic on them needs parsing first; null means
     * the value was never set.
     */
    private String activePoints;
    private String pendingPoints;
    private String spentPoints;
    private String expiredPoints;
    private String lifetimeAccrual;
    /**
     * Set only by deserialization or by the Parcel constructor, because there is no setter for it
     * or for loyaltyTransactions.
     */
    private int totalLoyaltyTransactions;
    private ArrayList<AppLoyaltyTransaction> loyaltyTransactions;
    @Override
    public int describeContents() {
        return 0;
    }

    public String getActivePoints(){
        return activePoints;
    }

    public String getExpiredPoints(){
        return expiredPoints;
    }

    public String getLifetimeAccrual(){
        return lifetimeAccrual;
    }

    public ArrayList<AppLoyaltyTransaction> getLoyaltyTransactions(){
        return loyaltyTransactions;
    }

    public String getPendingPoints(){
        return pendingPoints;
    }

    public String getSpentPoints(){
        return spentPoints;
    }

    public int getTotalLoyaltyTransactions(){
        return totalLoyaltyTransactions;
    }


    public void setActivePoints(String activePoints) {
        this.activePoints = activePoints;
    }

    public void setExpiredPoints(String expiredPoints) {
        this.expiredPoints = expiredPoints;
    }

    public void setLifetimeAccrual(String lifetimeAccrual) {
        this.lifetimeAccrual = lifetimeAccrual;
    }

    public void setPendingPoints(String pendingPoints) {
        this.pendingPoints = pendingPoints;
    }

    public void setSpentPoints(String spentPoints) {
        this.spentPoints = spentPoints;
    }

    /**
     * Writes the strings, then the count, then the list, and the Parcel constructor reads in the
     * same order. writeTypedList accepts a null list, and createTypedArrayList then returns null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(activePoints);
        dest.writeString(pendingPoints);
        dest.writeString(spentPoints);
        dest.writeString(expiredPoints);
        dest.writeString(lifetimeAccrual);
        dest.writeInt(totalLoyaltyTransactions);
        dest.writeTypedList(loyaltyTransactions);
    }

    public static final Creator<AppLoyaltyPointsHistory> CREATOR = new Creator<AppLoyaltyPointsHistory>() {
        @Override
        public AppLoyaltyPointsHistory createFromParcel(Parcel in) {
            return new AppLoyaltyPointsHistory(in);
        }

        @Override
        public AppLoyaltyPointsHistory[] newArray(int size) {
            return new AppLoyaltyPointsHistory[size];
        }
    };

    /**
     * Leaves every field null or 0, ready for deserialization or for filling through the setters.
     */
    public AppLoyaltyPointsHistory() {
    }

    public AppLoyaltyPointsHistory(Parcel in) {
        activePoints = in.readString();
        pendingPoints = in.readString();
        spentPoints = in.readString();
        expiredPoints = in.readString();
        lifetimeAccrual = in.readString();
        totalLoyaltyTransactions = in.readInt();
        loyaltyTransactions = in.createTypedArrayList(AppLoyaltyTransaction.CREATOR);
    }

}
