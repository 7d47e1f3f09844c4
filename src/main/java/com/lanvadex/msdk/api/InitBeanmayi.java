/*
 * Carries the key, set once, that RequestManager adds to login and online requests.
 */
package com.lanvadex.msdk.api;

/**
 * 初始化信息, 核心的请求会带上 key
 */
public class InitBeanmayi {

	private String key;

	public InitBeanmayi(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
