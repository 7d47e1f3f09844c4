package com.tencent.tmgp.qmzg.ixdevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Environment;

import com.ixdevel.mwsdk.internal.ApplicationLifeManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import support.JobTest;

public class DemoAppTest extends JobTest {

    @Test
    public void startActivatesDeviceOnceAndInitReachesTheGame() throws Exception {
        File deviceFile = new File(Environment.getExternalStorageDirectory(), ".com.mwsdk.device/1001_device.dat");
        await(deviceFile::exists);
        assertNotNull(backend().last("data/stat/deviceActive"));

        Robolectric.buildActivity(MainActivity.class).setup();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(printed().contains("初始化成功"));

        backend().reset();
        new ApplicationLifeManager(RuntimeEnvironment.getApplication()).onAttachBaseContext(RuntimeEnvironment.getApplication());
        Thread.sleep(500);
        assertEquals(0, backend().requests().size());
    }
}
