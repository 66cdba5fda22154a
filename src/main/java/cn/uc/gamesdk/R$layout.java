package cn.uc.gamesdk;

/**
 * Layout resource ID constants. The values must match the packaged resource table, and callers
 * compiled against them must be rebuilt after any change.
 */
public final class R$layout {
    public static final int uc_alertdialoglayout = 2130903260;
    public static final int uc_alphacodedialoglayout = 2130903261;
    public static final int uc_charegechannellist = 2130903262;
    public static final int uc_charge_cmwapitem = 2130903263;
    public static final int uc_charge_upointitem = 2130903264;
    public static final int uc_chargeitem = 2130903265;
    public static final int uc_chargemenu = 2130903266;
    public static final int uc_chargeresult = 2130903267;
    public static final int uc_chargetitle = 2130903268;
    public static final int uc_detail_edittext = 2130903269;
    public static final int uc_detail_spinner = 2130903270;
    public static final int uc_detail_textview = 2130903271;
    public static final int uc_listview_chargechannel = 2130903272;
    public static final int uc_listview_username = 2130903273;
    public static final int uc_listview_usernamefull = 2130903274;
    /**
     * uc_login and uc_login_full are two separate layout IDs. A change to one leaves the other as
     * it is.
     */
    public static final int uc_login = 2130903275;
    public static final int uc_login_full = 2130903276;
    public static final int uc_login_title = 2130903277;
    public static final int uc_progresslayout = 2130903278;
    /**
     * uc_register and uc_register_full are two separate layout IDs as well, and each must be kept
     * in step on its own.
     */
    public static final int uc_register = 2130903279;
    public static final int uc_register_full = 2130903280;
    public static final int uc_register_title = 2130903281;
    public static final int uc_spinner_dropdown_item = 2130903282;
    public static final int uc_spinner_item = 2130903283;
    public static final int uc_spinner_usertype_item = 2130903284;
    public static final int uc_toast_welcome = 2130903285;
    public static final int uc_usermgr_aboutus = 2130903286;
    public static final int uc_usermgr_feedback = 2130903287;
    public static final int uc_usermgr_main = 2130903288;
    public static final int uc_usermgr_options = 2130903289;
    public static final int uc_usermgr_payhistory = 2130903290;
    public static final int uc_usermgr_payhistory_item = 2130903291;
    public static final int uc_usermgr_payhistory_more = 2130903292;
    public static final int uc_usermgr_title = 2130903293;
    public static final int uc_usermgr_updatepwd = 2130903294;
    public R$layout() {}
}
