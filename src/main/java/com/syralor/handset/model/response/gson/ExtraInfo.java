package com.syralor.handset.model.response.gson;

import com.syralor.handset.model.response.DerType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The extra behind a FormattedPrepayableExtra: the extra itself, its damage-excess-refund types
 * and whether it is full protection. Written into parcels as Serializable.
 */
public class ExtraInfo implements Serializable {

    private ApiExtra extra;
    private ArrayList<DerType> derTypes;
    private boolean derFullProtection;

    public ApiExtra getExtra() {
        return extra;
    }

    public void setExtra(ApiExtra extra) {
        this.extra = extra;
    }

    public ArrayList<DerType> getDerTypes() {
        return derTypes;
    }

    public void setDerTypes(ArrayList<DerType> derTypes) {
        this.derTypes = derTypes;
    }

    public boolean isDerFullProtection() {
        return derFullProtection;
    }

    public void setDerFullProtection(boolean derFullProtection) {
        this.derFullProtection = derFullProtection;
    }
}
