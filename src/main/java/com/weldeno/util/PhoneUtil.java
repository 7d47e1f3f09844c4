/*
 * Accepts only 11-digit strings of 1, then 3, 4, 5, 7 or 8, then nine digits; null or empty fails.
 */
package com.weldeno.util;

import android.text.TextUtils;

public class PhoneUtil {

    /**
     * 验证手机号规则
     */
    public static boolean isPhoneNumber(String phoneNum){
        if(TextUtils.isEmpty(phoneNum)){
            return false;
        }

        String rule = "[1][34578]\\d{9}";
        return phoneNum.matches(rule);
    }
}
