/*
 * Represents one loyalty points transaction with its rule, points, timestamps, booking reference
 * and status, and round-trips it through an Android Parcel. The four ApiDateTime values travel as
 * Serializable objects, and the status enum travels as its ordinal, with -1 meaning null.
 * Everything else is written as plain Parcel primitives and strings. writeToParcel and the Parcel
 * constructor share one fixed order. isDiscountUsed derives a flag from firedRule alone.
 */
package com.syralor.network.response.gson;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ApiDateTime;
import unnamed.AppLoyaltyTransactionCreator;

public class AppLoyaltyTransaction implements Parcelable {
    public long id;
    public String actionType;
    public String firedRule;
    public int points;

    public ApiDateTime expiryDate;
    public ApiDateTime createdAt;
    public ApiDateTime activationDate;
    public ApiDateTime lastUpdated;
    public String bookingReference;
    public PointStatus pointStatus;
    public String transactionTitle;
    public String alternativeTransactionTitle;
    public String unlockCondition;

    public AppLoyaltyTransaction() {
    }

    public long getId() {
        return id;
    }

    public String getActionType() {
        return actionType;
    }

    public String getFiredRule() {
        return firedRule;
    }

    public int getPoints() {
        return points;
    }

    public ApiDateTime getExpiryDate() {
        return expiryDate;
    }

    public ApiDateTime getCreatedAt() {
        return createdAt;
    }

    public ApiDateTime getActivationDate() {
        return activationDate;
    }

    public ApiDateTime getLastUpdated() {
        return lastUpdated;
    }

    public String getBookingReference() {
        return bookingReference;
    }

    public PointStatus getPointStatus() {
        return pointStatus;
    }

    public String getTransactionTitle() {
        return transactionTitle;
    }

    public String getAlternativeTransactionTitle() {
        return alternativeTransactionTitle;
    }

    public String getUnlockCondition() {
        return unlockCondition;
    }

    /**
     * Returns true only when firedRule is non-null and equals "USED_DISCOUNT" ignoring case, so
     * "used_discount" matches. A null firedRule returns false without throwing.
     */
    public boolean isDiscountUsed() {
        return firedRule != null && firedRule.equalsIgnoreCase("USED_DISCOUNT");
    }

    /**
     * Statuses are parcelled by ordinal, so the position of each constant is part of the Parcel
     * format. Reordering or inserting constants changes which status a stored number maps back to;
     * for example, ordinal 3 is USED with the current order.
     */
    public enum PointStatus {
        PENDING,
        ACTIVE,
        SPLIT,
        USED,
        CANCELLED,
        EXPIRED,
        SPENT
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.actionType);
        dest.writeString(this.firedRule);
        dest.writeInt(this.points);
        // writeSerializable accepts null for any of these dates, and the constructor casts each
        // value read back to ApiDateTime.
        dest.writeSerializable(this.expiryDate);
        dest.writeSerializable(this.createdAt);
        dest.writeSerializable(this.activationDate);
        dest.writeSerializable(this.lastUpdated);
        dest.writeString(this.bookingReference);
        // Writes -1 for a null status and the ordinal otherwise; for example, CANCELLED is written
        // as 4.
        dest.writeInt(this.pointStatus == null ? -1 : this.pointStatus.ordinal());
        dest.writeString(this.transactionTitle);
        dest.writeString(this.alternativeTransactionTitle);
        dest.writeString(this.unlockCondition);
    }

    public AppLoyaltyTransaction(Parcel in) {
        this.id = in.readLong();
        this.actionType = in.readString();
        this.firedRule = in.readString();
        this.points = in.readInt();
        this.expiryDate = (ApiDateTime) in.readSerializable();
        this.createdAt = (ApiDateTime) in.readSerializable();
        this.activationDate = (ApiDateTime) in.readSerializable();
        this.lastUpdated = (ApiDateTime) in.readSerializable();
        this.bookingReference = in.readString();
        int tmpPointStatus = in.readInt();
        // -1 maps back to null and any other number goes through values(). A number outside the
        // enum's range throws ArrayIndexOutOfBoundsException.
        this.pointStatus = tmpPointStatus == -1 ? null : PointStatus.values()[tmpPointStatus];
        this.transactionTitle = in.readString();
        this.alternativeTransactionTitle = in.readString();
        this.unlockCondition = in.readString();
    }

    public static final Creator<AppLoyaltyTransaction> CREATOR = new AppLoyaltyTransactionCreator();
}
