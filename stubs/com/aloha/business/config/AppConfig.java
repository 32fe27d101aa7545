package com.aloha.business.config;

/**
 * Stand-in for the ad network's remote config: a key is answered from the JVM's system property
 * of that name, empty when it is unset.
 */
public class AppConfig {

	private static final AppConfig instance = new AppConfig();

	public static AppConfig getInstance() {
		return instance;
	}

	public String getString(String key) {
		return System.getProperty(key, "");
	}
}
