package com.syralor.handset.model.response;

import java.util.List;

/**
 * The suppliers of a SupplierRQ answer (its "suppliers" list).
 */
public class SuppliersResponseRS extends BaseResponse {

    private final List<Supplier> suppliers;

    public SuppliersResponseRS(List<Supplier> suppliers) {
        this.suppliers = suppliers;
    }

    public List<Supplier> getSuppliers() {
        return suppliers;
    }
}
