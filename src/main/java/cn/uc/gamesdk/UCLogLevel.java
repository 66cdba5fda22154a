package cn.uc.gamesdk;

/**
 * 日志级别。GameLog按序号比较，顺序不能变
 *
 */
public enum UCLogLevel {
	ERROR, WARN, DEBUG
}
