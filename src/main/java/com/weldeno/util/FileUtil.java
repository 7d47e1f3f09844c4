/*
 * File helpers for text files and the per-game device number. Device numbers live in
 * "<gameId>_device.dat" inside a hidden directory at the external storage root, read and written
 * only when storage is mounted and WRITE_EXTERNAL_STORAGE is granted. readDeviceNo and
 * saveDeviceNo catch every Exception, so callers see null or no write rather than an error;
 * saveDeviceNo writes only when no file exists yet.
 */
package com.weldeno.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {
	private static final String TAG=FileUtil.class.getSimpleName();

	/**
	 * Creates only missing parent directories; an existing path or one without a parent does
	 * nothing, and the mkdirs result is not checked.
	 */
	public static void ensureDirectory(String filePath) {
		if(!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (!file.exists()) {
				//分割符是否一定是"/"。。。不确定;是否一定存在上一级目录也不确定；创建上一级目录
				File parent = file.getParentFile();
				if (parent != null) {
					parent.mkdirs();
				}
			}
		}
	}

	/**
	 * Returns null when the path is null or not an existing regular file; otherwise lines are
	 * joined with no separators and trimmed, so lines "ab" and " cd" read as "ab cd".
	 */
	public static String readTextFile(String filePath) {
		StringBuilder sb = null;
		InputStreamReader isr;
		BufferedReader br;
		try {
			File file = new File(filePath);
			if (file.isFile() && file.exists()) {
				isr = new InputStreamReader(new FileInputStream(file), "UTF-8");
				br = new BufferedReader(isr);

				try {
					sb = new StringBuilder();
					String s;
					while ((s = br.readLine()) != null) {
						sb.append(s);
					}
				} finally {
					br.close();
					isr.close();
				}
			}
		} catch (Exception e) {
			LogUtil2.logError(TAG,"readTxtFile error:" + e.getMessage());
		}

		return sb!=null ? sb.toString().trim() : null;
	}

	/** 写数据到指定的文件*/
	public static boolean writeFile(String filepath,byte[] bytes) {
		return writeFile(filepath, bytes, false);
	}

	/** 写数据到指定的文件，是否追加*/
	public static boolean writeFile(String filePath, byte[] content, boolean append) {
		// Empty path or null content returns false without touching the disk.
		if(TextUtils.isEmpty(filePath) || content==null){
			return false;
		}

		FileOutputStream fos = null;
		File file=new File(filePath);
		try {
			ensureDirectory(filePath);

			// An existing file is overwritten unless append is true.
			if (file.exists() || file.createNewFile()){
				fos=new FileOutputStream(filePath, append);
				fos.write(content);
				fos.flush();
				return true;
			}
			return false;
		} catch (IOException e) {
			LogUtil2.logError(TAG, "writeFile error:"+e.getMessage());
			// A failed write deletes the file so no partial content stays behind; the method then
			// returns false.
			file.delete();
		} finally {
			if(fos!=null){
				try {
					fos.close();
				} catch (IOException ignored) {
				}
			}
		}
		return false;
	}

	public static String readDeviceNo(Context context,int gameId) {
		String dno = null;
		try{
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    && hasStoragePermission(context)){
				//存在SDCard，并且是挂载的，有读写权限
				File sdcardDir=Environment.getExternalStorageDirectory();
				File file=new File(sdcardDir,".com.chysdk.device");

				String[] files=file.list();
                // An empty or unlistable directory leaves dno null.
                if(files!=null && files.length>0){
                    boolean isExist=false;
                    for(String fileName:files) {
                        // The scan only decides whether to read; the file read is always
                        // "<gameId>_device.dat", so game id 12 reads "12_device.dat".
                        if (fileName.contains(gameId+"_device")) {
                            isExist = true;
                            break;
                        }
                    }
                    if(isExist) {
						String device=file.getAbsolutePath()+ File.separator+gameId+"_"+"device.dat";
						dno = FileUtil.readTextFile(device);
                    }
                }
			}
		}catch(Exception ignored){}
		return dno;
	}

	public static void saveDeviceNo(Context context,String deviceNo,int gameId) {
		// An empty number is never written.
		if(TextUtils.isEmpty(deviceNo)){
			return;
		}
		try{
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
								&& hasStoragePermission(context)){
				File sdcardDir=Environment.getExternalStorageDirectory();
				File file=new File(sdcardDir,".com.chysdk.device");
				String filePath=file.getAbsolutePath()+ File.separator+gameId+"_"+"device.dat";
				// If mkdirs fails nothing is written; when the directory exists, an existing
				// device file is left as is, so the first saved number persists.
				if(!file.exists()){
					//目录不存在，则创建该目录，并写文件
					if(file.mkdirs()){
						FileUtil.writeFile(filePath, deviceNo.getBytes());
					}
				}else{
					File deviceFile=new File(filePath);
					if(!deviceFile.exists()) {
						//写入当前设备号
						FileUtil.writeFile(filePath, deviceNo.getBytes());
					}
				}
			}
		}catch(Exception ignored){}
	}

	private static boolean hasStoragePermission(Context context) {
		// Checked through checkCallingOrSelfPermission, so a grant to either the caller or this
		// app counts.
		return context.checkCallingOrSelfPermission(
				"android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
	}
}
