/*
 * Column names, content URI and UriMatcher codes for the card_info_datas table that
 * RCContentProvider creates and serves. The provider reads MATCH_ALL and MATCH_ONE to route
 * requests, prefixes row ids with TABLE_ROW_ID, and hands projectionMap to its query builder.
 */
package com.syralor.handset.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;

public final class CardInfoDataColumns implements BaseColumns {

    public static final String TABLE_NAME = "card_info_datas";
    public static final String TABLE_ROW_ID = "_id=";
    /**
     * These codes share one switch with every other table's codes in the provider, so they must
     * stay distinct from them.
     */
    public static final int MATCH_ALL = 201;
    public static final int MATCH_ONE = 202;
    public static final String ID = _ID;
    public static final String TOKEN = "token";
    public static final String CARD_TYPE = "card_type";
    public static final String CARD_HOLDER = "card_holder";
    public static final String LAST_DIGITS = "last_digits";
    public static final String EXPIRY_DATE = "expiry_date";
    public static final String IS_DEFAULT = "is_default";

    /**
     * Puts rows with a larger is_default first when a query gives no sort order.
     */
    public static final String DEFAULT_SORT_ORDER = IS_DEFAULT + " DESC";

    public static final String[] projection = {ID,
            TOKEN, CARD_TYPE, CARD_HOLDER,
            LAST_DIGITS, EXPIRY_DATE, IS_DEFAULT
    };

    public final static Uri contentUri = Uri.parse("content://com.syralor.handset.provider.RC/" + TABLE_NAME);

    /**
     * Identity map: SQLiteQueryBuilder accepts only requested columns that are keys here.
     */
    public static final HashMap<String, String> projectionMap;

    static {
        projectionMap = new HashMap<>();

        projectionMap.put(ID, ID);
        projectionMap.put(TOKEN, TOKEN);
        projectionMap.put(CARD_TYPE, CARD_TYPE);
        projectionMap.put(CARD_HOLDER, CARD_HOLDER);
        projectionMap.put(LAST_DIGITS, LAST_DIGITS);
        projectionMap.put(EXPIRY_DATE, EXPIRY_DATE);
        projectionMap.put(IS_DEFAULT, IS_DEFAULT);
    }
}
