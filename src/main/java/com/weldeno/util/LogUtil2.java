/*
 * Every method returns without output whether or not the message is empty, so the log calls across
 * the SDK have no effect.
 */
package com.weldeno.util;

import android.text.TextUtils;

/**
 * 日志输出已关闭，各方法不产生任何输出
 */
public class LogUtil2 {

	public static void logInfo(String tag,String msg) {
		if(TextUtils.isEmpty(msg)){
			return;
		}
	}

	public static void logInfo(String msg){
		logInfo("",msg);
	}

	public static void logError(String tag,String msg) {
		if(TextUtils.isEmpty(msg)){
			return;
		}
	}
	public static void logError(String msg){
		logError("",msg);
	}
}
