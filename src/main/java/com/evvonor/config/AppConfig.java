/*
 * Holds global, mostly mutable SDK settings: a public key constant, a test flag, game and package
 * identity strings, and endpoint URLs. initUrl picks BASEURL from the test flag and derives all
 * four endpoint URLs from it. The URL fields stay null until initUrl runs, and they keep their old
 * values after test changes until initUrl is called again.
 */
package com.evvonor.config;

public class AppConfig {

	/**公钥*/
	public static final String PUBLIC_KEY="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCKeilrp845MMpBsZMf/4xwKdfi24mvVfw35UmsE+rA3jP8iPNCjWxfU9rLmNOLpJXwAGYfNzbF1yQ+nJoAbTpam8aUT7FyEW7Vu/fswk2jyNKOAiYCzhcjCnEc7H41YWIRngvNbcFnlde2rp2HNm7E0v2UmmE2yFEYwvmjjHlZfwIDAQAB";

    public static boolean test = false;
    
    public static String BASEURL;

    /**游戏版本号*/
	public static String GAME_VERSION="";
    /**SDK版本号*/
	public static String SDK_VERSION="";
    /**应用包名*/
	public static String PACKAGE_NAME="";   

    /**游戏ID*/
    public static String GAMEID="";
    /**游戏key*/
    public static String GAMEKEY="";
    public static String GUID="";
    
    /**init接口地址*/
    public static String INIT_URL = null;
    /**login接口地址*/
    public static String LOGIN_URL = null;
    /**pay接口地址*/
    public static String PAY_URL = null;
    /**log接口地址*/
    public static String LOG_URL = null;
    
	public static void initUrl(){
		// test true selects the internal base address and false the release one. Each endpoint
		// then appends a relative path, so LOG_URL is BASEURL followed by "log".
		if (test) {
			BASEURL = "https://192.168.1.188:8080/fsdk/android/";
		} else {
			BASEURL = "https://sdk-server.example:8888/fsdk/android/";
		}
		INIT_URL = BASEURL+"user/init";
		LOGIN_URL = BASEURL+"user/login";
		PAY_URL = BASEURL+"user/getorder";
		LOG_URL = BASEURL+"log";
	}
}
