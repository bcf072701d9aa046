/*
 * Describes a country of residence by code and name, with a flag for the current one, a fallback
 * identifier and a shallow clone.
 */
package com.syralor.handset.model.response.gson;

import android.text.TextUtils;

import java.io.Serializable;

public class ResidenceCountry implements Cloneable, Serializable {

    private String name;
    private String code;
    /**
     * Only its null initializer sets this in the class, so getUniqueIdentifier returns name
     * whenever this is null or empty.
     */
    private String identifier = null;

    /**
     * Boxed and starting at FALSE; setCurrentCor(null) is accepted, and getCurrentCor then returns
     * null.
     */
    private Boolean isCurrentCor = Boolean.FALSE;

    public ResidenceCountry(String code, String name) {
        this.name = name;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public Boolean getCurrentCor() {
        return isCurrentCor;
    }

    public String getName() {
        return name;
    }

    public String getUniqueIdentifier() {
        if (TextUtils.isEmpty(identifier)) {
            return name;
        }
        return identifier;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrentCor(Boolean isCurrentCor) {
        this.isCurrentCor = isCurrentCor;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Copies the field references without copying their objects. The catch leaves null, but
     * Object.clone does not throw here because the class implements Cloneable.
     */
    @Override
    public Object clone() {
        ResidenceCountry retCor = null;
        try {
            retCor = (ResidenceCountry) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return retCor;
    }
}
