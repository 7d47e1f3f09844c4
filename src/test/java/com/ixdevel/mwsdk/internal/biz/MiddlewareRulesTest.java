/*
 * Robolectric tests of the middleware's rules against the backend stub from AppTest. They cover
 * how JsonHttpCallback sorts server answers, and that the device file appears only after the
 * server accepts activation while retries are held back. They also cover how a leading dot in a
 * listener name is resolved, where ChannelInfo values come from, and that the heartbeat stops
 * while offline and resumes on reconnect. The tests share global state (the device file, the
 * backend record, static lists), so each one resets what it checks before acting.
 */
package com.ixdevel.mwsdk.internal.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.ChannelInfo;
import com.ixdevel.mwsdk.IApplicationListener;
import com.ixdevel.mwsdk.UserExtraData;
import com.ixdevel.mwsdk.internal.ApplicationLifeManager;
import com.ixdevel.mwsdk.internal.biz.http.IRequestListener;
import com.ixdevel.mwsdk.internal.biz.http.JsonHttpCallback;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import support.AppTest;

public class MiddlewareRulesTest extends AppTest {

    @Test
    public void jsonCallbackSortsAnswers() {
        final List<String> got = new ArrayList<>();
        JsonHttpCallback callback = new JsonHttpCallback(null, new IRequestListener<JSONObject>() {
            @Override
            public void success(JSONObject result) {
                got.add("success " + result);
            }

            @Override
            public void failed(int code, String message) {
                got.add("failed " + code + " " + message);
            }
        });
        // The four answers reach the listener in call order, so the callback reports
        // synchronously. A non-200 code fails with the server's code and msg. A 200 whose data is
        // an array still succeeds, but with null. A non-JSON body and an empty one fail with the
        // distinct codes -4 and -3.
        callback.onSuccess(new ResponseInfo<>("{\"code\":500,\"msg\":\"busy\"}"));
        callback.onSuccess(new ResponseInfo<>("{\"code\":200,\"msg\":\"ok\",\"data\":[]}"));
        callback.onSuccess(new ResponseInfo<>("<html>"));
        callback.onSuccess(new ResponseInfo<>(""));
        assertEquals(List.of("failed 500 busy", "success null", "failed -4 未知错误(112)", "failed -3 未知错误(111)"), got);
    }

    @Test
    public void deviceFileOnlyAfterServerAcceptsAndRetryThrottled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(Environment.getExternalStorageDirectory(), ".com.mwsdk.device");
        File file = new File(dir, "1001_device.dat");
        // Waits for the activation the app start already ran, so that activation cannot race the
        // deletion below.
        await(file::exists); // the start's own activation
        file.delete();
        backend().reset();
        backend().fail("data/stat/deviceActive", 500);

        DeviceActivator activator = new DeviceActivator(app);
        activator.refreshDeviceNo();
        // One request went out, but the 500 answer must leave no file.
        assertEquals(1, sentTo("data/stat/deviceActive"));
        assertFalse(file.exists());

        backend().reset();
        activator.refreshDeviceNo();
        // With the stub answering normally again, an immediate second refresh must send nothing.
        assertEquals(0, sentTo("data/stat/deviceActive"));
        assertFalse(file.exists());
    }

    public static class Listener implements IApplicationListener {
        /**
         * Static, so the test clears it before attaching.
         */
        static final List<String> ORDER = new ArrayList<>();

        @Override
        public void onProxyAttachBaseContext(Context context) {
            ORDER.add(getClass().getSimpleName());
        }

        @Override
        public void onProxyCreate() {
        }

        @Override
        public void onProxyConfigurationChanged(Configuration newConfig) {
        }
    }

    @Test
    public void listenerNameWithDotIsInTheMiddlewarePackage() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        // The leading dot is expected to be prefixed with the middleware's base package, giving
        // com.ixdevel.mwsdk.internal.biz.MiddlewareRulesTest$Listener, the binary name of the
        // nested class.
        meta.putString("CH_GAME_PROXY_APPLICATION_NAME", ".internal.biz.MiddlewareRulesTest$Listener");
        Listener.ORDER.clear();

        new ApplicationLifeManager(app).onAttachBaseContext(app);
        assertEquals(List.of("Listener"), Listener.ORDER);
    }

    @Test
    public void channelInfoFromConfigAndFromNothing() {
        ChannelInfo info = CHPlatform.getInstance().getChannelInfo();
        assertEquals(1001, info.getAppId());
        assertEquals(1, info.getChannelId());
        assertFalse(info.isAutch());

        // A null config still yields an object, with zero and null defaults.
        ChannelInfo none = ChannelInfo.create(null);
        assertEquals(0, none.getAppId());
        assertNull(none.getAuthUrl());
    }

    @Test
    public void heartbeatPausesOfflineAndBroadcastReportsOnlyOnline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        UserExtraData role = new UserExtraData();
        role.setRoleID("r1");
        role.setServerID("s1");
        role.setRoleLevel("3");

        RoleStatReporter.start(app, role);
        await(() -> sentTo("data/stat/heartBeat") == 1);

        NetworkInfo online = cm.getActiveNetworkInfo();
        // No active network plus the connectivity broadcast is what the reporter sees as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Six minutes of main-looper time and a short real sleep give any pending beat its chance
        // to run; the count must stay at one.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.MINUTES);
        Thread.sleep(500);
        assertEquals(1, sentTo("data/stat/heartBeat"));

        shadowOf(cm).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Reconnecting sends one report right away, and the sleep checks that no second one
        // follows.
        await(() -> sentTo("data/stat/heartBeat") == 2);
        Thread.sleep(500);
        assertEquals(2, sentTo("data/stat/heartBeat"));
        // Advancing five more minutes is enough for the next scheduled beat.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.MINUTES); // the beat resumes
        await(() -> sentTo("data/stat/heartBeat") == 3);
    }
}
