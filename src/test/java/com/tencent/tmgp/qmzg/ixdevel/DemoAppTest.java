/*
 * End-to-end Robolectric tests of the demo MainActivity against the backend stub. Each test drives
 * buttons and channel dialogs, then checks what the game printed, which requests the data and core
 * servers received, and what the channel logged under chmw_tag. They follow flows ZsPlatform and
 * RequestManager implement: login sending uid, token and userName to core/login, reports printing
 * 游戏信息上报成功, exit sending online 0. The last tests drive ApplicationLifeManager with listeners
 * named in meta-data.
 */
package com.tencent.tmgp.qmzg.ixdevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.tencent.tmgp.sbzg.R.id.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.lib.R;
import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.IApplicationListener;
import com.ixdevel.mwsdk.IApplicationTerminateExtListener;
import com.ixdevel.mwsdk.ISdkEventListener;
import com.ixdevel.mwsdk.LoginResult;
import com.ixdevel.mwsdk.internal.ApplicationLifeManager;
import com.ixdevel.mwsdk.internal.biz.DataManager;
import com.lanvadex.msdk.ZSwanCore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import backend.BackendStub;
import support.AppTest;

public class DemoAppTest extends AppTest {

    /**
     * Shared by every Recorder subclass across tests, so the test that uses it clears it first.
     */
    static final List<String> EVENTS = new ArrayList<>();

    @Test
    public void startActivatesDeviceOnceAndInitReachesTheGame() throws Exception {
        File deviceFile = new File(Environment.getExternalStorageDirectory(), ".com.mwsdk.device/1001_device.dat");
        // The device file is written by the app's own start, before any activity exists.
        await(deviceFile::exists);
        assertNotNull(backend().last("data/stat/deviceActive"));

        Robolectric.buildActivity(MainActivity.class).setup();
        // Pressing the init dialog's positive button makes init succeed.
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(printed().contains("初始化成功"));

        backend().reset();
        // A second attach must send nothing, since the device was already activated.
        new ApplicationLifeManager(RuntimeEnvironment.getApplication()).onAttachBaseContext(RuntimeEnvironment.getApplication());
        Thread.sleep(500);
        assertEquals(0, backend().requests().size());
    }

    @Test
    public void failedInitReachesTheGameAsFailure() {
        Robolectric.buildActivity(MainActivity.class).setup();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(printed().contains("初始化失败"));
        assertFalse(printed().contains("初始化成功"));
    }

    @Test
    public void loginGoesThroughDataServerAndCore() throws Exception {
        MainActivity activity = start();
        click(activity, R.id.logincreate);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Declining the first dialog leads to a different one titled 模拟登录, and no data-server
        // login has been sent yet.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertDialog("模拟登录");
        assertNull(backend().last("data/login/userLogin"));

        press(AlertDialog.BUTTON_POSITIVE);
        await(() -> printed().contains("登陆成功"));
        // 12345 is the channel's user id; it reaches the data server as pfuid and the core as uid.
        assertEquals("12345", backend().last("data/login/userLogin").fields.get("pfuid"));
        BackendStub.Request core = backend().last("core/login");
        // chhdVer arrives as the string 2, the form RequestParams.put gives an int value.
        assertEquals(Arrays.asList("12345", "testToken", "fakeUserName", "2"), Arrays.asList(core.fields.get("uid"),
                core.fields.get("token"), core.fields.get("userName"), core.fields.get("chhdVer")));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The floating badge is expected as the last view added to the window's decor.
        assertEquals("浮标", ((TextView) decor.getChildAt(decor.getChildCount() - 1)).getText().toString());

        // With core/login answering 500, the same flow must end in 登陆失败.
        backend().fail("core/login", 500);
        click(activity, R.id.logincreate);
        press(AlertDialog.BUTTON_POSITIVE);
        await(() -> printed().contains("登陆失败"));
    }

    @Test
    public void payGoesThroughCoreOrderDataOrderAndFakePay() throws Exception {
        MainActivity activity = start();
        click(activity, R.id.loginRoleInfo);
        awaitDialog("模拟支付");
        String gameOrder = backend().last("core/order").fields.get("gameOrder");
        // The data-server order number is C, then the core's gameOrder, then a dash, followed by
        // more text.
        assertTrue(backend().last("data/pay/orderInfo").fields.get("cpon").startsWith("C" + gameOrder + "-"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(printed().contains("支付成功"));

        click(activity, R.id.loginRoleInfo);
        awaitDialog("模拟支付");
        press(AlertDialog.BUTTON_NEGATIVE);
        // Exactly one failure has been printed at this point.
        assertEquals(1, count("支付失败"));

        // Failing the data order, here with status 200, must still reach the game as a second
        // 支付失败.
        backend().fail("data/pay/orderInfo", 200);
        click(activity, R.id.loginRoleInfo);
        await(() -> count("支付失败") == 2);
    }

    @Test
    public void payStopsWhenTheCoreOrderFailsOrMoneyIsNotAnInteger() throws Exception {
        MainActivity activity = start();
        backend().fail("core/order", 500);
        click(activity, R.id.loginRoleInfo);
        await(() -> printed().contains("支付失败"));

        backend().reset();
        HashMap<String, String> map = new HashMap<>();
        map.put("gameOrder", "7");
        map.put("money", "x");
        map.put("goodsNum", "1");
        // Money x is not an integer, so the pay must stop before the data server.
        ZSwanCore.getInstance().pay(activity, map);
        await(() -> count("支付失败") == 2);
        // Both 支付 lines are the failures, so no success line was printed either.
        assertEquals(2, count("支付"));
        assertNull(backend().last("data/pay/orderInfo"));
    }

    @Test
    public void changeAccountReachesTheFakeChannel() throws Exception {
        click(start(), R.id.loginRoleLevel);
        assertTrue(logged("chmw_CHFakeUser_switchLogin"));

        // a switch made inside the channel logs the new account in to the core
        Field dataMgr = CHPlatform.class.getDeclaredField("dataMgr");
        // dataMgr is private in CHPlatform, so reflection is used to reach the event listener the
        // channel would call on its own switch.
        dataMgr.setAccessible(true);
        ISdkEventListener listener = ((DataManager) dataMgr.get(CHPlatform.getInstance())).getEventListener();
        LoginResult switched = LoginResult.createSuccessResult();
        switched.sdkUserId = "678";
        switched.sdkToken = "newToken";
        listener.onSwitchLogin(switched);
        // The switched account must log in to the core with the new user id 678.
        await(() -> printed().contains("切换账号成功"));
        assertEquals("678", backend().last("core/login").fields.get("uid"));

        listener.onSwitchLogin(LoginResult.createFaileResult(-1, "cancelled"));
        // The failed switch is printed synchronously, so no await is needed.
        assertTrue(printed().contains("切换账号失败"));
    }

    @Test
    public void logoutReachesTheFakeChannel() {
        click(start(), R.id.loginServerBefore);
        assertTrue(logged("chmw_CHFakeUser_logout"));
    }

    @Test
    public void exitLogsOutOfTheCoreOnConfirmOnly() throws Exception {
        MainActivity activity = start();
        // Logging in first gives the core a token for the later logout.
        click(activity, R.id.logincreate);
        press(AlertDialog.BUTTON_POSITIVE);
        await(() -> printed().contains("登陆成功"));
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(activity, R.id.tg_other);
        // tg_other must open no dialog: the latest one is still the login dialog.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        back(activity);
        assertDialog("模拟退出");
        // Cancelling the exit dialog must print nothing containing 退出 and send no core logout.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(printed().contains("退出"));
        assertNull(backend().last("core/logout"));

        back(activity);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(printed().contains("退出成功"));
        // the stand-in accepts only the token it issued at login
        await(() -> printed().contains("注销Token成功") && backend().last("core/online") != null);
        // online 0 is what RequestManager.statisticsOnline sends for false.
        assertEquals("0", backend().last("core/online").fields.get("online"));
    }

    @Test
    public void gameReportsReachCoreAndData() throws Exception {
        MainActivity activity = start();
        // Five report buttons each send one core game report, which ZsPlatform.sendInfoAboutGame
        // prints on success.
        click(activity, com_tencent_ysdk_ad_jumpover);
        click(activity, com_tencent_ysdk_fullscreenpic_textView);
        click(activity, com_tencent_ysdk_fullscreenpic_icon);
        click(activity, com_tencent_ysdk_ad_imageView);
        click(activity, com_tencent_ysdk_fullscreenpic_imageView);
        await(() -> count("游戏信息上报成功") == 5 && backend().last("data/stat/heartBeat") != null
                && backend().last("data/game/enterGame") != null);

        // Names are sorted before comparing, since the five reports can finish in any order.
        assertEquals(Arrays.asList("createRoleInfo", "enterGameView", "loginServer", "loginServerBefore", "postRoleLevel"),
                paths("core/gameinfo").stream().map(r -> r.fields.get("name")).sorted().collect(Collectors.toList()));
        // Only two of the five reports also go to the data server's game paths.
        assertEquals(2, paths("data/game/").size());
        assertEquals("3", backend().last("data/game/createRole").fields.get("cprid"));
        assertEquals("2", backend().last("data/game/enterGame").fields.get("rl"));
        assertEquals(3, ShadowLog.getLogsForTag("chmw_tag").stream()
                .filter(l -> l.msg.equals("chmw_CHFakeUser_setGameRoleInfo")).count());
        Application app = RuntimeEnvironment.getApplication();
        // A NetworkChangeReceiver must be registered once the game is entered.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver.getClass().getSimpleName().equals("NetworkChangeReceiver")));
    }

    @Test
    public void lifecycleReachesTheEventManager() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Drives a full pause-to-resume cycle plus a new intent, a focus change and a
        // configuration change. The focus change has no entry in the expected list.
        controller.pause().stop().restart().resume().newIntent(new Intent()).windowFocusChanged(true)
                .configurationChange(new Configuration(activity.getResources().getConfiguration()));
        // The -1 in the expected onActivityResult:7, -1 is Activity.RESULT_OK.
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart",
                        "onResume", "onNewIntent", "onConfigurationChanged", "onActivityResult:7, -1", "onPause",
                        "onStop", "onDestroy"),
                ShadowLog.getLogsForTag("chmw_tag").stream().filter(l -> l.msg.startsWith("chmw_SdkEventManager_on"))
                        .map(l -> l.msg.substring("chmw_SdkEventManager_".length())).collect(Collectors.toList()));
    }

    @Test
    public void applicationListenersNamedInMetaDataGetEachEventSdkFirst() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.os.Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // The empty entry between the two commas must be skipped without stopping Sdk2 from
        // loading.
        metaData.putString("CH_SDK_PROXY_APPLICATION_NAME", Sdk1.class.getName() + ",," + Sdk2.class.getName());
        metaData.putString("CH_GAME_PROXY_APPLICATION_NAME", Game.class.getName());
        EVENTS.clear();
        ApplicationLifeManager manager = new ApplicationLifeManager(app);
        manager.onAttachBaseContext(app);
        manager.onCreate();
        manager.onConfigurationChanged(new Configuration());
        manager.onTerminate();
        // For each event the SDK listeners run before the game's. Terminate reaches only classes
        // that implement IApplicationTerminateExtListener, so Sdk2 is absent there.
        assertEquals(Arrays.asList("Sdk1 attach", "Sdk2 attach", "Game attach", "Sdk1 create", "Sdk2 create",
                "Game create", "Sdk1 config", "Sdk2 config", "Game config", "Sdk1 terminate", "Game terminate"), EVENTS);
    }

    public static class Recorder implements IApplicationListener {
        private void add(String event) {
            // getClass gives the subclass, so entries read Sdk1, Sdk2 or Game.
            EVENTS.add(getClass().getSimpleName() + " " + event);
        }

        public void onProxyAttachBaseContext(Context context) {
            add("attach");
        }

        public void onProxyCreate() {
            add("create");
        }

        public void onProxyConfigurationChanged(Configuration newConfig) {
            add("config");
        }

        public void onProxyTerminate() {
            add("terminate");
        }
    }

    public static class Sdk1 extends Recorder implements IApplicationTerminateExtListener {
    }

    public static class Sdk2 extends Recorder {
    }

    public static class Game extends Recorder implements IApplicationTerminateExtListener {
    }

    /** The activity after the init dialog's 成功. */
    private static MainActivity start() {
        // setup runs the activity to resumed, which shows the init dialog that the press answers.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        press(AlertDialog.BUTTON_POSITIVE);
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void back(Activity activity) {
        // Calls onKeyDown directly with a back key-down event rather than dispatching it through
        // the window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static boolean isShowing(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // contentEquals compares the String with the CharSequence title; a dismissed or missing
        // dialog counts as not showing.
        return dialog != null && dialog.isShowing() && title.contentEquals(shadowOf(dialog).getTitle());
    }

    private static void assertDialog(String title) {
        assertTrue(isShowing(title));
    }

    private static void awaitDialog(String title) throws InterruptedException {
        // Polls through AppTest's await until a dialog with this title is showing.
        await(() -> isShowing(title));
    }

    private int count(String line) {
        // split treats line as a regex, and -1 keeps trailing empty pieces, so the number of
        // pieces minus one is the number of matches. For example, a支付失败b支付失败 splits into a, b and
        // an empty string, giving 2.
        return printed().split(line, -1).length - 1;
    }

    private static boolean logged(String msg) {
        return ShadowLog.getLogsForTag("chmw_tag").stream().anyMatch(l -> l.msg.equals(msg));
    }

    private static List<BackendStub.Request> paths(String prefix) {
        // A prefix match on the request path, so data/game/ covers both createRole and enterGame.
        return backend().requests().stream().filter(r -> r.path.startsWith(prefix)).collect(Collectors.toList());
    }
}
