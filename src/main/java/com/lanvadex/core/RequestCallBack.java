/*
 * Three-way outcome of a core-server request; ZSwanCore.pay treats error and timeout alike.
 */
package com.lanvadex.core;

/**
 * 核心服务器请求的回调
 */
public interface RequestCallBack {

	void onRequestSuccess(String content);

	void onRequestError(String errorMsg);

	void onRequestTimeout(String msg);
}
