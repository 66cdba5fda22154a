/*
 * Production base addresses, used by ServerAddresses when debug is off and no manifest override
 * exists.
 */
package cn.uc.gamesdk.config;

class ProdUrls {

	public static final String SI_BASE_URL = "http://api.example/cs/data/si/";
	public static final String HOST_BASE_URL = "http://api.example/cs/";
}
