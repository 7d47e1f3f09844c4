/*
 * Decides whether a payment may go ahead, from the switch JSON received at game entry.
 */
package com.weldeno.pay;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayRule {

    public String status;
    public String type;
    public int level;
    public float money;

    /**
     * amount is in cents and money in currency units. Status "0" refuses everything. Type "1"
     * needs both the amount and the level threshold; any other type needs either one. Example:
     * money 6.0, level 10, amount 600 and role level 5 pass only when the type is not "1".
     */
    public boolean isPayable(float amount, int roleLevel) {
        boolean canPay = false;
        if (!"0".equals(status)) {
            if ("1".equals(type)) {
                if (((int) (money * 100.0f)) <= amount && level <= roleLevel) {
                    canPay = true;
                }
            } else if (((int) (money * 100.0f)) <= amount || level <= roleLevel) {
                canPay = true;
            }
        }
        return canPay;
    }

    public static PayRule parse(String raw) {
        PayRule rule = null;
        if (!TextUtils.isEmpty(raw)) {
            try {
                JSONObject json = new JSONObject(raw);
                rule = new PayRule();
                // Missing keys give "" for the strings and 0 for level. A missing money gives NaN,
                // whose int cast is 0, so the amount threshold becomes 0.
                rule.status = json.optString("status");
                rule.type = json.optString("type");
                rule.level = json.optInt("level");
                rule.money = (float) json.optDouble("money");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rule;
    }
}
