/*
 * Gives Gson the full ArrayList<String> type for the stored balance-paid list.
 */
package com.syralor.handset.session;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class BalancePaidType extends TypeToken<ArrayList<String>> {
    public BalancePaidType() {
    }
}
