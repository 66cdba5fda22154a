/*
 * Test-server base addresses that ServerAddresses returns when the debug flag is on and no
 * manifest override exists.
 */
package cn.uc.gamesdk.config;

class TestUrls {
	
	public static final String SI_BASE_URL_TEST = "http://api-test.example/cs/data/si/"; // test server
	public static final String HOST_BASE_URL_TEST = "http://api-test.example/cs/"; // test server
	
}
