/*
 * Static helpers for blank-string checks and for reading files from the app's assets, either as
 * one string or as a trimmed key-value map; both readers report failure by printing the stack
 * trace and returning null instead of throwing.
 */
package com.ixdevel.mwsdk.internal;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Asset File Util
 */
public class AssetUtil {

    /**
     * 检查字符串是否为空.
     *
     * @param string 查看的字符串
     * @return true - 为空, false - 不为空
     */
    public static boolean isEmpty(String string) {
        return string == null || string.trim().length() == 0;
    }
    public static String readAsset(Context context, String fileName) {
        String data = null;
        BufferedReader reader = null;
        InputStreamReader isr = null;
        try {
            AssetManager assetManager = context.getAssets();
            InputStream is = assetManager.open(fileName);
            isr = new InputStreamReader(is);
            reader = new BufferedReader(isr);

            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line terminators and nothing is put back, so an asset containing
            // "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The BufferedReader is closed before the InputStreamReader it wraps; a failure in
            // either close is only printed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return data;
    }

    public static Map<String,String> readAssetProperties(Context context, String fileName) {
        Map<String,String> properties = null;
        try {
            Properties pro = new Properties();
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open(fileName);
            try {
                // The inner finally closes the asset stream even when parsing fails; the outer
                // catch then turns that failure into a null result.
                pro.load(inputStream);
            } finally {
                inputStream.close();
            }

            properties = new HashMap<String, String>();
            Set<Map.Entry<Object, Object>> entrySet = pro.entrySet();
            for (Map.Entry<Object, Object> entry : entrySet) {
                // Keys and values are trimmed; if two keys become equal after trimming, only the
                // first one met in the entry set's iteration order is kept.
                String key = entry.getKey().toString().trim();
                String value = entry.getValue().toString().trim();
                if (!properties.containsKey(key)) {
                    properties.put(key, value);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            properties = null;
        }

        return properties;
    }
}
