package cn.uc.gamesdk;

/**
 * Resource ID constants for color resources. The values must match the packaged resource table.
 */
public final class R$color {
    public static final int dialogbg = 2131099678;
    /**
     * Inlined into callers at compile time, like every final int constant here.
     */
    public static final int loginbg = 2131099680;
    public static final int transcolor = 2131099679;
    public R$color() {}
}
