package support;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import com.ixdevel.mwsdk.CHApplication;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The manifest's Application as an install at targetSdk 22 starts it: permissions granted, external storage
 * mounted, and the base-URL settings pointing at the backend stand-in.
 */
public class InstalledApp extends CHApplication {

    @Override
    protected void attachBaseContext(Context base) {
        AppTest.backend();
        shadowOf(new ContextWrapper(base)).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        super.attachBaseContext(base);
    }
}
