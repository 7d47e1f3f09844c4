/*
 * Builds the URL and form parameters for one SDK request. The constructor always fills the common
 * entries g, v, ts and cu from the shared SdkSession. Callers then add optional groups, such as
 * token, device, role or session values, before sending. Every value passes through putParam, so
 * null or empty values are stored as empty strings. ResponseCallBack reuses the same object on
 * retry, rewriting the token entries and dropping "sn" before resending.
 */
package com.weldeno.http;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import com.weldeno.heartbeat.GameSession;
import com.weldeno.init.DeviceInitializer;
import com.weldeno.init.SourceInfo;
import com.weldeno.login.UserInfo;
import com.weldeno.session.SdkSession;
import com.weldeno.util.DeviceUtil;

public class RequestParams2 {

	/**
	 * Fixed at 8000 for every request; no setter exists.
	 */
	private int timeout = 8000;

	private String url;

	/**
	 * Captured once when the object is built; every put method reads the session through it except
	 * putRoleInfo, which calls getInstance again.
	 */
	private SdkSession storage = SdkSession.getInstance();

	private Map<String, String> params = new HashMap<String, String>();

	public RequestParams2() {

		initDefaultParams();
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setPassportPath(String path) {
		// The base comes from the system property if set, else the built-in default; path is
		// appended with no separator added.
		this.url = System.getProperty("weldeno.passport.url", "https://passport.sdkhost.example/") + path;
	}

	public void setPayPath(String path) {
		this.url = System.getProperty("weldeno.pay.url", "https://pay.sdkhost.example/") + path;
	}

	public String getUrl() {
		return url;
	}

	public int getTimeout() {
		return timeout;
	}

	/**
	 * Returns the live map, so changes made through it alter this object's parameters.
	 */
	public Map<String, String> getParams() {
		return params;
	}

	public void putParam(String name, String value) {

		// Null and empty both become "", so every key present maps to a non-null value.
		if (TextUtils.isEmpty(value)) {

			value = "";
		}

		params.put(name, value);
	}

	public void putParam(String name, int value) {
		putParam(name, String.valueOf(value));
	}

	/**
	 * Runs from the constructor, so every request carries g, v, ts and cu before any optional
	 * group is added.
	 */
	private void initDefaultParams() {

		// 游戏标识
		putParam("g", storage.getGameId());
		// 游戏ID
		putParam("v", storage.getAppId());
		// 时间戳
		putParam("ts", DeviceUtil.getTimestamp());

		SourceInfo sourceInfo = storage.getSourceInfo();

		// With no SourceInfo stored, cu falls back to 0 and is sent as "0".
		if (sourceInfo != null) {
			// 接入SDK的渠道分配给用户的标识
			putParam("cu", sourceInfo.userId);
		} else {
			// 接入SDK的渠道分配给用户的标识
			putParam("cu", 0);
		}
	}

	/**
	 * Needs a logged-in account in the session; it is called again after a token refresh to
	 * overwrite t and ui with the new values.
	 */
	public void putTokenParams() {
		// 当前登录的账号
		UserInfo account = storage.getAccount();

		// 登陆后分配给用户的令牌
		putParam("t", account.token);

		// 登陆后分配给用户的用户ID
		putParam("ui", account.userId);
	}

	public void putDeviceNo() {
		// 设备号
		putParam("dn", storage.getDeviceNo());
	}

	public void putPlatform() {
		// 平台
		putParam("pf", storage.getPayChannel());
	}

	public void putLanguage() {
		// 国别码：如中国-zh
		putParam("la", DeviceInitializer.getCachedLocation(storage.getContext()));
	}

	public void putDeviceIds() {
		String di = null;
		String ssn = null;
		String ai = null;

		// Any exception, e.g. a missing context or permission, is swallowed; values not yet read
		// stay null and are sent as empty strings.
		try {
			Context context = storage.getContext();

			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			di = tm.getDeviceId() + "";
			ssn = tm.getSimSerialNumber() + "";
			ai = android.provider.Settings.Secure.getString(
					context.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID) + "";
		} catch (Exception e) {
		}

		// 设备标识：AndroidId也可以
		putParam("di", di);

		// Sim卡序列号
		putParam("ssn", ssn);

		// Android ID
		putParam("ai", ai);
	}

	/**
	 * Reads the GameSession that enterGame and updateLevel keep; with none, all fields go out
	 * empty except si, which defaults to "0".
	 */
	public void putRoleInfo() {
		GameSession session = SdkSession.getInstance().getGameSession();

		String ps = null;
		String pn = null;
		String cr = null;
		String rn = null;
		String rl = null;
		String ri = null;
		String si = null;
		String ssid = null;
		if (session != null) {
			ps = session.serverId;
			pn = session.serverName;
			cr = session.roleId;
			rn = session.roleName;
			rl = session.roleLevel;
			ri = session.roleInfoId;
			si = session.serverNo;
			ssid = session.sessionId;
		}
		// 游戏中服ID
		putParam("ps", ps);
		// 游戏中服名称
		putParam("pn", pn);
		// 角色ID
		putParam("cr", cr);
		// 角色昵称
		putParam("rn", rn);
		// 角色等级
		putParam("rl", rl);
		// 角色类别
		putParam("ri", ri);
		// 服编号
		putParam("si", si == null ? "0" : si);
		// 登录token
		putParam("ssid", ssid);
	}

	/**
	 * ResponseCallBack calls this after a token refresh, before retrying with the new token
	 * entries.
	 */
	public void removeSn() {
		params.remove("sn");
	}

	/**
	 * Each flag adds one entry: sid from the SourceInfo sourceId, gv from its version; with no
	 * SourceInfo, both are sent as "0".
	 */
	public void putSessionParams(boolean fillSid, boolean fillSv) {

		// 版本号
		String version = null;

		// 接入SDK的渠道标识
		int sid = 0;

		SourceInfo sourceInfo = storage.getSourceInfo();

		if (sourceInfo != null) {
			// 版本号
			version = String.valueOf(sourceInfo.version);

			// 接入SDK的渠道标识
			sid = sourceInfo.sourceId;
		}

		if (fillSid) {

			putParam("sid", sid);
		}

		if (fillSv) {

			if (version == null) {

				version = "0";
			}

			putParam("gv", version);
		}
	}
}
