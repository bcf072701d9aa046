/*
 * Column names, content URI, match codes and default order for the drivers table.
 * RCContentProvider registers MATCH_ALL and MATCH_ONE with its UriMatcher. It builds single-row
 * filters from TABLE_ROW_ID and restricts queries to projectionMap. Its DatabaseHelper writes the
 * CREATE TABLE statement from these same constants.
 */
package com.syralor.handset.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;

public final class DriverColumns implements BaseColumns {

    public static final String TABLE_NAME = "drivers";
    /**
     * Prefix the provider joins to the id segment of a single-row URI, so drivers/5 becomes
     * "_id=5".
     */
    public static final String TABLE_ROW_ID = "_id=";
    public static final int MATCH_ALL = 101;
    public static final int MATCH_ONE = 102;
    public static final String ID = _ID;
    public static final String DRIVER_ID = "driver_id";
    public static final String TITLE = "title";
    public static final String FIRST_NAME = "first_name";
    public static final String LAST_NAME = "last_name";
    public static final String EMAIL = "email";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String AGE = "age";
    public static final String IS_LEAD_DRIVER = "is_lead_driver";
    public static final String IS_UNSUBSCRIBED = "is_unsubscribed";
    public static final String PRE_REG_STATUS = "PRE_REG_STATUS";

    /**
     * Used when a query's sort order is blank: the lead driver first, then the others by first
     * name ascending.
     */
    public static final String DEFAULT_SORT_ORDER = IS_LEAD_DRIVER + " DESC, " + FIRST_NAME + " ASC";

    public static final String[] projection = {ID,
            DRIVER_ID, TITLE, FIRST_NAME, LAST_NAME, EMAIL,
            PHONE_NUMBER, AGE, IS_LEAD_DRIVER, IS_UNSUBSCRIBED,
            PRE_REG_STATUS
    };

    public final static Uri contentUri = Uri.parse("content://com.syralor.handset.provider.RC/" + TABLE_NAME);

    /**
     * Maps each column to itself; SQLiteQueryBuilder rejects requested columns that are not keys
     * here, and a null projection expands to all eleven values.
     */
    public final static HashMap<String, String> projectionMap;

    static {
        projectionMap = new HashMap<>();

        projectionMap.put(ID, ID);
        projectionMap.put(DRIVER_ID, DRIVER_ID);
        projectionMap.put(TITLE, TITLE);
        projectionMap.put(FIRST_NAME, FIRST_NAME);
        projectionMap.put(LAST_NAME, LAST_NAME);
        projectionMap.put(EMAIL, EMAIL);
        projectionMap.put(PHONE_NUMBER, PHONE_NUMBER);
        projectionMap.put(AGE, AGE);
        projectionMap.put(IS_LEAD_DRIVER, IS_LEAD_DRIVER);
        projectionMap.put(IS_UNSUBSCRIBED, IS_UNSUBSCRIBED);
        projectionMap.put(PRE_REG_STATUS, PRE_REG_STATUS);
    }
}
