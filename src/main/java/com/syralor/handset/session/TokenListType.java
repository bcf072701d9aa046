/*
 * Gives Gson the ArrayList<String> type for the encrypted token list.
 */
package com.syralor.handset.session;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class TokenListType extends TypeToken<ArrayList<String>> {
    public TokenListType() {
    }
}
