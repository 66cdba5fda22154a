package cn.uc.gamesdk;

/**
 * Resource ID constants. Each value must match the resource table packaged with the app, or
 * lookups by these IDs fail.
 */
public final class R$anim {
    /**
     * Declared static final int, so code compiled against it keeps its own copy of this value. A
     * change here only reaches callers that are rebuilt.
     */
    public static final int uc_progressani = 2130968588;
    public R$anim() {}
}
