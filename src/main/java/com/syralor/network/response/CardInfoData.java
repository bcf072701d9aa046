/*
 * Holds one stored payment card's token, type, holder name, last digits, expiry date and default
 * flag, built either from a JSON object or from a Parcel. Both paths fill the same six fields, and
 * writeToParcel emits them in the exact order the Parcel constructor reads them.
 */
package com.syralor.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import unnamed.CardInfoDataCreator;
import com.syralor.handset.model.utils.JSONParser;

public class CardInfoData implements Parcelable {
	public String token;
	public String card_type;
	public String card_holder;
	public String last_digits;
	public String expiry_date;
	public boolean isDeafultCard;
	
	public CardInfoData()
	{
		
	}
	public CardInfoData(Parcel in)
	{
		token = in.readString();
		card_type = in.readString();
		card_holder = in.readString();
		last_digits = in.readString();
		expiry_date = in.readString();
		// writeToParcel writes this flag as 1 or 0, so comparing with 1 matches it.
		isDeafultCard = in.readByte() == 1;
	}
	public CardInfoData(JSONObject json)
	{
		token = JSONParser.parseStringField(json, "token");
		card_type = JSONParser.parseStringField(json, "card_type");
		card_holder = JSONParser.parseStringField(json, "card_holder");
		// The JSON key differs from the field name: last_four_digits feeds last_digits.
		last_digits = JSONParser.parseStringField(json, "last_four_digits");
		expiry_date = JSONParser.parseStringField(json, "expiry_date");
		// The default flag comes from the isAccountDefaultCard key.
		isDeafultCard = JSONParser.parseBooleanField(json, "isAccountDefaultCard");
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

	public void setDeafultCard(boolean isDeafultCard) {
		this.isDeafultCard = isDeafultCard;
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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(token);
		dest.writeString(card_type);
		dest.writeString(card_holder);
		dest.writeString(last_digits);
		dest.writeString(expiry_date);
		// Kept last to match the read order in the Parcel constructor.
		dest.writeByte((byte) (isDeafultCard ? 1:0));	
	}
	
	public static final Parcelable.Creator<CardInfoData> CREATOR
    = new CardInfoDataCreator();
}
