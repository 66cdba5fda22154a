package cn.uc.gamesdk;

/**
 * Resource ID constants for array resources. The values must match the packaged resource table.
 */
public final class R$array {
    public static final int cmwap_selectvalue = 2131427329;
    public static final int cmwap_showvalue = 2131427328;
    /**
     * Java inlines compile-time constants, so editing this value without rebuilding callers leaves
     * them holding the old number.
     */
    public static final int login_user_accounttype = 2131427330;
    public R$array() {}
}
