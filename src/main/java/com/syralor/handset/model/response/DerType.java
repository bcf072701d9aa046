package com.syralor.handset.model.response;

import java.io.Serializable;

/** A damage-excess-refund type of a prepayable extra (ExtraInfo.derTypes): its id and name. */
public class DerType implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
}
