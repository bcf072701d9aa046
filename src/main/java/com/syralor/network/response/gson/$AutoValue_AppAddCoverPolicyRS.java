/*
 * Adds a Gson TypeAdapter that turns AppAddCoverPolicyRS values into a JSON object with five named
 * members and back. The adapter fetches one delegate adapter per field from the Gson instance
 * once, at construction, and reuses them for every read and write. Reading starts each field from
 * a configurable default, overwrites it with any matching non-null member and skips unknown
 * members. It then builds an AutoValue_AppAddCoverPolicyRS, whose constructor enforces the
 * non-null fields. The setters return the adapter, so several defaults can be set in one chained
 * expression before use.
 */
package com.syralor.network.response.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class $AutoValue_AppAddCoverPolicyRS extends $$AutoValue_AppAddCoverPolicyRS {


	public $AutoValue_AppAddCoverPolicyRS(double price, String name, String currency, String formattedTotalPriceWithCoverPolicy, String coverPriceFormatted) {
		super(price, name, currency, formattedTotalPriceWithCoverPolicy, coverPriceFormatted);
	}


	public static final class AppAddCoverPolicyRSJsonAdapter extends TypeAdapter<AppAddCoverPolicyRS> {

		/**
		 * price uses the boxed Double adapter, so its result is unboxed when it is assigned to the
		 * primitive local in read.
		 */
		public final TypeAdapter<Double> priceAdapter;
		public final TypeAdapter<String> nameAdapter;
		public final TypeAdapter<String> currencyAdapter;
		public final TypeAdapter<String> formattedTotalPriceWithCoverPolicyAdapter;
		public final TypeAdapter<String> coverPriceFormattedAdapter;
		/**
		 * These are the starting values for read when a member is missing or JSON null. While the
		 * name, currency or coverPriceFormatted default is left at null, a missing member makes
		 * the final constructor throw NullPointerException.
		 */
		public double defaultPrice = 0.0d;
		public String defaultName = null;
		public String defaultCurrency = null;
		public String defaultFormattedTotalPriceWithCoverPolicy = null;
		public String defaultCoverPriceFormatted = null;

		public AppAddCoverPolicyRSJsonAdapter(Gson gson) {
			this.priceAdapter = gson.getAdapter(Double.class);
			this.nameAdapter = gson.getAdapter(String.class);
			this.currencyAdapter = gson.getAdapter(String.class);
			this.formattedTotalPriceWithCoverPolicyAdapter = gson.getAdapter(String.class);
			this.coverPriceFormattedAdapter = gson.getAdapter(String.class);
		}

		/**
		 * Each setter changes state on this adapter instance and returns it. The new default
		 * applies to every later read through this instance.
		 */
		public AppAddCoverPolicyRSJsonAdapter setDefaultPrice(double defaultPrice) {
			this.defaultPrice = defaultPrice;
			return this;
		}

		public AppAddCoverPolicyRSJsonAdapter setDefaultName(String defaultName) {
			this.defaultName = defaultName;
			return this;
		}

		public AppAddCoverPolicyRSJsonAdapter setDefaultCurrency(String defaultCurrency) {
			this.defaultCurrency = defaultCurrency;
			return this;
		}

		public AppAddCoverPolicyRSJsonAdapter setDefaultFormattedTotalPriceWithCoverPolicy(String defaultFormattedTotalPriceWithCoverPolicy) {
			this.defaultFormattedTotalPriceWithCoverPolicy = defaultFormattedTotalPriceWithCoverPolicy;
			return this;
		}

		public AppAddCoverPolicyRSJsonAdapter setDefaultCoverPriceFormatted(String defaultCoverPriceFormatted) {
			this.defaultCoverPriceFormatted = defaultCoverPriceFormatted;
			return this;
		}

		@Override
		public void write(JsonWriter jsonWriter, AppAddCoverPolicyRS object) throws IOException {
			// A null object becomes a JSON null rather than an empty object.
			if (object == null) {
				jsonWriter.nullValue();
				return;
			}
			// All five members are written in this fixed order. A null
			// formattedTotalPriceWithCoverPolicy is passed to its String adapter unchanged.
			jsonWriter.beginObject();
			jsonWriter.name("price");
			priceAdapter.write(jsonWriter, object.price());
			jsonWriter.name("name");
			nameAdapter.write(jsonWriter, object.name());
			jsonWriter.name("currency");
			currencyAdapter.write(jsonWriter, object.currency());
			jsonWriter.name("formattedTotalPriceWithCoverPolicy");
			formattedTotalPriceWithCoverPolicyAdapter.write(jsonWriter, object.formattedTotalPriceWithCoverPolicy());
			jsonWriter.name("coverPriceFormatted");
			coverPriceFormattedAdapter.write(jsonWriter, object.coverPriceFormatted());
			jsonWriter.endObject();
		}

		@Override
		public AppAddCoverPolicyRS read(JsonReader jsonReader) throws IOException {
			// A top-level JSON null is consumed, and the method returns null instead of an object.
			if (jsonReader.peek() == JsonToken.NULL) {
				jsonReader.nextNull();
				return null;
			}
			jsonReader.beginObject();
			// Locals start at the configured defaults, so absent members keep them.
			double price = defaultPrice;
			String name = defaultName;
			String currency = defaultCurrency;
			String formattedTotalPriceWithCoverPolicy = defaultFormattedTotalPriceWithCoverPolicy;
			String coverPriceFormatted = defaultCoverPriceFormatted;
			while (jsonReader.hasNext()) {
				String _name = jsonReader.nextName();
				// A member whose value is JSON null is consumed and ignored, so the default stays
				// in place. For example, {"name":null} with defaultName set to "X" yields name
				// "X".
				if (jsonReader.peek() == JsonToken.NULL) {
					jsonReader.nextNull();
					continue;
				}
				// If a member name appears twice, the later value wins, because each case just
				// reassigns the local.
				switch (_name) {
					case "price": {
						price = priceAdapter.read(jsonReader);
						break;
					}
					case "name": {
						name = nameAdapter.read(jsonReader);
						break;
					}
					case "currency": {
						currency = currencyAdapter.read(jsonReader);
						break;
					}
					case "formattedTotalPriceWithCoverPolicy": {
						formattedTotalPriceWithCoverPolicy = formattedTotalPriceWithCoverPolicyAdapter.read(jsonReader);
						break;
					}
					case "coverPriceFormatted": {
						coverPriceFormatted = coverPriceFormattedAdapter.read(jsonReader);
						break;
					}
					default: {
						// The entire value of an unrecognised member is skipped, including any
						// nested object or array, so extra fields are tolerated.
						jsonReader.skipValue();
					}
				}
			}
			jsonReader.endObject();
			// Construction happens only after endObject. If name, currency or coverPriceFormatted
			// is still null at this point, the constructor throws NullPointerException and the
			// values read so far are discarded.
			return new AutoValue_AppAddCoverPolicyRS(price, name, currency, formattedTotalPriceWithCoverPolicy, coverPriceFormatted);
		}
	}
}
