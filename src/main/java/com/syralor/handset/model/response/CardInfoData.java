/*
 * Holds one stored payment card read from a JSON response: a token, card type, holder, last
 * digits, expiry and a default-card flag. The JSON constructor fills each field through
 * JSONParser. The object then moves between Android components as a Parcelable, written by
 * writeToParcel and rebuilt by the Parcel constructor through CREATOR. Both Parcel paths must keep
 * the same field order.
 */
package com.syralor.handset.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.syralor.handset.model.utils.JSONParser;

import org.json.JSONObject;

public class CardInfoData implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    public CardInfoData() {
        super();
    }

    private String token;
    private String card_type;
    private String card_holder;
    private String last_digits;
    private String expiry_date;
    private boolean isDeafultCard;

    public CardInfoData(JSONObject jsonObject) {
        this.token = JSONParser.parseStringField(jsonObject, "token");
        this.card_type = JSONParser.parseStringField(jsonObject, "card_type");
        this.card_holder = JSONParser.parseStringField(jsonObject, "card_holder");
        // The JSON key is last_four_digits, so renaming the field or its getter does not change
        // which key is read.
        this.last_digits = JSONParser.parseStringField(jsonObject, "last_four_digits");
        this.expiry_date = JSONParser.parseStringField(jsonObject, "expiry_date");
        this.isDeafultCard = JSONParser.parseBooleanField(jsonObject, "isAccountDefaultCard");

    }

    public String getCard_holder() {
        return card_holder;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public String getLast_digits() {
        return last_digits;
    }

    public String getToken() {
        return token;
    }

    public boolean isDeafultCard() {
        return isDeafultCard;
    }

    public void setCard_holder(String card_holder) {
        this.card_holder = card_holder;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setDeafultCard(boolean deafultCard) {
        isDeafultCard = deafultCard;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public void setLast_digits(String last_digits) {
        this.last_digits = last_digits;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so reordering either side shifts every later value.
     */
    public CardInfoData(Parcel in) {
        token = in.readString();
        card_type = in.readString();
        card_holder = in.readString();
        last_digits = in.readString();
        expiry_date = in.readString();
        // The flag travels as a single byte, and only a byte of 1 reads back as true, which
        // matches the 1 or 0 that writeToParcel writes.
        isDeafultCard = in.readByte() == 1;
    }

    public static final Creator<CardInfoData> CREATOR = new Creator<CardInfoData>() {
        @Override
        public CardInfoData createFromParcel(Parcel in) {
            return new CardInfoData(in);
        }

        @Override
        public CardInfoData[] newArray(int size) {
            return new CardInfoData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(card_type);
        dest.writeString(card_holder);
        dest.writeString(last_digits);
        dest.writeString(expiry_date);
        dest.writeByte((byte) (isDeafultCard ? 1 : 0));
    }
}
