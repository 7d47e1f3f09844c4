/*
 * Reads and writes small text files and keeps a per-channel device-number file in the
 * ".com.mwsdk.device" directory on external storage. The device-file methods act only when storage
 * is mounted and WRITE_EXTERNAL_STORAGE is granted. saveDeviceFile creates the file through
 * writeFile only when it is absent, and readDeviceFile reads it back through readTextFile. Errors
 * are logged or swallowed, and callers see null or false.
 */
package com.ixdevel.mwsdk.utils;

import android.Manifest;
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

/**
 * 功能：手机端文件的读取和存储
 */
public class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();

    /**
     * 确保父目录存在
     */
    public static void ensureParentDir(String path) {
        // Null or empty paths are ignored.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File f = new File(path);
        // Parents are created only when the target itself does not exist yet.
        if (!f.exists()) {
            File parent = f.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
        }
    }

    /**
     * Returns null if the path is not an existing regular file or reading fails. Otherwise it
     * returns all lines joined with no separator and then trimmed, so an empty file gives "".
     */
    public static String readTextFile(String filename) {
        StringBuilder sb = null;
        try {
            File file = new File(filename);
            if (file.isFile() && file.exists()) {
                InputStreamReader read = new InputStreamReader(
                        new FileInputStream(file), "UTF-8");
                BufferedReader bufferedReader = new BufferedReader(read);
                try {
                    String lineTxt = null;
                    sb = new StringBuilder();
                    while ((lineTxt = bufferedReader.readLine()) != null) {
                        sb.append(lineTxt);
                    }
                } finally {
                    // Both readers are closed even when readLine throws.
                    bufferedReader.close();
                    read.close();
                }
            }
        } catch (Exception e) {
            LogUtil.errorLog(TAG, "readTxtFile error:" + e.getMessage());
        }

        return sb != null ? sb.toString().trim() : null;
    }

    /**
     * Returns true only after the content is written and flushed. Empty path or content returns
     * false without touching disk.
     */
    public static boolean writeFile(String filePath, String fileContent, boolean append) {
        boolean result = false;

        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileContent)) {
            LogUtil.errorLog(TAG, "writeFile params null");
            return result;
        }

        File deviceFile = new File(filePath);
        FileOutputStream deviceOutputStream = null;

        try {
            ensureParentDir(filePath);
            // A missing file is created first, so the length check below sees 0 for a new file.
            if (!deviceFile.exists() && !deviceFile.createNewFile()) {
                LogUtil.errorLog(TAG, "writeFile createNewFile failed");
                return result;
            }

            // Appending to a file that already has content adds a leading comma, so appended values
            // form a comma-separated list.
            if (append && deviceFile.length() > 0) {
                // For example, appending "b" to a file holding "a" leaves "a,b".
                fileContent = "," + fileContent;
            }

            deviceOutputStream = new FileOutputStream(deviceFile, append);
            deviceOutputStream.write(fileContent.getBytes());
            deviceOutputStream.flush();

            result = true;
        } catch (IOException e) {
            LogUtil.errorLog(TAG, "writeFile error:" + e.getMessage());
            // 写入异常时删除文件
            deviceFile.delete();
        } finally {
            try {
                if (deviceOutputStream != null) {
                    deviceOutputStream.close();
                }
            } catch (IOException e) {
            }
        }

        return result;
    }

    /**
     * Returns the file's trimmed content, or null when storage is unavailable, permission is
     * missing, no name matches, or an error occurs.
     */
    public static String readDeviceFile(Context context, int channelId) {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                    hasStoragePermission(context)) {
                File directory = new File(Environment
                        .getExternalStorageDirectory(), ".com.mwsdk.device");

                String[] directoryList = directory.list();
                if (directoryList != null && directoryList.length > 0) {
                    for (String fileName : directoryList) {
                        // The name test is a substring match, but the read below always uses the
                        // exact name "<channelId>_device.dat". For channel 12, a file called
                        // "112_device.dat" matches, so "12_device.dat" is read; if that file is
                        // absent, readTextFile returns null.
                        if (fileName.contains(channelId + "_device")) {
                            return readTextFile(directory.getAbsolutePath() + File.separator + channelId + "_device.dat");
                        }
                    }
                }

            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Writes the device number only if the channel's file does not exist yet; an existing file is
     * never overwritten.
     */
    public static void saveDeviceFile(Context context, String deviceNo, int channelId) {
        if (TextUtils.isEmpty(deviceNo)) {
            LogUtil.errorLog(TAG, "saveDeviceFilePath deviceNo null");
            return;
        }

        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                    hasStoragePermission(context)) {
                File directory = new File(Environment
                        .getExternalStorageDirectory(), ".com.mwsdk.device");
                String filePath = directory.getAbsolutePath() + File.separator + channelId + "_device.dat";

                if (!directory.exists()) {
                    if (directory.mkdirs()) {
                        writeFile(filePath, deviceNo, false);
                    } else {
                        LogUtil.errorLog(TAG, "saveDeviceFilePath mkdirs failed");
                    }
                } else {
                    File deviceFile = new File(filePath);
                    if (!deviceFile.exists()) {
                        writeFile(filePath, deviceNo, false);
                    }
                }

            }
        } catch (Exception e) {
            LogUtil.errorLog(TAG, "saveDeviceFilePath Exception:" + e.getCause());
        }
    }

    private static boolean hasStoragePermission(Context context) {
        // Read access is covered here as well, because only the write permission is checked.
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
