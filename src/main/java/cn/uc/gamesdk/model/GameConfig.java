package cn.uc.gamesdk.model;

import cn.uc.gamesdk.info.ExInfo;

/**
 * Process-wide singleton holding game identifiers, login state and session data. GameParams reads
 * it on every refresh.
 */
public class GameConfig {

	// cp id
	private int cpId;

	// 游戏id
	private int gameId;

	// 渠道id
	private String channelId;

	private String extraData;

	/**
	 * Used by GameParams whenever serverId is not positive.
	 */
	private int defaultServerId = 0;

	private boolean initialized = false;

	// 日志级别
	private int logLevel;

	private boolean debugMode;

	// 服务器id
	private int serverId;

	private String token;

	private String appKey;

	private String gameName;

	private String displayName;

	// sid
	private SidModel sidModel;

	private ExInfo exInfo;

	private long timestamp;

	private static GameConfig instance = null;

	/**
	 * Synchronized so that concurrent first calls create one instance. The getters and setters
	 * themselves are not synchronized.
	 */
	public static synchronized GameConfig getInstance() {
		if (instance == null) {
			instance = new GameConfig();
		}
		return instance;
	}

	private GameConfig() {
		// Starts with an empty SidModel, so getSidModel is not null unless setSidModel passes
		// null.
		sidModel = new SidModel();
	}

	/**
	 * @param gameId
	 *            the gameId to set
	 */
	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	/**
	 * @param channelId
	 *            the channelId to set
	 */
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	/**
	 * @param extraData
	 *            the extraData to set
	 */
	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	/**
	 * @param defaultServerId
	 *            the defaultServerId to set
	 */
	public void setDefaultServerId(int defaultServerId) {
		this.defaultServerId = defaultServerId;
	}

	/**
	 * @param cpId
	 *            the cpId to set
	 */
	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	/**
	 * @param logLevel
	 *            the logLevel to set
	 */
	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	/**
	 * @param serverId
	 *            the serverId to set
	 */
	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	/**
	 * @param debugMode
	 *            the debugMode to set
	 */
	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	/**
	 * @param initialized
	 *            the initialized to set
	 */
	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	/**
	 * @return the gameId
	 */
	public int getGameId() {
		return gameId;
	}

	/**
	 * @return the cpId
	 */
	public int getCpId() {
		return cpId;
	}

	/**
	 * @return the channelId
	 */
	public String getChannelId() {
		return channelId;
	}

	/**
	 * @return the logLevel
	 */
	public int getLogLevel() {
		return logLevel;
	}

	/**
	 * @return the gameName
	 */
	public String getGameName() {
		return gameName;
	}

	/**
	 * @return the extraData
	 */
	public String getExtraData() {
		return extraData;
	}

	/**
	 * @return the defaultServerId
	 */
	public int getDefaultServerId() {
		return defaultServerId;
	}

	/**
	 * @return the initialized
	 */
	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * @return the debugMode
	 */
	public boolean isDebugMode() {
		return debugMode;
	}

	/**
	 * @return the serverId
	 */
	public int getServerId() {
		return serverId;
	}

	/**
	 * @param gameName
	 *            the gameName to set
	 */
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	/**
	 * @param token
	 *            the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * @return the appKey
	 */
	public String getAppKey() {
		return appKey;
	}

	/**
	 * @param appKey
	 *            the appKey to set
	 */
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	/**
	 * @return the sidModel
	 */
	public SidModel getSidModel() {
		return sidModel;
	}

	/**
	 * @return the exInfo
	 */
	public ExInfo getExInfo() {
		return exInfo;
	}

	/**
	 * @param exInfo
	 *            the exInfo to set
	 */
	public void setExInfo(ExInfo exInfo) {
		this.exInfo = exInfo;
	}

	/**
	 * @return the timestamp
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * @param timestamp
	 *            the timestamp to set
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * @param sidModel
	 *            the sidModel to set
	 */
	public void setSidModel(SidModel sidModel) {
		this.sidModel = sidModel;
	}

	/**
	 * @return the displayName
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * @param displayName
	 *            the displayName to set
	 */
	public void setDisplayName(String displayName) {
		// Names longer than 7 characters are cut to 7 plus "...", e.g. "Dragon Knight" becomes
		// "Dragon ...". A null name throws NullPointerException.
		if (displayName.length() > 7) {
			displayName = displayName.substring(0, 7) + "...";
		}
		this.displayName = displayName;
	}
}
