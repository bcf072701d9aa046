/*
 * Captures ArrayList<Supplier> as a runtime type, so Gson can rebuild typed supplier lists.
 */
package com.syralor.handset.searchForm.db;

import com.google.gson.reflect.TypeToken;
import com.syralor.handset.model.response.Supplier;

import java.util.ArrayList;

class SupplierListTypeToken extends TypeToken<ArrayList<Supplier>> {
    public SupplierListTypeToken() {
    }
}
