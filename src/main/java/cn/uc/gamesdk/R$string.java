package cn.uc.gamesdk;

/**
 * String resource ID constants. The values must match the packaged resource table. They are
 * inlined into callers when those are compiled.
 */
public final class R$string {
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
    public R$string() {}
}
