/*
 * Declares the cover policy response as five abstract accessors on a Parcelable BaseResponse, and
 * provides typeAdapter to give Gson the JSON adapter that builds concrete instances.
 */
package com.syralor.network.response.gson;

import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import com.syralor.handset.model.response.BaseResponse;

public abstract class AppAddCoverPolicyRS extends BaseResponse implements Parcelable {

	public abstract double price();

	public abstract String name();

	public abstract String currency();

	public abstract String formattedTotalPriceWithCoverPolicy();

	public abstract String coverPriceFormatted();

	public static TypeAdapter<AppAddCoverPolicyRS> typeAdapter(Gson gson) {
		return new $AutoValue_AppAddCoverPolicyRS.AppAddCoverPolicyRSJsonAdapter(gson);
	}
}
