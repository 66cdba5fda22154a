/*
 * Column name constants shared by the projection, queries and ContentValues writes of the stored
 * CMWAP account records. Implementing BaseColumns also brings in _ID, which CmWapChargeHandler
 * puts first in its projection.
 */
package cn.uc.gamesdk.database;

import android.provider.BaseColumns;

public final class ColumnNames implements BaseColumns {

    // This class cannot be instantiated
    private ColumnNames() {
    }

    public final static String LAST_UPDATE = "lastupdate";
    public final static String MOBILE_NUM = "mobilenum";
    public final static String K_VALUE = "kvalue";
    public final static String U_VALUE = "uvalue";
    public final static String L_VALUE = "lvalue";
    public final static String IMSI = "imsi";
    public final static String DOWN_URL = "downurl";
    public final static String REFER_URL = "referurl";
    public final static String DELAY_DOWN = "delaydown";
    public final static String DELAY_LOGIN = "delaylogin";
}
