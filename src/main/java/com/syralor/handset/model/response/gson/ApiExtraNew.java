package com.syralor.handset.model.response.gson;

import java.io.Serializable;

/** An extra on offer when amending a booking (AppAmendRS local extra options): the extra and its price. */
public class ApiExtraNew implements Serializable {

    private ApiExtra extra;
    private ApiPrice price;
    private boolean amended;

    public ApiExtra getExtra() {
        return extra;
    }

    public ApiPrice getPrice() {
        return price;
    }

    /** Whether the user changed this extra in the amend flow. */
    public boolean isAmended() {
        return amended;
    }

    public void setAmended(boolean amended) {
        this.amended = amended;
    }
}
