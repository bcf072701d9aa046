/*
 * Holds one vehicle offer as plain fields with getters and setters. Several getters ignore their
 * stored field and derive the answer from single letters of internalCarClass: transmission from
 * the third or fourth letter, body type from the second, and the insurance package from the fifth
 * letter or a "ZE" suffix. setPrice rounds to two decimals on the way in, and clone makes a
 * field-by-field copy.
 */
package com.syralor.handset.model.response.gson;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import unnamed.StringUtils;

public class ApiVehicle implements Serializable, Cloneable {

	private String id = "";
	private String name = "";
	private String carClass = "";
	private String internalCarClass = "";
	private String transmission = "";
	private String aircon = "";
	private String doors = "";
	private String seats = "";
	/**
	 * Unlike most string fields, bags and loyalty start as null, so their getters can return null.
	 */
	private String bags;
	private String smallBags = "";
	private String largeBags = "";
	private String airbag = "";
	private String fuel = "";
	private String comments = "";
	private String image = "";
	private String specialOffer = "";
	private String specialOfferId = "";
	private double price = 0;
	private String currency = "";
	private String link = "";
	private String group = "";
	private String subgroup = "";
	private String type = "";
	private String rateReference = "";
	private boolean showLocalPrices = false;
	private boolean hasExtra = false;
	private String rcTypeIdentifier = "";
	private String pricingCarId = "";

	private String loyalty;

	private String propositionType = "";

	/**
	 * The default is the immutable empty list from Collections.emptyList, so adding to it fails
	 * unless a list has been set with setReducedCategories.
	 */
	private List<String> reducedCategories = Collections.emptyList();

	private static final String ZERO_EXCESS_SUFFIX = "ZE";
	private static final String B_CLASS = "B";
	private static final String TRANSMISSION_MANUAL = "Manual";
	private static final String TRANSMISSION_AUTOMATIC = "Automatic";

	private boolean internalClassShorterThan(int length) {
		// A blank or too-short class counts as shorter, which guards the substring calls in the
		// two checks below.
		return StringUtils.isBlank(internalCarClass) || internalCarClass.length() < length;
	}

	private boolean isBCarClass() {
		// True when the fifth letter of internalCarClass is 'B'; for example, "CDMRB" qualifies.
		return !internalClassShorterThan(5) && B_CLASS.equals(internalCarClass.substring(4, 5));
	}

	private boolean isZECarClass() {
		// Needs at least six letters, with "ZE" either in positions five and six or at the very
		// end. For example, both "CDMRZE" and "CDMRXXZE" qualify.
		return !internalClassShorterThan(6) && (ZERO_EXCESS_SUFFIX.equals(internalCarClass.substring(4, 6)) || internalCarClass.endsWith(ZERO_EXCESS_SUFFIX));
	}

	/**
	 * Uses internal car class to determine whether car is a B class or a Zero Excess one
	 */
	public boolean zeroExcessClassCar() {
		// The B check runs first, but either check alone is enough to return true.
		return isBCarClass() || isZECarClass();
	}

	/**
	 * Resets only the fields listed. bags, smallBags, largeBags, type, loyalty, reducedCategories
	 * and the boolean flags keep their values.
	 */
	public void clear(){
		setId("");
		setName("");
		setAirbag("");
		setAircon("");
		setCarClass("");
		setInternalCarClass("");
		setComments("");
		setDoors("");
		setFuel("");
		setImage("");
		setSeats("");
		setTransmission("");
		setPrice(0);
		setCurrency("");
		setSpecialOffer("");
		setSpecialOfferId("");
		setLink("");
		setSubgroup("");
		setGroup("");
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			/* not expected */
			return null;
		}
	}

	public String getAirbag() {
		return airbag;
	}

	public String getAircon() {
		return aircon;
	}

	public static final String AIRCON_YES_VALUE = "Yes";
	public static final String AIRCON_NO_VALUE = "No";
	/**
	 * Return 1 if aircon is true, else 0.
	 */
	public int getAirconInt(){
		// Matching is exact and case-sensitive, so "yes" or "Y" count as 0. aircon must not be
		// null.
		return (aircon.equals(AIRCON_YES_VALUE)?1:0);
	}

	public String getBags() {
		return bags;
	}

	public String getCarClass() {
		return carClass;
	}

	public String getComments() {
		return comments;
	}

	public String getCurrency() {
		return currency;
	}

	public String getDoors() {
		return doors;
	}

	public String getFuel() {
		return fuel;
	}

	public String getGroup() {
		return group;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getInsurancePackageType() {
		// The B letter outranks the ZE suffix, so "CDMRBZE" gives "B". A blank, short or unmatched
		// class falls through to "I".
		if (isBCarClass()) {
			return B_CLASS;
		}
		if (isZECarClass()) {
			return ZERO_EXCESS_SUFFIX;
		}
		return "I";
	}

	public String getInternalCarClass() {
		return internalCarClass;
	}

	public String getLargeBags() {
		return largeBags;
	}

	public String getLink() {
		return link;
	}

	public String getLoyalty() {
		return loyalty;
	}

	public String getName() {
		return name;
	}

	public double getPrice() {
		return price;
	}

	public String getPricingCarId() {
		return pricingCarId;
	}

	public String getPropositionType() {
		return propositionType;
	}

	public String getRateReference() {
		return rateReference;
	}

	public String getRcTypeIdentifier() {
		return rcTypeIdentifier;
	}

	public List<String> getReducedCategories() {
		return reducedCategories;
	}

	public String getSeats() {
		return seats;
	}

	public String getSmallBags() {
		return smallBags;
	}

	public String getSpecialOffer() {
		return specialOffer;
	}

	public String getSpecialOfferId() {
		return specialOfferId;
	}

	public String getSubgroup() {
		return subgroup;
	}

	public String getTransmission() {
		String temp = transmission;
		// Any class of four or more letters overrides the stored transmission. The third letter is
		// used, or the fourth when the class starts with 'H'. For example, "CDAR" gives Automatic
		// and "HCDMR" gives Manual; shorter or null classes return the stored value.
		if(internalCarClass != null && internalCarClass.length() > 3){
			char i = internalCarClass.charAt(2);
			if(internalCarClass.charAt(0) == 'H'){
				i = internalCarClass.charAt(3);
			}
			if(i == 'A' || i == 'B' || i == 'D'){
				temp = TRANSMISSION_AUTOMATIC;
			} else {
				temp = TRANSMISSION_MANUAL;
			}
		}
		return temp;
	}

	public String getType() {
		String temp = type;
		// There is no null check here, unlike getTransmission, so internalCarClass must be
		// non-null. For classes of four or more letters the stored type is replaced by a value
		// from the second letter, and unknown letters give an empty string; for example, "IFAR"
		// gives "SUV".
		if(internalCarClass.length() > 3){
			char i;
			i=internalCarClass.charAt(1);
			if(i == 'W'){
				temp = "WagonEstate";
			} else if(i== 'V'){
				temp = "Minivan";
			} else if(i== 'T'){
				temp = "Convertible";
			} else if(i== 'F'){
				temp = "SUV";
			} else {
				temp = "";
			}
		}
		return temp;
	}

	public boolean isHasExtra() {
		return hasExtra;
	}

	public boolean isShowLocalPrices() {
		return showLocalPrices;
	}

	public void setAirbag(String airbag) {
		this.airbag = airbag;
	}

	public void setAircon(String aircon) {
		this.aircon = aircon;
	}

	public void setBags(String bags) {
		this.bags = bags;
	}

	public void setCarClass(String carClass) {
		this.carClass = carClass;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setDoors(String doors) {
		this.doors = doors;
	}

	public void setFuel(String fuel) {
		this.fuel = fuel;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setHasExtra(boolean hasExtra) {
		this.hasExtra = hasExtra;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setInternalCarClass(String internalCarClass) {
		this.internalCarClass = internalCarClass;
	}

	public void setLargeBags(String largeBags) {
		this.largeBags = largeBags;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setLoyalty(String loyalty) {
		this.loyalty = loyalty;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(double price) {
		// Rounds to the nearest hundredth: 19.996 becomes 1999.6, which Math.round makes 2000, and
		// dividing by 100.0 gives 20.0.
		this.price = Math.round(price * 100) / 100.0;
	}

	public void setPricingCarId(String pricingCarId) {
		this.pricingCarId = pricingCarId;
	}

	public void setPropositionType(String propositionType) {
		this.propositionType = propositionType;
	}

	public void setRateReference(String rateReference) {
		this.rateReference = rateReference;
	}

	public void setRcTypeIdentifier(String rcTypeIdentifier) {
		this.rcTypeIdentifier = rcTypeIdentifier;
	}

	public void setReducedCategories(List<String> reducedCategories) {
		// Stores the caller's list itself, so later changes the caller makes to that list show
		// through getReducedCategories.
		this.reducedCategories = reducedCategories;
	}

	public void setSeats(String seats) {
		this.seats = seats;
	}

	public void setShowLocalPrices(boolean showLocalPrices) {
		this.showLocalPrices = showLocalPrices;
	}

	public void setSmallBags(String smallBags) {
		this.smallBags = smallBags;
	}

	public void setSpecialOffer(String specialOffer) {
		this.specialOffer = specialOffer;
	}

	public void setSpecialOfferId(String specialOfferId) {
		this.specialOfferId = specialOfferId;
	}

	public void setSubgroup(String subgroup) {
		this.subgroup = subgroup;
	}

	public void setTransmission(String transmission) {
		this.transmission = transmission;
	}

	public void setType(String type) {
		this.type = type;
	}
}
