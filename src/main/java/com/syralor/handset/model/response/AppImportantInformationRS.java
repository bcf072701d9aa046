package com.syralor.handset.model.response;

import androidx.annotation.Keep;

/**
 * The important information of a car (the AppImportantInformationRS object): the fuel policy and
 * the excess, mileage, deposit and CDW sections, each absent when the car has none.
 */
@Keep
public class AppImportantInformationRS extends BaseResponse {

    private ImportantInformation fuelPolicyInfo;

    private ImportantInformation excess;

    private ImportantInformation mileage;

    private ImportantInformation deposit;

    private ImportantInformation cdw;

    public ImportantInformation getFuelPolicyInfo() {
        return fuelPolicyInfo;
    }

    public ImportantInformation getExcess() {
        return excess;
    }

    public ImportantInformation getMileage() {
        return mileage;
    }

    public ImportantInformation getDeposit() {
        return deposit;
    }

    public ImportantInformation getCdw() {
        return cdw;
    }
}
