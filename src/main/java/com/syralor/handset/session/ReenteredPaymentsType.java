/*
 * Gives Gson the ArrayList<String> type for the re-entered payments list.
 */
package com.syralor.handset.session;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ReenteredPaymentsType extends TypeToken<ArrayList<String>> {
    public ReenteredPaymentsType() {
    }
}
