package cn.uc.gamesdk;

/**
 * 登录界面样式，按序号保存
 *
 */
public enum UCLayoutMode {
	FullSize, DialogStyle
}
