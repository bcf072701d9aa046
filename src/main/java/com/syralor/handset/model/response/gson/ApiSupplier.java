/*
 * Holds one supplier and its pickup and drop-off location as plain fields with getters and
 * setters, all defaulting so a fresh instance is usable before any setter runs. A few getters
 * compute values instead of returning a field: getDisplayName and getImage build their result from
 * name on first call and keep it in a field, getRealAddress turns stored HTML into text, and the
 * obscured-id getters parse the location ids. setLocId also fills dropLocId while it is still
 * empty, so pickup and drop-off share a location unless a drop-off id is set.
 */
package com.syralor.handset.model.response.gson;

import android.text.Html;

import java.io.Serializable;

import unnamed.StringUtils;

public class ApiSupplier implements Serializable, Cloneable{

	public enum ContractTypeEnum {
		AGENT, PRINCIPAL;
	}

	private String name = "";
	private String internalName = "";
	private String id = "";
	private String locId = "";
	private String locName = "";
	private String locNameEng = "";
	private String locLong = "";
	private String locLat = "";
	private String dropLocId = "";
	private String dropLocName = "";
	private String dropLocLong = "";
	private String dropLocLat = "";
	private boolean cannotPickupOnArrivalDay = false;

	private String realAddress = "";
	private String address = "";
	private String dropAddress = "";
	private String phone = "";
	private String dropPhone = "";
	private String fax = "";
	private String dropFax = "";

	/**
	 * Null means the display name has not been derived yet; getDisplayName fills it from name on
	 * first call.
	 */
	private String displayName = null;
	private String instructions = "";
	private String dropInstructions = "";

	/**
	 * Null means no file name has been built yet; getImage fills it on first call, and an empty
	 * string means name was blank.
	 */
	private String image = null;
	private double vatAmount = 0;
	private boolean isCommissionable = false;
	private boolean isGross = false;
	private boolean allowAgentDiscount = true;
	private boolean allowQuote = true;
	private String commissionablePricesTimeout = "";

	private String locType = "";
	private String dropLocType = "";
	/**
	 * Null stands for no contract type; getContractTypeInt then returns null, and
	 * setContractTypeInt stores null for any code other than 0 or 1.
	 */
	private ContractTypeEnum contractType = null;
	private boolean payableLocally = false;
	private double distance = 0.0;

	private String fuelPolicyType = "";

	private String locationId = "";
	private String dropLocationId = "";

	private String cityId = "";
	private String dropCityId = "";

	private boolean eticket = false;
	private String small_logo = "";
	private String companyId = "";

	/**
	 * Puts these fields back to their declared defaults, so allowAgentDiscount and allowQuote
	 * return to true while the string fields become empty. Fields not listed here, such as
	 * internalName, isGross, contractType, distance and the cached displayName and image, keep
	 * their current values.
	 */
	public void clear(){
		setName("");
		setId("");
		setLocId("");
		setLocName("");
		setLocNameEng("");
		setAddress("");
		setPhone("");
		setFax("");
		setLocLong("");
		setLocLat("");
		setDropLocId("");
		setDropLocName("");
		setDropAddress("");
		setRealAddress("");
		setDropPhone("");
		setDropFax("");
		setDropLocLong("");
		setInstructions("");
		setDropInstructions("");
		setDropLocLat("");
		setCannotPickupOnArrivalDay(false);
		setAllowAgentDiscount(true);
		setAllowQuote(true);
		setCommissionable(false);
		setVatAmount(0);
		setCommissionablePricesTimeout("");
		setLocType("");
		setDropLocType("");
		setPayableLocally(false);
		setFuelPolicyType("");
		setCompanyId("");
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

	public String getObscuredLocId() {
		int i = 0;
		try {
			// An empty or non-numeric locId throws here and leaves i at 0, so that 0 is what
			// reaches Encryption.obscureId.
			i = Integer.parseInt(locId);
		} catch (NumberFormatException e) {

		}
		return Encryption.obscureId(i);
	}

	public String getObscuredDropLocId() {
		int i = 0;
		try {
			// Same parsing rule as the pickup id: an empty or non-numeric dropLocId ends up as 0.
			i = Integer.parseInt(dropLocId);
		} catch (NumberFormatException e) {

		}
		return Encryption.obscureId(i);
	}

	public String getAddress() {
		return address;
	}

	public boolean getCannotPickupOnArrivalDay() {
		return cannotPickupOnArrivalDay;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCommissionablePricesTimeout() {
		return commissionablePricesTimeout;
	}

	public String getCompanyId() {
		return companyId;
	}

	public ContractTypeEnum getContractType() {
		return contractType;
	}

	/**
	 * Boxed Integer so the unset case can be returned as null; the codes 0 and 1 are the same ones
	 * setContractTypeInt accepts.
	 */
	public Integer getContractTypeInt() {
		if(contractType == ContractTypeEnum.AGENT){
			return 0;
		} else if(contractType == ContractTypeEnum.PRINCIPAL){
			return 1;
		} else {
			return null;
		}
	}

	public String getDisplayName() {
		String temp;
		int i;
		// Computed only once, so a later setName does not change the result. For example, "Blue
		// Cars * extra" is cut before the first '*' and trimmed to "Blue Cars", and a name with no
		// '*' is used whole.
		if (displayName == null){
			if (name != null) {
				i = name.indexOf('*');
				if (i > -1){
					temp = name.substring(0,i);
					displayName = temp.trim();
				} else {
					displayName = name;
				}
			} else {
				displayName = "";
			}
		}
		return displayName;
	}

	public double getDistance() {
		return distance;
	}

	public String getDropAddress() {
		return dropAddress;
	}

	public String getDropCityId() {
		return dropCityId;
	}

	public String getDropFax() {
		return dropFax;
	}

	public String getDropInstructions() {
		return dropInstructions;
	}

	public String getDropLocId() {
		return dropLocId;
	}

	public String getDropLocLat() {
		return dropLocLat;
	}

	public String getDropLocLong() {
		return dropLocLong;
	}

	public String getDropLocName() {
		return dropLocName;
	}

	public String getDropLocType() {
		return dropLocType;
	}

	public String getDropLocationId() {
		return dropLocationId;
	}

	public String getDropPhone() {
		return dropPhone;
	}

	public String getFax() {
		return fax;
	}

	public String getFuelPolicyType() {
		return fuelPolicyType;
	}

	public String getId() {
		return id;
	}

	public String getImage() {

		if(image==null){
			// The name is blank-checked here, but the file name is built from the display name. A
			// name such as "*x" therefore passes the check yet gives ".gif".
			if (StringUtils.isNotBlank(name)){
				// Lowercases the display name and keeps only letters, digits, underscores and
				// spaces, then turns each space into an underscore. For example, "Blue Cars"
				// becomes "blue_cars.gif".
				image = getDisplayName().toLowerCase().replaceAll ("[^a-zA-Z0-9_ ]", "").replaceAll("\\s","_") + ".gif";
			}else{
				image = "";
			}
		}

		return image;
	}

	public String getInstructions() {
		return instructions;
	}

	public String getInternalName() {
		return internalName;
	}

	public String getLocId() {
		return locId;
	}

	public String getLocLat() {
		return locLat;
	}

	public String getLocLong() {
		return locLong;
	}

	public String getLocName() {
		return locName;
	}

	public String getLocNameEng() {
		return locNameEng;
	}

	public String getLocType() {
		return locType;
	}

	public String getLocationId() {
		return locationId;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getRealAddress() {
		// realAddress is stored as HTML, and Html.fromHtml parses it so entities and tags come
		// back as plain text; for example, "A &amp; B" is returned as "A & B".
		return Html.fromHtml(realAddress).toString();
	}

	public String getSmall_logo() {
		return small_logo;
	}

	public double getVatAmount() {
		return vatAmount;
	}

	public boolean isAllowAgentDiscount() {
		return allowAgentDiscount;
	}

	public boolean isAllowQuote() {
		return allowQuote;
	}

	public boolean isCommissionable() {
		return isCommissionable;
	}

	public boolean isEticket() {
		return eticket;
	}

	public boolean isGross() {
		return isGross;
	}

	public boolean isPayableLocally() {
		return payableLocally;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAllowAgentDiscount(boolean allowAgentDiscount) {
		this.allowAgentDiscount = allowAgentDiscount;
	}

	public void setAllowQuote(boolean allowQuote) {
		this.allowQuote = allowQuote;
	}

	public void setCannotPickupOnArrivalDay(boolean cannotPickupOnArrivalDay) {
		this.cannotPickupOnArrivalDay = cannotPickupOnArrivalDay;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCommissionable(boolean isCommissionable) {
		this.isCommissionable = isCommissionable;
	}

	public void setCommissionablePricesTimeout(String commissionablePricesTimeout) {
		this.commissionablePricesTimeout = commissionablePricesTimeout;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setContractType(ContractTypeEnum contractType) {
		this.contractType = contractType;
	}

	/**
	 * Inverse of getContractTypeInt: 0 gives AGENT, 1 gives PRINCIPAL, and any other code clears
	 * the type to null.
	 */
	public void setContractTypeInt(int code) {
		if(0 == code){
			this.contractType = ContractTypeEnum.AGENT;
		} else if(1 == code){
			this.contractType = ContractTypeEnum.PRINCIPAL;
		} else {
			this.contractType = null;
		}
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setDropAddress(String dropAddress) {
		this.dropAddress = dropAddress;
	}

	public void setDropCityId(String dropCityId) {
		this.dropCityId = dropCityId;
	}

	public void setDropFax(String dropFax) {
		this.dropFax = dropFax;
	}

	public void setDropInstructions(String dropInstructions) {
		this.dropInstructions = dropInstructions;
	}

	public void setDropLocId(String dropLocId) {
		this.dropLocId = dropLocId;
	}

	public void setDropLocLat(String dropLocLat) {
		this.dropLocLat = dropLocLat;
	}

	public void setDropLocLong(String dropLocLong) {
		this.dropLocLong = dropLocLong;
	}

	public void setDropLocName(String dropLocName) {
		this.dropLocName = dropLocName;
	}

	public void setDropLocType(String dropLocType) {
		this.dropLocType = dropLocType;
	}

	public void setDropLocationId(String dropLocationId) {
		this.dropLocationId = dropLocationId;
	}

	public void setDropPhone(String dropPhone) {
		this.dropPhone = dropPhone;
	}

	public void setEticket(boolean eticket) {
		this.eticket = eticket;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setFuelPolicyType(String fuelPolicyType) {
		this.fuelPolicyType = fuelPolicyType;
	}

	public void setGross(boolean isGross) {
		this.isGross = isGross;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public void setInternalName(String internalName) {
		this.internalName = internalName;
	}

	public void setLocId(String locId) {
		this.locId = locId;

		//If the dropId is unset then simply match it to the locId.
		if("".equals(dropLocId)){
			// Only an empty dropLocId is overwritten. On a fresh object, setLocId("12") makes
			// dropLocId "12", but a later setLocId("34") leaves it at "12", so call setDropLocId
			// as well whenever the pickup id changes after the first set.
			this.dropLocId = locId;
		}
	}

	public void setLocLat(String locLat) {
		this.locLat = locLat;
	}

	public void setLocLong(String locLong) {
		this.locLong = locLong;
	}

	public void setLocName(String locName) {
		this.locName = locName;
	}

	public void setLocNameEng(String locNameEng) {
		this.locNameEng = locNameEng;
	}

	public void setLocType(String locType) {
		this.locType = locType;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPayableLocally(boolean payableLocally) {
		this.payableLocally = payableLocally;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRealAddress(String realAddress) {
		this.realAddress = realAddress;
	}

	public void setSmall_logo(String small_logo) {
		this.small_logo = small_logo;
	}

	public void setVatAmount(double vatAmount) {
		this.vatAmount = vatAmount;
	}
}
