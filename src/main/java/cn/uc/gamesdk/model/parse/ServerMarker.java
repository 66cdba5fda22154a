package cn.uc.gamesdk.model.parse;

/**
 * 服务器返回对象的标记接口
 */
public interface ServerMarker {}
