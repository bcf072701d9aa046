/*
 * Holds the customer's active points and a list of actions that can earn points, each with a name,
 * a description and a point value. The list is parcelled with Java serialization, so Points
 * implements Serializable rather than Parcelable. A raw name is turned into the Name enum only
 * when getName is called.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.syralor.handset.model.utils.JSONParser;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class AppLoyaltyPossiblePointsRS extends BaseResponse  implements Parcelable {

    public static final String TAG = "AppLoyaltyPossiblePointsRS";
    public static final String SerializedName = "AppLoyaltyPossiblePointsRS";

    private int activePoints;
    private ArrayList<Points> points;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getActivePoints() {
        return activePoints;
    }

    public ArrayList<Points> getPoints() {
        return points;
    }

    /**
     * Writes activePoints and then the serialized list, the order the Parcel constructor reads; a
     * null list comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(activePoints);
        dest.writeSerializable(points);
    }

    public static final Creator<AppLoyaltyPossiblePointsRS> CREATOR = new Creator<AppLoyaltyPossiblePointsRS>() {
        @Override
        public AppLoyaltyPossiblePointsRS createFromParcel(Parcel in) {
            return new AppLoyaltyPossiblePointsRS(in);
        }

        @Override
        public AppLoyaltyPossiblePointsRS[] newArray(int size) {
            return new AppLoyaltyPossiblePointsRS[size];
        }
    };

    public AppLoyaltyPossiblePointsRS(Parcel in) {
        activePoints = in.readInt();
        points = (ArrayList<Points>) in.readSerializable();
    }

    /**
     * Keeps name as the raw string, so an unexpected value still survives deserialization and maps
     * to UNKNOWN only when it is read.
     */
    public static class Points implements Serializable {

        String description;
        String name;
        int point;

        public String getDescription() {
            return description;
        }

        /**
         * Maps the raw name onto Name, and any unrecognised value is logged and returned as
         * UNKNOWN. A null name makes valueOf throw NullPointerException, which this catch also
         * handles.
         */
        public Name getName() {
            try {
                return Name.valueOf(name);
            } catch (IllegalArgumentException | NullPointerException e){
                JSONParser.logMessage("Error parsing Points.name: "+e);
                return Name.UNKNOWN;
            }

        }

        public int getPoint() {
            return point;
        }

        /**
         * valueOf is case-sensitive, so raw names must match these constants exactly; for example,
         * "signup" maps to UNKNOWN, not SIGNUP.
         */
        public enum Name { SIGNUP,REVIEW, BOOKING_DAYS_1_TO_5, BOOKING_DAYS_6_TO_11, BOOKING_DAYS_12_PLUS, REFERRAL, UNKNOWN }

    }


}
