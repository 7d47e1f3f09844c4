/*
 * Keeps fields in insertion order as strings, so put("v", 2) stores "2"; getParams returns the
 * live map.
 */
package com.lanvadex.msdk.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单字段
 */
public class RequestParams {

	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, int value) {
		params.put(key, String.valueOf(value));
	}

	public Map<String, String> getParams() {
		return params;
	}
}
