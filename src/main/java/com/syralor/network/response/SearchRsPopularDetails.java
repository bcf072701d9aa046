/*
 * Holds the popular-location texts, a recent-booking message and image references for a search
 * result. It is built from a JSON object and passed between Android components as a Parcelable or
 * through Java serialization. The JSON constructor decodes the two location texts together and
 * splits the booking message into a text part and a link part. errorImage and the split parts can
 * also be set later through setters. writeToParcel and the Parcel constructor share one field
 * order.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

import com.syralor.handset.model.utils.JSONParser;

public class SearchRsPopularDetails implements Parcelable, Serializable {
    public String popularLocText;
    public String popularLocTip;
    public String recentBookingTextFull;
    public String countryImage;
    public String errorImage;
    public String mRecentBookedString;
    public String mRecentBookedurl;

    /**
     * Reads the raw values with JSONParser, then rewrites them in place, so after construction the
     * public fields hold processed text rather than the strings exactly as they came in the JSON.
     */
    public SearchRsPopularDetails(JSONObject jselement){
        this.popularLocText = JSONParser.parseStringField(jselement, "PopularLocText");
        this.popularLocTip =JSONParser.parseStringField(jselement,"PopularLocTip");
        // Decoding happens only when both texts are non-empty; if either is null or empty, neither
        // is touched and both keep their raw JSON values.
        if (popularLocText != null && popularLocText.length() != 0 && popularLocTip  != null && popularLocTip .length() != 0) {
            try {
                // Html.fromHtml first turns HTML markup and entities into plain text, then
                // URLDecoder resolves percent-escapes and turns plus signs into spaces, so
                // "New+York%21" becomes "New York!".
                popularLocText =  URLDecoder.decode(Html.fromHtml(popularLocText).toString(), "utf-8");
                popularLocTip =  URLDecoder.decode(Html.fromHtml(popularLocTip).toString(), "utf-8");
            }
            catch (UnsupportedEncodingException | IllegalArgumentException uee)
            {
                // keep the texts as far as they were decoded; a malformed percent-escape keeps its
                // raw text
            }
        }
        this.recentBookingTextFull = JSONParser.parseStringField(jselement, "RecentBookingText");
        this.countryImage = JSONParser.parseStringField(jselement, "CountryImage");

        // the text is followed by a link, split both parts
        if(recentBookingTextFull.length() > 1) {
            // Only the first "http" counts; without one, both split fields stay null. For "Seen
            // here httpX" the index is 10, so the text part is substring(0, 9) = "Seen here",
            // dropping the one character before the link, and the link part is "httpX". When the
            // message starts with the link, Math.max keeps the end at 0 and the text part is
            // empty.
            int urlIndex = recentBookingTextFull.indexOf("http");
            if (urlIndex >= 0) {
                mRecentBookedString = recentBookingTextFull.substring(0, Math.max(0, urlIndex - 1));
                mRecentBookedurl = recentBookingTextFull.substring(urlIndex, recentBookingTextFull.length());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The seven strings go out in this fixed order and the Parcel constructor reads them back
        // in the same sequence; adding, removing or moving a field here needs the same change
        // there, or values land in the wrong fields.
        dest.writeString(this.popularLocText);
        dest.writeString(this.popularLocTip);
        dest.writeString(this.recentBookingTextFull);
        dest.writeString(this.countryImage);
        dest.writeString(this.errorImage);
        dest.writeString(this.mRecentBookedString);
        dest.writeString(this.mRecentBookedurl);
    }

    public SearchRsPopularDetails() {
    }

    public SearchRsPopularDetails(Parcel in) {
        this.popularLocText = in.readString();
        this.popularLocTip = in.readString();
        this.recentBookingTextFull = in.readString();
        this.countryImage = in.readString();
        this.errorImage = in.readString();
        this.mRecentBookedString = in.readString();
        this.mRecentBookedurl = in.readString();
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<SearchRsPopularDetails> CREATOR = new Creator<SearchRsPopularDetails>() {
        public SearchRsPopularDetails createFromParcel(Parcel source) {
            return new SearchRsPopularDetails(source);
        }

        public SearchRsPopularDetails[] newArray(int size) {
            return new SearchRsPopularDetails[size];
        }
    };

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
}
