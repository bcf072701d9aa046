/*
 * Captures ArrayList<String> so Gson can rebuild a typed string list.
 */
package com.syralor.handset.session;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class UnusedStringListType3 extends TypeToken<ArrayList<String>> {
}
