package com.weldeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.lidroid.xutils.http.ResponseInfo;
import com.weldeno.heartbeat.GameSession;
import com.weldeno.heartbeat.GameStatApi;
import com.weldeno.http.JsonCallBack;
import com.weldeno.http.RequestListener;
import com.weldeno.http.TokenErrorChecker;
import com.weldeno.login.UserInfo;
import com.weldeno.pay.OrderParams;
import com.weldeno.pay.PayApi;
import com.weldeno.pay.PayRule;
import com.weldeno.session.SdkSession;
import com.weldeno.util.DeviceUtil;
import com.weldeno.util.FileUtil;
import com.weldeno.util.JsonUtil;
import com.weldeno.util.NetworkUtil;
import com.weldeno.util.PhoneUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import support.AppTest;

public class LibraryRulesTest extends AppTest {

    private Application app;

    @Before
    public void attach() {
        app = RuntimeEnvironment.getApplication();
        SdkSession.attachContext(app);
    }

    /** Records what a listener hears as "ok <value>" or "error <code> <msg>". */
    private static <T> RequestListener<T> recorder(final List<String> got) {
        return new RequestListener<T>() {
            @Override
            public void onSuccess(T t) {
                got.add("ok " + t);
            }

            @Override
            public void onError(int code, String msg) {
                got.add("error " + code + " " + msg);
            }
        };
    }

    @Test
    public void jsonAnswersAndMaps() throws Exception {
        List<String> got = new ArrayList<>();
        JsonCallBack callBack = new JsonCallBack(null, LibraryRulesTest.<JSONObject>recorder(got));
        callBack.onSuccess(new ResponseInfo<>("{\"code\":500,\"msg\":\"busy\"}"));
        callBack.onSuccess(new ResponseInfo<>("{\"code\":200,\"msg\":\"ok\",\"data\":[]}"));
        callBack.onSuccess(new ResponseInfo<>("<html>"));
        callBack.onSuccess(new ResponseInfo<>("{\"code\":200,\"msg\":\"ok\",\"data\":[{\"a\":1}]}"));
        assertEquals(List.of("error 500 busy", "ok null", "error -4 未知错误(112)", "ok null"), got);

        assertNull(JsonUtil.toMap(null));
        assertNull(JsonUtil.toMap(new JSONObject()));
    }

    @Test
    public void payRuleAndCheckSwitchFallback() throws Exception {
        PayRule rule = PayRule.parse("{\"status\":\"1\",\"type\":\"1\",\"level\":5,\"money\":6.0}");
        assertTrue(rule.isPayable(600, 5));
        assertFalse(rule.isPayable(599, 5));
        assertFalse(rule.isPayable(600, 4));
        rule.type = "2";
        assertTrue(rule.isPayable(599, 5));
        assertTrue(rule.isPayable(600, 4));
        assertFalse(rule.isPayable(599, 4));
        rule.status = "0";
        assertFalse(rule.isPayable(600, 5));
        assertNull(PayRule.parse(""));
        assertNull(PayRule.parse("{status"));

        backend().fail("pay/pay/checkSwitch", 500);
        OrderParams order = new OrderParams();
        order.amount = 1.0f;
        final Boolean[] state = new Boolean[1];
        PayApi.checkSwitch(order, r -> state[0] = r); // no kept rule
        await(() -> state[0] != null);
        assertEquals(Boolean.FALSE, state[0]);

        SdkSession.getInstance().setPayRule(rule); // status "0" refuses, at any level
        SdkSession.getInstance().setGameSession(new GameSession()); // role level unset
        state[0] = null;
        PayApi.checkSwitch(order, r -> state[0] = r);
        await(() -> state[0] != null);
        assertEquals(Boolean.FALSE, state[0]);
    }

    @Test
    public void timestampIsNowInTheNoonHour() {
        TimeZone zone = TimeZone.getDefault();
        long now = System.currentTimeMillis();
        int offset = 12 - (int) (now / 3600000 % 24);
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (offset < 0 ? "" : "+") + offset));
        try {
            assertEquals(now / 1000, Long.parseLong(DeviceUtil.getTimestamp()), 5);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void tokenErrorsAndRefusedRefresh() throws Exception {
        assertTrue(TokenErrorChecker.isTokenError(206, "expired"));
        assertTrue(TokenErrorChecker.isTokenError(0, "[206]expired"));
        assertFalse(TokenErrorChecker.isTokenError(500, "[500]busy"));

        UserInfo account = new UserInfo();
        account.token = "stale";
        account.userName = "u1";
        account.autoToken = "wrong";
        SdkSession.getInstance().setAccount(account);
        List<String> got = new ArrayList<>();
        GameStatApi.updateLevel(LibraryRulesTest.<String>recorder(got));
        await(() -> !got.isEmpty());
        assertEquals(List.of("error 401 [206]token expired"), got);
        assertEquals(1, sentTo("passport/sdk/refreshToken"));
        assertEquals(1, sentTo("passport/game/roleLevel"));
    }

    @Test
    public void phoneNumberRule() {
        assertTrue(PhoneUtil.isPhoneNumber("13812345678"));
        assertFalse(PhoneUtil.isPhoneNumber("12812345678"));
        assertFalse(PhoneUtil.isPhoneNumber("138123456789"));
        assertFalse(PhoneUtil.isPhoneNumber(""));
    }

    @Test
    public void networkTypeMapping() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", NetworkUtil.getNetworkType(app));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        int[] subtypes = {TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_UNKNOWN};
        List<String> got = new ArrayList<>();
        for (int subtype : subtypes) {
            shadowOf(tm).setNetworkType(subtype);
            got.add(NetworkUtil.getNetworkType(app));
        }
        assertEquals(List.of("2g", "3g", "3.5g", "3.5g", "4g", ""), got);
    }

    @Test
    public void heartbeatBroadcastWithoutActionSchedulesNothing() throws Exception {
        Method getInstance = Class.forName("com.weldeno.heartbeat.HeartbeatReceiver")
                .getMethod("getInstance", boolean.class);
        getInstance.setAccessible(true);
        BroadcastReceiver receiver = (BroadcastReceiver) getInstance.invoke(null, true);
        receiver.onReceive(app, new Intent());
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
        assertEquals(0, sentTo("passport/stat/gameHeart"));
    }

    @Test
    public void deviceNumberWrittenOncePerGameId() {
        FileUtil.saveDeviceNo(app, "first", 7);
        FileUtil.saveDeviceNo(app, "other", 8);
        FileUtil.saveDeviceNo(app, "second", 7);
        assertEquals("first", FileUtil.readDeviceNo(app, 7));
        assertEquals("other", FileUtil.readDeviceNo(app, 8));
        assertNull(FileUtil.readDeviceNo(app, 9));
    }
}
