/*
 * Carries a loyalty-points response: an active points total plus a list of point entries, each
 * with a raw name string, a point value and a description. The list travels through a Parcel as
 * one Java-serialized object, which works because ArrayList and LoyaltyPoint are both
 * Serializable. getName turns the raw string into a PointName only when it is called.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import com.syralor.handset.model.response.BaseResponse;
import unnamed.AppLoyaltyPossiblePointsRSCreator;
import unnamed.BookingUtils;

public class AppLoyaltyPossiblePointsRS extends BaseResponse implements Parcelable {

    public static final String SerializedName = "AppLoyaltyPossiblePointsRS";

    public static final String TAG = AppLoyaltyPossiblePointsRS.class.getSimpleName();
    public int activePoints;
    public ArrayList<LoyaltyPoint> points;

    public int getActivePoints() {
        return activePoints;
    }

    public ArrayList<LoyaltyPoint> getPoints() {
        return points;
    }

    /* Parcelable implementation */

    public AppLoyaltyPossiblePointsRS(Parcel in) {
        // Reads must follow writeToParcel's order: the int first, then the serialized list.
        activePoints = in.readInt();
        //noinspection unchecked
        points = (ArrayList<LoyaltyPoint>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(activePoints);
        dest.writeSerializable(points);
    }

    public static final Creator<AppLoyaltyPossiblePointsRS> CREATOR = new AppLoyaltyPossiblePointsRSCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public static class LoyaltyPoint implements Serializable {

        public enum PointName {
            SIGNUP, REVIEW, BOOKING_DAYS_1_TO_5, BOOKING_DAYS_6_TO_11, BOOKING_DAYS_12_PLUS, REFERRAL, UNKNOWN;
        }

        public String name;
        public int point;
        public String description;

        /**
         * valueOf matches constant names exactly, so "REVIEW" yields REVIEW, while "review" or an
         * unlisted name is logged and mapped to UNKNOWN.
         */
        public PointName getName() {
            try {
                return PointName.valueOf(name);
            } catch (IllegalArgumentException e) {
                BookingUtils.logError("Error parsing Points.name: ", e);
                return PointName.UNKNOWN;
            }
        }

        public int getPoint() {
            return point;
        }

        public String getDescription() {
            return description;
        }
    }
}
