/*
 * Holds a popular-location text and tip, a recent-booking message with its link, and two image
 * references, parsed from a JSON object and passed through a Parcel or Java serialization. The
 * JSON constructor decodes the text and tip only when both are present, then splits
 * RecentBookingText into a message part and the part starting at "http". errorImage is never read
 * from JSON; only its setter or a parcel fills it. The seven strings are read from a parcel in the
 * same order writeToParcel writes them.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import com.syralor.handset.model.utils.JSONParser;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class SearchRsPopularDetails implements Parcelable, Serializable {
    private String popularLocText;
    private String popularLocTip;
    private String recentBookingTextFull;
    private String countryImage;
    private String errorImage;
    private String mRecentBookedString;
    private String mRecentBookedurl;

    public SearchRsPopularDetails(JSONObject jObj) {
        popularLocText = JSONParser.parseStringField(jObj, "PopularLocText");
        popularLocTip = JSONParser.parseStringField(jObj, "PopularLocTip");

        // Both strings must be non-null and non-empty. If either is missing, neither is decoded,
        // so a present value keeps its raw encoded form.
        if(popularLocTip != null && popularLocTip.length() != 0 &&  popularLocText!=null && popularLocText.length()!= 0){
            try {
                // HTML markup and entities are resolved first, then percent-escapes are decoded,
                // and URLDecoder also turns "+" into a space. UTF-8 is always available, so the
                // catch is reached only for malformed percent-escapes, which keep their raw text.
                popularLocText = URLDecoder.decode(Html.fromHtml(popularLocText).toString(), "utf-8");
                // If this line throws, popularLocText has already been replaced by its decoded
                // form while popularLocTip keeps its raw text.
                popularLocTip = URLDecoder.decode(Html.fromHtml(popularLocTip).toString(), "utf-8");
            }
            catch (UnsupportedEncodingException | IllegalArgumentException e) {}
        }
        recentBookingTextFull = JSONParser.parseStringField(jObj, "RecentBookingText");
        countryImage = JSONParser.parseStringField(jObj, "CountryImage");
        // If "http" is absent or sits at index 0, index is not above 0, so mRecentBookedString and
        // mRecentBookedurl both stay null.
        if(recentBookingTextFull.length()>1){
            // The text is followed by a link starting at "http"
            int index = recentBookingTextFull.indexOf("http");
            if (index > 0) {
                // The character just before "http" is dropped as a separator. For "Booked today "
                // followed by a link, "http" is at index 13, so the message is substring(0, 12) =
                // "Booked today" and the URL is everything from index 13.
                mRecentBookedString = recentBookingTextFull.substring(0, index-1);
                mRecentBookedurl = recentBookingTextFull.substring(index,recentBookingTextFull.length());
            }
        }

    }

    /**
     * The read order is text, tip, full booking text, country image, error image, booked message,
     * booked URL, matching writeToParcel.
     */
    private SearchRsPopularDetails(Parcel in) {
        this.popularLocText = in.readString();
        this.popularLocTip = in.readString();
        this.recentBookingTextFull = in.readString();
        this.countryImage = in.readString();
        this.errorImage = in.readString();
        this.mRecentBookedString = in.readString();
        this.mRecentBookedurl = in.readString();
    }

    /**
     * All fields stay null until setters or a parcel fill them.
     */
    public SearchRsPopularDetails() {
    }

    public String getCountryImage() {
        return countryImage;
    }

    public String getErrorImage() {
        return errorImage;
    }

    public String getPopularLocText() {
        return popularLocText;
    }

    public String getPopularLocTip() {
        return popularLocTip;
    }
    public String getRecentBookingTextFull() {
        return recentBookingTextFull;
    }

    public String getmRecentBookedString() {
        return mRecentBookedString;
    }

    public String getmRecentBookedurl() {
        return mRecentBookedurl;
    }

    public void setCountryImage(String countryImage) {
        this.countryImage = countryImage;
    }

    public void setErrorImage(String errorImage) {
        this.errorImage = errorImage;
    }

    public void setPopularLocText(String popularLocText) {
        this.popularLocText = popularLocText;
    }

    public void setPopularLocTip(String popularLocTip) {
        this.popularLocTip = popularLocTip;
    }

    public void setRecentBookingTextFull(String recentBookingTextFull) {
        this.recentBookingTextFull = recentBookingTextFull;
    }

    public void setmRecentBookedString(String mRecentBookedString) {
        this.mRecentBookedString = mRecentBookedString;
    }

    public void setmRecentBookedurl(String mRecentBookedurl) {
        this.mRecentBookedurl = mRecentBookedurl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is fixed by the Parcel constructor; adding a field means inserting it at
        // the same position in both.
        dest.writeString(this.popularLocText);
        dest.writeString(this.popularLocTip);
        dest.writeString(this.recentBookingTextFull);
        dest.writeString(this.countryImage);
        dest.writeString(this.errorImage);
        dest.writeString(this.mRecentBookedString);
        dest.writeString(this.mRecentBookedurl);
    }

    public static final Parcelable.Creator<SearchRsPopularDetails> CREATOR = new Parcelable.Creator<SearchRsPopularDetails>() {
        @Override
        public SearchRsPopularDetails createFromParcel(Parcel in) {
            return new SearchRsPopularDetails(in);
        }

        @Override
        public SearchRsPopularDetails[] newArray(int size) {
            return new SearchRsPopularDetails[size];
        }
    };


}
