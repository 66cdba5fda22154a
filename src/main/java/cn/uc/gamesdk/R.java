package cn.uc.gamesdk;

public final class R {
    /**
     * Resource ID constants. Each value must match the resource table packaged with the app, or
     * lookups by these IDs fail.
     */
    public static final class anim {
        /**
         * Declared static final int, so code compiled against it keeps its own copy of this value. A
         * change here only reaches callers that are rebuilt.
         */
        public static final int uc_progressani = 2130968588;
        public anim() {}
    }
    /**
     * Resource ID constants for array resources. The values must match the packaged resource table.
     */
    public static final class array {
        public static final int cmwap_selectvalue = 2131427329;
        public static final int cmwap_showvalue = 2131427328;
        /**
         * Java inlines compile-time constants, so editing this value without rebuilding callers leaves
         * them holding the old number.
         */
        public static final int login_user_accounttype = 2131427330;
        public array() {}
    }
    /**
     * Resource ID constants for color resources. The values must match the packaged resource table.
     */
    public static final class color {
        public static final int dialogbg = 2131099678;
        /**
         * Inlined into callers at compile time, like every final int constant here.
         */
        public static final int loginbg = 2131099680;
        public static final int transcolor = 2131099679;
        public color() {}
    }
    /**
     * Resource ID constants for drawable resources. The values must match the packaged resource table.
     * Because they are compile-time constants, any code that uses them as case labels or inlines them
     * needs rebuilding after a change.
     */
    public static final class drawable {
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
        public drawable() {}
    }
    /**
     * View ID constants. The values must match the IDs in the packaged layouts, or a view lookup by
     * one of these constants finds nothing. As compile-time constants they can serve as switch case
     * labels. That also means callers hold copies of the numbers and must be rebuilt after any change
     * here.
     */
    public static final class id {
        public static final int PwdrLayout = 2131166252;
        public static final int UcgameTitle = 2131166247;
        public static final int UcgameTitleImage = 2131166261;
        public static final int UserLayout = 2131166250;
        public static final int UserTypeLayout = 2131166248;
        public static final int aboutus = 2131166297;
        public static final int accountname = 2131166291;
        public static final int accounttitle = 2131166301;
        public static final int agreementBtnLinearLayout = 2131166277;
        public static final int agreementCheckBox = 2131166272;
        public static final int agreementDetailTextView = 2131166273;
        public static final int agreementLayout = 2131166274;
        public static final int agreementTextLinearLayout = 2131166275;
        public static final int alphacodetext = 2131166200;
        public static final int amounttitle = 2131166304;
        public static final int amountvalue = 2131166305;
        /**
         * btn1 and btn2 are adjacent values, 2131166198 and 2131166199.
         */
        public static final int btn1 = 2131166198;
        public static final int btn2 = 2131166199;
        public static final int btnContinueCharge = 2131166232;
        public static final int btnLayout = 2131166258;
        public static final int btnReturn = 2131166233;
        public static final int buttonAgree = 2131166278;
        public static final int buttonBack1 = 2131166238;
        public static final int buttonCancel1 = 2131166236;
        public static final int buttonCharge = 2131166210;
        public static final int buttonDisagree = 2131166279;
        public static final int buttonExit = 2131166262;
        public static final int buttonFeedback = 2131166287;
        public static final int buttonLogin = 2131166260;
        public static final int buttonQueryFail = 2131166299;
        public static final int buttonQueryProcess = 2131166300;
        public static final int buttonQuerySuccess = 2131166298;
        public static final int buttonRegister = 2131166259;
        public static final int buttonReturn = 2131166270;
        public static final int buttonUpdatePwd = 2131166318;
        public static final int channelChargeListBtn = 2131166242;
        public static final int chargeChannelClickArea = 2131166241;
        public static final int chargeChannelRelativeLayout = 2131166222;
        public static final int chargeFailRelativeLayout = 2131166228;
        public static final int chargeHistoryTextView = 2131166204;
        public static final int chargeHistoryTextViewFail = 2131166229;
        public static final int chargeMoreActionLayout = 2131166231;
        public static final int chargeSuccessRelativeLayout = 2131166224;
        public static final int chargetimelinearlayout = 2131166310;
        public static final int checkBoxAutoLogin = 2131166256;
        public static final int cmwaphintresulttext = 2131166225;
        public static final int cpinfo = 2131166284;
        /**
         * This value lies outside the block the other IDs here fall in, which runs from 2131166195 to
         * 2131166318. It must still match the packaged resources like the rest.
         */
        public static final int delbtnevent = 2131165188;
        public static final int detailCardNoEditText = 2131166218;
        public static final int detailCardPwdEditText = 2131166219;
        public static final int detailEditText = 2131166240;
        public static final int detailFootHintTextView = 2131166221;
        public static final int detailHeadHintTextView = 2131166216;
        public static final int detailSpinner = 2131166209;
        public static final int detailSpinnerTextView = 2131166217;
        public static final int detailTextView = 2131166239;
        public static final int feedback = 2131166296;
        public static final int feedbackcontent = 2131166285;
        public static final int feedbacknumber = 2131166286;
        public static final int gamename = 2131166303;
        public static final int gametitle = 2131166302;
        public static final int hinttext = 2131166263;
        /**
         * The names textView1, textView2, imageView1 and imageDelView1 do not indicate which layout
         * uses them. Check the layout files before reusing one.
         */
        public static final int imageDelView1 = 2131166244;
        public static final int imageView1 = 2131166213;
        public static final int introtext = 2131166197;
        public static final int lLayoutCustomBuild = 2131166208;
        public static final int lLayoutRoot = 2131166214;
        public static final int licenceLinearLayout = 2131166271;
        public static final int listviewrecord = 2131166306;
        public static final int loadingimage = 2131166264;
        public static final int mainid = 2131166288;
        public static final int newpwd = 2131166317;
        public static final int newpwdtitle = 2131166316;
        public static final int nickEditText = 2131166267;
        public static final int nickLinearLayout = 2131166266;
        public static final int oldpwd = 2131166315;
        public static final int oldpwdtitle = 2131166314;
        public static final int orderdate = 2131166311;
        public static final int orderid = 2131166307;
        public static final int orderstatus = 2131166312;
        public static final int payHistory = 2131166294;
        public static final int payamount = 2131166309;
        public static final int payway = 2131166308;
        public static final int pwdEditText = 2131166269;
        public static final int pwdLinearLayout = 2131166268;
        public static final int registerButtonLayout = 2131166281;
        public static final int registerLayout = 2131166265;
        public static final int registerOkLayout = 2131166280;
        public static final int relativeViewTop = 2131166246;
        public static final int root = 2131166245;
        public static final int stateLayout = 2131166255;
        public static final int subtopnav1 = 2131166235;
        public static final int text = 2131166283;
        public static final int textTitle = 2131166237;
        public static final int textView1 = 2131166243;
        public static final int textView2 = 2131166253;
        public static final int textViewErrorDesc = 2131166230;
        public static final int textViewGame = 2131166206;
        public static final int textViewGameAmount = 2131166226;
        public static final int textViewGameChannel = 2131166227;
        public static final int textViewLostPWD = 2131166257;
        public static final int textViewUid = 2131166205;
        public static final int titleRelativeLayout = 2131166207;
        public static final int titleicon = 2131166195;
        public static final int titletext = 2131166196;
        public static final int toCardChargeBtn = 2131166223;
        public static final int toast_layout_root = 2131166282;
        public static final int topnav = 2131166234;
        public static final int topnavlayout = 2131166201;
        public static final int tv_msg = 2131166313;
        public static final int txtViewFootHint = 2131166220;
        public static final int txtViewHeadHint = 2131166215;
        public static final int typeSpinner = 2131166249;
        public static final int upPwd = 2131166293;
        public static final int upointamount = 2131166212;
        public static final int upointbalance = 2131166211;
        public static final int userLinearLayout = 2131166290;
        public static final int userLoginText = 2131166251;
        public static final int userMainMenuRelativeLayout = 2131166292;
        public static final int userPwdText = 2131166254;
        public static final int userRelativeLayout = 2131166289;
        public static final int userSecondMainMenuRelativeLayout = 2131166295;
        public static final int userdetailLinearLayout = 2131166203;
        public static final int userdetailRelativeLayout = 2131166202;
        public static final int webViewAgreement = 2131166276;
        public id() {}
    }
    /**
     * Layout resource ID constants. The values must match the packaged resource table, and callers
     * compiled against them must be rebuilt after any change.
     */
    public static final class layout {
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
        public layout() {}
    }
    /**
     * String resource ID constants. The values must match the packaged resource table. They are
     * inlined into callers when those are compiled.
     */
    public static final class string {
        public static final int aboutinfo = 2131362561;
        public static final int app_name = 2131362558;
        public static final int feedbackcontenthint = 2131362563;
        public static final int feedbacknumberhint = 2131362562;
        public static final int hello = 2131362557;
        public static final int loginemptyuseredittexthint = 2131362559;
        public static final int spinnerpromt = 2131362560;
        public static final int strconfirm = 2131362564;
        public static final int strnewpwd = 2131362566;
        public static final int stroldpwd = 2131362567;
        public static final int strqueryfail = 2131362569;
        public static final int strqueryprocessing = 2131362570;
        public static final int strquerysuccess = 2131362568;
        public static final int strsubmit = 2131362565;
        public string() {}
    }
    public static final class style {
        /**
         * Style resource ID constants. The values must match the packaged resource table.
         */
        public static final int Theme_Translucent = 2131296275;
        public static final int transparent = 2131296274;
        public style() {}
    }
}
