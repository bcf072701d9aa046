package com.syralor.handset.model.response.gson;

import com.syralor.handset.model.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The amend answer (AppAmendRS), read by Gson: the options of the amended booking, the cars on
 * offer when the car changes, and the confirmation once the change is made. changesMade is also
 * set by the amend screens as the user edits the basket. An answer with an error carries it as
 * every answer does (RequestController reads hasError()/getError()).
 */
public class AppAmend extends BaseResponse implements Serializable {

    private AmendBookingOptions amendOptions;
    private AmendBookingOptions selectCar;
    private ChangeCar changeCar;
    private ChangeSupplier changeSupplier;
    private ChangeLocationOrTimes changeLocationOrTimes;
    private Confirm confirm;
    private ChangeDriverDetails changeDriverDetails;
    private ChangeFlightDetails changeFlightDetails;
    private boolean changesMade;

    public AmendBookingOptions getAmendOptions() {
        return amendOptions;
    }

    public void setAmendOptions(AmendBookingOptions amendOptions) {
        this.amendOptions = amendOptions;
    }

    public AmendBookingOptions getSelectCar() {
        return selectCar;
    }

    public ChangeCar getChangeCar() {
        return changeCar;
    }

    public ChangeSupplier getChangeSupplier() {
        return changeSupplier;
    }

    public ChangeLocationOrTimes getChangeLocationOrTimes() {
        return changeLocationOrTimes;
    }

    public Confirm getConfirm() {
        return confirm;
    }

    public ChangeDriverDetails getChangeDriverDetails() {
        return changeDriverDetails;
    }

    public ChangeFlightDetails getChangeFlightDetails() {
        return changeFlightDetails;
    }

    public boolean isChangesMade() {
        return changesMade;
    }

    public void setChangesMade(boolean changesMade) {
        this.changesMade = changesMade;
    }

    /** The cars on offer for a change of car: the booked one, if still there, and all others. */
    public static class ChangeCar implements Serializable {

        private ApiSearchVehicleInfo sameVehicle;
        private List<ApiSearchVehicleInfo> allVehicles;

        public ApiSearchVehicleInfo getSameVehicle() {
            return sameVehicle;
        }

        public List<ApiSearchVehicleInfo> getAllVehicles() {
            return allVehicles;
        }
    }

    /** The same car from other suppliers, offered for a change of supplier. */
    public static class ChangeSupplier implements Serializable {

        private ApiSearchVehicleInfo[] similarVehicles;

        public ApiSearchVehicleInfo[] getSimilarVehicles() {
            return similarVehicles;
        }
    }

    /**
     * The answer to new places or times: whether the booked car can simply move to them, else the
     * same car offered there, when there is one.
     */
    public static class ChangeLocationOrTimes implements Serializable {

        private boolean amendable;
        private ApiSearchVehicleInfo sameVehicle;

        public boolean isAmendable() {
            return amendable;
        }

        public ApiSearchVehicleInfo getSameVehicle() {
            return sameVehicle;
        }
    }

    /** The confirmed change: the booking's reference. */
    public static class Confirm implements Serializable {

        private String reference;

        public String getReference() {
            return reference;
        }
    }
}
