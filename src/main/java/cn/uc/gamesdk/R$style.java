package cn.uc.gamesdk;

public final class R$style {
    /**
     * Style resource ID constants. The values must match the packaged resource table.
     */
    public static final int Theme_Translucent = 2131296275;
    public static final int transparent = 2131296274;
    public R$style() {}
}
