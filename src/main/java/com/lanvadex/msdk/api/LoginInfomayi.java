package com.lanvadex.msdk.api;

/**
 * 登录信息
 */
public class LoginInfomayi {

	// 核心服务器登录返回的 token
	public static String zhognshangToken = "";
}
