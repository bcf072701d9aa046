/*
 * Loyalty history response with point totals held as strings, a transaction count and the list of
 * transactions. The totals and the count move through a Parcel in a fixed order. The list goes as
 * a typed list, using each AppLoyaltyTransaction's own parceling.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.network.response.gson.AppLoyaltyTransaction;

import java.util.ArrayList;

import com.syralor.handset.model.response.BaseResponse;
import unnamed.AppLoyaltyPointsHistoryCreator;

public class AppLoyaltyPointsHistory extends BaseResponse implements Parcelable {
    public static final Parcelable.Creator<AppLoyaltyPointsHistory> CREATOR = new AppLoyaltyPointsHistoryCreator();
    public String activePoints;
    public String pendingPoints;
    public String spentPoints;
    public String expiredPoints;
    public String lifetimeAccrual;
    /**
     * Set independently of the list; nothing here ties it to loyaltyTransactions.size().
     */
    public int totalLoyaltyTransactions;
    public ArrayList<AppLoyaltyTransaction> loyaltyTransactions;

    public String getActivePoints() {
        return activePoints;
    }

    public void setActivePoints(String activePoints) {
        this.activePoints = activePoints;
    }

    public String getPendingPoints() {
        return pendingPoints;
    }

    public void setPendingPoints(String pendingPoints) {
        this.pendingPoints = pendingPoints;
    }

    public String getSpentPoints() {
        return spentPoints;
    }

    public void setSpentPoints(String spentPoints) {
        this.spentPoints = spentPoints;
    }

    public String getExpiredPoints() {
        return expiredPoints;
    }

    public void setExpiredPoints(String expiredPoints) {
        this.expiredPoints = expiredPoints;
    }

    public String getLifetimeAccrual() {
        return lifetimeAccrual;
    }

    public void setLifetimeAccrual(String lifetimeAccrual) {
        this.lifetimeAccrual = lifetimeAccrual;
    }

    public int getTotalLoyaltyTransactions() {
        return totalLoyaltyTransactions;
    }

    public ArrayList<AppLoyaltyTransaction> getLoyaltyTransactions() {
        return loyaltyTransactions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activePoints);
        dest.writeString(pendingPoints);
        dest.writeString(spentPoints);
        dest.writeString(expiredPoints);
        dest.writeString(lifetimeAccrual);
        dest.writeInt(totalLoyaltyTransactions);
        // writeTypedList writes the element count and then each element's writeToParcel output; a
        // null list is marked so that createTypedArrayList gives back null.
        dest.writeTypedList(loyaltyTransactions);
    }

    public AppLoyaltyPointsHistory(Parcel in) {
        activePoints = in.readString();
        pendingPoints = in.readString();
        spentPoints = in.readString();
        expiredPoints = in.readString();
        lifetimeAccrual = in.readString();
        totalLoyaltyTransactions = in.readInt();
        // Must come last, after the int, to match the write order; AppLoyaltyTransaction.CREATOR
        // rebuilds each element.
        loyaltyTransactions = in.createTypedArrayList(AppLoyaltyTransaction.CREATOR);
    }

    /**
     * Leaves every field null or 0, for building an instance without a parcel.
     */
    public AppLoyaltyPointsHistory() {
    }
}
