package com.syralor.handset.model.response;

import android.os.Parcelable;

/** An entry of an alphabetical picker list (country, city): listed and grouped by its name. */
public abstract class AlphabeticalItem implements Parcelable {

    public abstract String getName();
}
