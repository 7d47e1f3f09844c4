/*
 * Runnable queued by DeviceActiveCallback once activation succeeds; it reads the game id when it
 * runs, not when it is built, and does nothing when context is null.
 */
package com.weldeno.init;

import android.content.Context;

import com.weldeno.session.SdkSession;
import com.weldeno.util.FileUtil;
import com.weldeno.util.LogUtil2;

/**
 * Writes the activated device number to the file for the current game id.
 */
class SaveDeviceNoTask implements Runnable {
	final DeviceActiveCallback outer;
	private final Context context;
	private final String deviceNo;

	SaveDeviceNoTask(DeviceActiveCallback outerCallback, Context context, String deviceNo) {
		this.outer =outerCallback;
		this.context = context;
		this.deviceNo = deviceNo;
	}

	@Override
	public void run() {
		if(context!=null) {
			LogUtil2.logInfo("active saveDeviceFilePath");
			int gameId=SdkSession.getInstance().getGameId();
			// saveDeviceNo leaves an existing per-game file untouched, so a rerun never replaces a
			// stored number.
			FileUtil.saveDeviceNo(context, deviceNo,gameId);
		}
	}
}
