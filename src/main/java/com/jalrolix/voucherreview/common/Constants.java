/*
 * Shared constants: the settlement type strings, keys for user data, the preferences key, option,
 * voucher and scan keys, and request codes for permissions and started screens.
 */
package com.jalrolix.voucherreview.common;

public class Constants {
    public static final String NO_SETTLEMENT = "NO_SETTLEMENT";
    public static final String NORMAL_SETTLEMENT = "NORMAL_SETTLEMENT";
    public static final String INVOICE_SETTLEMENT = "INVOICE_SETTLEMENT";
    public static final String USER_ID = "USER_ID";
    public static final String AUTH_TOKEN = "AUTH_TOKEN";
    public static final String ACCOUNT = "ACCOUNT";
    public static final String NAME = "NAME";
    public static final String URL = "URL";
    public static final String AVATAR = "AVATAR";

    public static final String KEY_SHARE_PREFERENCES = "KEY_SHARE_PREFERENCES";

    public static final String KEY_OPTION_CAMERA = "KEY_OPTION_CAMERA";
    public static final String KEY_OPTION_GALLERY = "KEY_OPTION_GALLERY";
    public static final String KEY_VOUCHER_DATA = "KEY_VOUCHER_DATA";
    public static final String KEY_SCAN_CODE = "KEY_SCAN_CODE";
    /**
     * The request codes 1 to 6 are all distinct, so a result or permission callback can tell which
     * request it answers from the code alone.
     */
    public static final int REQUEST_CODE_ASK_CAMERA_PERMISSIONS = 1;
    public static final int REQUEST_CODE_SCAN_QR = 2;
    public static final int REQUEST_GALLERY = 3;
    public static final int REQUEST_CAMERA = 4;
    public static final int REQUEST_CODE_ASK_READ_EXTERNAL_PERMISSIONS = 5;
    public static final int REQUEST_CODE_REVIEW_SUCCESS = 6;
}
