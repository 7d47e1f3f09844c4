package support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import backend.BackendStub;

import com.lanvadex.msdk.api.LoginInfomayi;
import com.weldeno.api.WeldeNo;
import com.weldeno.pay.PayResultDispatcher;
import com.weldeno.session.SdkSession;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: the installed app, the backend stand-in, what the game prints, and a reset of the
 * singletons that Robolectric keeps from one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = InstalledApp.class)
public abstract class AppTest {

    private static BackendStub backend;

    private static final String[][] SINGLETONS = {
            {"com.ixdevel.mwsdk.CHPlatform", "instance"},
            {"com.ixdevel.mwsdk.proxy.ChannelDelegate", "instance"},
            {"com.ixdevel.mwsdk.proxy.PayManager", "instance"},
            {"com.ixdevel.mwsdk.internal.PluginLoader", "instance"},
            {"com.ixdevel.mwsdk.internal.LoadingDialog", "dialog"},
            {"com.ixdevel.mwsdk.internal.biz.InternalConfig", "config"},
            {"com.ixdevel.mwsdk.internal.biz.RoleStatReporter", "appContext"},
            {"com.ixdevel.mwsdk.internal.biz.NetworkChangeReceiver", "instance"},
            {"com.lanvadex.msdk.ZSwanCore", "instance"},
            {"com.weldeno.heartbeat.HeartbeatReceiver", "instance"},
            {"com.weldeno.pay.PaymentService", "showing"}};

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;

    public static synchronized BackendStub backend() {
        if (backend == null) {
            backend = BackendStub.start();
        }
        return backend;
    }

    @Before
    public void capturePrinted() {
        stdout = System.out;
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void reset() throws Exception {
        System.setOut(stdout);
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        LoginInfomayi.zhognshangToken = "";
        SdkSession.release();
        PayResultDispatcher.setCallback(null);
        PayResultDispatcher.setPendingResult(null);
        WeldeNo.showProgress(true);
        backend().reset();
    }

    /** What the game printed since the test began. */
    protected String printed() {
        return printed.toString();
    }

    /** How many requests reached the stand-in's path. */
    protected static int sentTo(String path) {
        int n = 0;
        for (BackendStub.Request r : backend().requests()) {
            n += r.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Presses a button of the newest dialog, e.g. AlertDialog.BUTTON_POSITIVE. */
    protected static void press(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
