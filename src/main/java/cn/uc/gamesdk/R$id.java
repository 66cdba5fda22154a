package cn.uc.gamesdk;

/**
 * View ID constants. The values must match the IDs in the packaged layouts, or a view lookup by
 * one of these constants finds nothing. As compile-time constants they can serve as switch case
 * labels. That also means callers hold copies of the numbers and must be rebuilt after any change
 * here.
 */
public final class R$id {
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
    public R$id() {}
}
