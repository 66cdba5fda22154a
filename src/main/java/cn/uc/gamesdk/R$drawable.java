package cn.uc.gamesdk;

/**
 * Resource ID constants for drawable resources. The values must match the packaged resource table.
 * Because they are compile-time constants, any code that uses them as case labels or inlines them
 * needs rebuilding after a change.
 */
public final class R$drawable {
    public static final int ic_launcher = 2130837505;
    public static final int translucent_background = 2130837769;
    public static final int uc_arrow_right = 2130837713;
    public static final int uc_arrowbottom = 2130837714;
    public static final int uc_back_btn = 2130837715;
    public static final int uc_btnexitselector = 2130837716;
    public static final int uc_btnnormal = 2130837717;
    public static final int uc_btnselected = 2130837718;
    public static final int uc_btnselector = 2130837719;
    public static final int uc_cb_checked = 2130837720;
    public static final int uc_cb_unchecked = 2130837721;
    public static final int uc_charge_bg = 2130837722;
    public static final int uc_charge_button = 2130837723;
    public static final int uc_charge_button_green = 2130837724;
    public static final int uc_charge_button_selected = 2130837725;
    public static final int uc_charge_dotline = 2130837726;
    public static final int uc_charge_exit = 2130837727;
    public static final int uc_chargearea_bg = 2130837728;
    public static final int uc_chargebtnbg1 = 2130837729;
    public static final int uc_chargeitembg = 2130837730;
    public static final int uc_chargeitembgselected = 2130837731;
    public static final int uc_chargespinnerbg = 2130837732;
    public static final int uc_chargespinnerbglayer = 2130837733;
    public static final int uc_chargespinnerbgselected = 2130837734;
    public static final int uc_chargespinnerbgselectedlayer = 2130837735;
    public static final int uc_chargespinnerdropdownbg = 2130837736;
    public static final int uc_chargetitle = 2130837737;
    public static final int uc_checkbox_style = 2130837738;
    public static final int uc_delete = 2130837739;
    public static final int uc_edittextchargeitemselector = 2130837740;
    public static final int uc_edittextselector = 2130837741;
    public static final int uc_inputbg = 2130837742;
    public static final int uc_inputbgon = 2130837743;
    /**
     * The nine loading frames have consecutive values in name order. uc_loading1 is 2130837744 and
     * uc_loading9 is 2130837752, each one greater than the last.
     */
    public static final int uc_loading1 = 2130837744;
    public static final int uc_loading2 = 2130837745;
    public static final int uc_loading3 = 2130837746;
    public static final int uc_loading4 = 2130837747;
    public static final int uc_loading5 = 2130837748;
    public static final int uc_loading6 = 2130837749;
    public static final int uc_loading7 = 2130837750;
    public static final int uc_loading8 = 2130837751;
    public static final int uc_loading9 = 2130837752;
    public static final int uc_login_bg = 2130837753;
    public static final int uc_loginusertypebglayer = 2130837754;
    public static final int uc_loginusertypebglayerfull = 2130837755;
    public static final int uc_logo = 2130837756;
    public static final int uc_more = 2130837757;
    public static final int uc_notification = 2130837758;
    public static final int uc_progressdialogbg = 2130837759;
    public static final int uc_progressdialogbgbtnpress = 2130837760;
    public static final int uc_progressdialogbtnbg = 2130837761;
    public static final int uc_solid_line = 2130837762;
    public static final int uc_spinnerchargeselector = 2130837763;
    public static final int uc_spinnerdown = 2130837764;
    public static final int uc_titleicon = 2130837765;
    public static final int uc_toast_welcome_bg = 2130837766;
    public static final int uc_usrmgr_button_green = 2130837767;
    public static final int uc_usrmgr_button_grey = 2130837768;
    public R$drawable() {}
}
