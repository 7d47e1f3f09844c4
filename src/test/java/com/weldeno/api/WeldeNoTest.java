package com.weldeno.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.weldeno.heartbeat.GameSession;
import com.weldeno.login.UserInfo;
import com.weldeno.pay.PaymentService;
import com.weldeno.session.LocationStore;
import com.weldeno.session.SdkSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import support.AppTest;

public class WeldeNoTest extends AppTest {

    private static final String USER = "u1_acc";

    private final List<String> got = new ArrayList<>();
    private final Back back = new Back();
    private Activity game;

    /** What the game receives, in order. */
    private class Back implements LoginCallBack, EnterGameCallBack, UpdateRoleCallBack, CHPSwitchCallBack, CHPCallBack {
        public void success(String userName, String userId, String token) { got.add(userName + " " + userId + " " + token); }
        public void success() { got.add("ok"); }
        public void success(String orderId) { got.add("paid " + orderId); }
        public void failed(String msg) { got.add("failed " + msg); }
        public void getState(boolean r) { got.add("state " + r); }
    }

    private String next() throws InterruptedException {
        await(() -> !got.isEmpty());
        return got.remove(0);
    }

    private void start() throws InterruptedException {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        WeldeNo.init(game, WeldeNo.LANDSCAPE, () -> got.add("ready"));
        assertEquals("ready", next());
    }

    private void enter() throws InterruptedException {
        start();
        WeldeNo.login(game, 1, "acc", back);
        assertTrue(next().startsWith(USER + " "));
        WeldeNo.enterGame("7", "S7", "r1", "role", 5, back);
        assertEquals("ok", next());
    }

    private static List<String> sent(String path, String field) {
        return backend().requests().stream().filter(r -> r.path.equals(path)).map(r -> r.fields.get(field))
                .collect(Collectors.toList());
    }

    private WebView openPay() throws Exception {
        WeldeNo.pay(game, "wx", 6, 60, "元宝", "p1", back, back);
        assertEquals("state true", next());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PaymentService);
        Field field = PaymentService.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView web = (WebView) field.get(ShadowDialog.getLatestDialog());
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        return web;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) game.getSystemService(AlarmManager.class));
    }

    private static boolean heartbeatRegistered() {
        Application app = RuntimeEnvironment.getApplication();
        return !shadowOf(app).getReceiversForIntent(new Intent("chysdk_game_heart")).isEmpty();
    }

    @Test
    public void initRunsCallbackActivatesDeviceAndKeepsLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File device = new File(Environment.getExternalStorageDirectory(), ".com.chysdk.device/1001_device.dat");
        WeldeNo.init(app, WeldeNo.PORTRAIT, () -> got.add("ready"));
        assertEquals("ready", next());

        await(device::exists);
        String dn = backend().last("passport/stat/deviceActive").fields.get("dn");
        assertEquals(dn, new String(Files.readAllBytes(device.toPath())));
        await(() -> !LocationStore.getLocation(app).isEmpty());
        assertNotNull(backend().last("location/ip"));
        assertEquals("本地本机127.0.0.1", LocationStore.getLocation(app));

        assertThrows(WeldeNoException.class, () -> WeldeNo.init(null, WeldeNo.PORTRAIT, null));
    }

    @Test
    public void loginGivesTheIssuedAccountOrFails() throws Exception {
        start();
        WeldeNo.login(game, 1, "acc", back);
        String user = next();
        String token = SdkSession.getInstance().getAccount().token;
        assertEquals(USER + " " + (10000 + (USER.hashCode() & 0xffff)) + " " + token, user);
        assertTrue(token.startsWith("tk" + Integer.toHexString(USER.hashCode()) + "-"));
        Map<String, String> fields = backend().last("passport/login/thirdLogin").fields;
        assertEquals("1", fields.get("tp"));
        assertEquals("acc", fields.get("ta"));

        backend().fail("passport/login/thirdLogin", 200);
        WeldeNo.login(game, 1, "acc", back);
        assertEquals("failed 未知错误,接收参数失败(120)", next());
    }

    @Test
    public void enterGameKeepsSessionAndSchedulesHeartbeat() throws Exception {
        enter();
        Map<String, String> fields = backend().last("passport/game/enterGame").fields;
        assertEquals("7", fields.get("ps"));
        assertEquals("r1", fields.get("cr"));
        assertEquals(SdkSession.getInstance().getAccount().token, fields.get("t"));
        GameSession session = SdkSession.getInstance().getGameSession();
        assertTrue(session.sessionId.startsWith("s"));
        assertEquals("1", session.paySort);
        assertNotNull(SdkSession.getInstance().getPayRule());
        assertEquals(System.currentTimeMillis(), alarms().peekNextScheduledAlarm().triggerAtTime, 1000);
    }

    @Test
    public void updateLevelPostsTheLevel() throws Exception {
        enter();
        WeldeNo.updateLevel("role", 6, back);
        assertEquals("ok", next());
        assertEquals("6", backend().last("passport/game/roleLevel").fields.get("rl"));
    }

    @Test
    public void payShowsTheOrderPageAndReportsItsResult() throws Exception {
        enter();
        WebView web = openPay();
        assertEquals("600", backend().last("pay/pay/checkSwitch").fields.get("oa"));
        assertEquals("600", backend().last("pay/pay/orderInfo").fields.get("oa"));
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/pay/page?order=W"));
        String order = url.substring(url.indexOf("order=") + 6);

        // The page's button calls window.weldeno.paySuccess(order); the bridge class is package-private.
        Object bridge = shadowOf(web).getJavascriptInterface("weldeno");
        Method paySuccess = bridge.getClass().getMethod("paySuccess", String.class);
        paySuccess.setAccessible(true);
        paySuccess.invoke(bridge, order);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("paid " + order, next());
    }

    @Test
    public void payRefusedOrDecidedByKeptRuleOrWithoutNetwork() throws Exception {
        enter();
        WeldeNo.pay(game, "wx", 0, 0, "元宝", "p1", back, back);
        assertEquals("state false", next());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PaymentService);

        // The stand-in refuses amount 0, the kept rule (level 1 <= role level 5) allows it.
        backend().fail("pay/pay/checkSwitch", 500);
        shadowOf((ConnectivityManager) game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        WeldeNo.pay(game, "wx", 0, 0, "元宝", "p1", back, back);
        assertEquals("state true", next());
        assertEquals("failed 网络错误", next());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PaymentService);
    }

    @Test
    public void heartbeatBeatsEveryMinuteFourTimesThenEveryFiveAndRefreshes() throws Exception {
        enter();
        String token = SdkSession.getInstance().getAccount().token;
        for (int beat = 1; beat <= 5; beat++) {
            alarms().fireAlarm(alarms().peekNextScheduledAlarm());
            int n = beat;
            await(() -> sent("passport/stat/gameHeart", "un").size() == n);
            long wait = alarms().peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
            assertEquals(beat < 5 ? 60000 : 300000, wait, 1000);
        }
        assertEquals(USER, backend().last("passport/stat/gameHeart").fields.get("un"));
        await(() -> !token.equals(SdkSession.getInstance().getAccount().token));
        assertEquals(1, sent("passport/sdk/refreshToken", "un").size());
    }

    @Test
    public void refusedTokenIsRefreshedAndRequestSentAgain() throws Exception {
        enter();
        UserInfo account = SdkSession.getInstance().getAccount();
        account.token = "stale";
        WeldeNo.updateLevel("role", 6, back);
        assertEquals("ok", next());
        assertEquals(account.autoToken, backend().last("passport/sdk/refreshToken").fields.get("at"));
        assertEquals(Arrays.asList("stale", account.token), sent("passport/game/roleLevel", "t"));
    }

    @Test
    public void switchAccountAndExitStopHeartbeatAndClearSession() throws Exception {
        enter();
        WeldeNo.switchAccount();
        assertFalse(heartbeatRegistered());
        SdkSession session = SdkSession.getInstance();
        assertNull(session.getAccount().token);
        assertNull(session.getGameSession());
        assertNull(session.getPayRule());

        enter();
        assertTrue(heartbeatRegistered());
        WeldeNo.exit();
        assertFalse(heartbeatRegistered());
        assertNull(SdkSession.getInstance().getContext());
    }

    @Test
    public void pauseAndResumeReachThePayPage() throws Exception {
        enter();
        WebView web = openPay();
        WeldeNo.onPause();
        assertTrue(shadowOf(web).wasOnPauseCalled());
        WeldeNo.onResume();
        assertTrue(shadowOf(web).wasOnResumeCalled());

        // The page opens an outside pay app; coming back reloads it to show the outcome.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1");
        WeldeNo.onResume();
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void manifestKeysAndLoginWithoutProgress() throws Exception {
        start();
        assertEquals(1001, WeldeNo.getAppId());
        assertEquals("weldeno-demo-key", WeldeNo.getAppKey());
        WeldeNo.showProgress(false);
        WeldeNo.login(game, 1, "acc", back);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(next().startsWith(USER + " "));
    }
}
