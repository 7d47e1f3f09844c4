/*
 * Runs SDK startup as a background task: start resets the session and launches it; onPreExecute
 * requests location, doInBackground loads manifest metadata, the SourceInfo.xml asset and the
 * device number, and onPostExecute hands the result to handleResult. The Boolean passed along says
 * whether a device number was already stored; handleResult runs the caller's callback and, when
 * none was stored, reports activation so the number gets saved.
 */
package com.weldeno.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.weldeno.api.WeldeNoException;
import com.weldeno.session.SdkSession;
import com.weldeno.task.BackgroundTask;
import com.weldeno.util.DeviceUtil;
import com.weldeno.util.FileUtil;
import com.weldeno.util.LogUtil2;
import com.weldeno.util.SourceInfoParser;

import java.io.IOException;
import java.io.InputStream;

public class InitManager extends BackgroundTask {
	private static final String LOG_TAG=InitManager.class.getSimpleName();
	private Runnable callback;

	@Override
	public void onPostExecute(Object result) {
		handleResult((Boolean)result);
	}
	@Override
	public Object doInBackground() {
		return runInit();
	}
	public static void start(Context context, int orientation, Runnable callback) {
		SdkSession.release();
		SdkSession.init(context, orientation);

		InitManager mgr=new InitManager(context);
		mgr.setCallback(callback);
		mgr.execute();
	}

	private Context context;
	private InitManager(Context context) {
		this.context = context;
	}

	@Override
	public void onPreExecute() {
		LogUtil2.logInfo("InitMgr onPreExecute");
		DeviceInitializer.requestLocation(context);
	}

	public Boolean runInit() {
		// Must run first: readMetaData stores CH_AppID as the game id, and loadDeviceNumber reads
		// the game id to pick the device file.
		loadMetaData();
		return loadDeviceNumber();
	}

	/**
	 * The callback always runs, and it runs before the activation report.
	 */
	public void handleResult(Boolean isDeviceExist) {
		LogUtil2.logInfo("InitMgr onPostExecute");
		if (callback != null) {
			callback.run();
		}
		if(!isDeviceExist){
			DeviceInitializer.reportActive();
		}
	}

	private void setCallback(Runnable callback) {
		this.callback = callback;
	}

	/**
	 * Returns true only when the per-game file held a non-empty number; otherwise a number is
	 * derived from the phone identifiers, and false makes handleResult report activation. Either
	 * way the chosen number is put on the session.
	 */
	private boolean loadDeviceNumber() {
		boolean isDeviceExist=false;
		int gameId=SdkSession.getInstance().getGameId();
		String deviceNo = FileUtil.readDeviceNo(context,gameId);
		if (TextUtils.isEmpty(deviceNo)) {
			deviceNo = DeviceUtil.getDeviceId(context);
		}else{
			isDeviceExist=true;
		}
		SdkSession.getInstance().setDeviceNo(deviceNo);
		LogUtil2.logInfo(LOG_TAG,"deviceNo:"+deviceNo);
		return isDeviceExist;
	}

	private void loadMetaData() {

		String packageName = context.getPackageName();
		// If readMetaData throws, loadSourceInfo is skipped; any Exception is logged and swallowed
		// so runInit still goes on to the device number.
		try {
			readMetaData(context,packageName);

			loadSourceInfo(context);
		} catch (Exception e) {
			LogUtil2.logError(LOG_TAG, "loadDataFromResource:"+e.getMessage()+","+e.toString());
		}
	}

	private void readMetaData(Context context,String packageName) throws PackageManager.NameNotFoundException {
		ApplicationInfo appInfo;
		appInfo = context.getPackageManager().
				getApplicationInfo(packageName, PackageManager.GET_META_DATA);

		// String.valueOf turns a missing key into the text "null", so Integer.valueOf throws
		// before the zero check; a stored 1001 becomes "1001" and then 1001.
		int gameId = Integer.valueOf(String.valueOf(appInfo.metaData.get("CH_AppID")));
		Object appKeyValue = appInfo.metaData.get("CH_AppKey");
		String appKey = appKeyValue == null ? null : String.valueOf(appKeyValue);

		if (gameId == 0 || TextUtils.isEmpty(appKey)) {
			throw new WeldeNoException("Should configure AndroidManifest meteData <CH_AppID> and <CH_AppKey>");
		}

		// The session is updated only after both values pass the check.
		SdkSession.getInstance().setAppKey(appKey);
		SdkSession.getInstance().setGameId(gameId);

		LogUtil2.logInfo(LOG_TAG,"read MeteData,CH_AppID:"+gameId+",CH_AppKey:"+appKey);
	}

	private void loadSourceInfo(Context context) {
		SourceInfo sourceInfo;
		InputStream is = null;
		try {
			is = context.getAssets().open("IxdeVelSDK/SourceInfo.xml");
			sourceInfo = SourceInfoParser.parse(is);
			// A null parse result is still stored on the session; only a non-null one is logged.
			SdkSession.getInstance().setSourceInfo(sourceInfo);

			if(sourceInfo!=null) {
				LogUtil2.logInfo(LOG_TAG, "read SourceInfo.xml,UserId:" + sourceInfo.userId + ", SourceId:" + sourceInfo.sourceId + ", Version:" + sourceInfo.version);
			}
		} catch (IOException e) {
			// A missing or unreadable asset becomes a WeldeNoException thrown to loadMetaData.
			throw new WeldeNoException("Should put resource file(IxdeVelSDK/SourceInfo.xml) in asset directory, and check the content!!!");
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
