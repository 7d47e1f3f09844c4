/*
 * Reads the response envelope fields code, msg and data from a JSONObject, and flattens an object
 * into a string map; each accessor tolerates a null object by returning 0, "" or null.
 */
package com.weldeno.util;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 定义接口的用户端响应结构
 */
public class JsonUtil {

	/**
	 * [数字] 应答码
	 */
	public static int getCode(JSONObject jo){
		// A missing or non-numeric code reads as 0.
		return optInt(jo, "code");
	}

	/**
	 * [字符串] 消息
	 */
	public static String getMsg(JSONObject jo){
		return optString(jo, "msg");
	}

	/**
	 * [Json] 数据。 (json对象或json数组)
	 */
	public static JSONObject getData(JSONObject jo){
		// Null for a null jo, missing data or an array, which holds no object.
		if(jo==null){
			return null;
		}
		Object obj=jo.opt("data");
		//空jsonArray视为无数据
		if (obj instanceof JSONArray && ((JSONArray)obj).length()==0){
			return null;
		} else {
			return obj instanceof JSONObject ? (JSONObject) obj : null;
		}
	}

	/**
	 * Json数据转Map
	 */
	public static HashMap<String, String> toMap(JSONObject jo){
		// A null or key-less object yields null, not an empty map; values pass through optString,
		// so {"n":1} maps "n" to "1".
		HashMap<String, String> map=null;
		if(jo!=null){
			Iterator<String> iterator=jo.keys();
			if(iterator.hasNext()) {
				map=new HashMap<>();
				while(iterator.hasNext()) {
					String key=iterator.next();
					map.put(key, optString(jo, key));
				}
			}
		}
		return map;
	}

	public static String optString(JSONObject jo, String key) {
		if (jo == null) {
			return "";
		}
		return jo.optString(key, "");
	}

	public static int optInt(JSONObject jo, String key) {
		if (jo == null) {
			return 0;
		}
		return jo.optInt(key);
	}
}
