/*
 * Application subclass that builds an ApplicationLifeManager during attachBaseContext and forwards
 * each later application callback to it, always after the framework's own super call has run.
 */
package com.ixdevel.mwsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.ixdevel.mwsdk.internal.ApplicationLifeManager;

/**
 * 中间键Application, 在manifest中配置
 */
public class CHApplication extends Application {

    private ApplicationLifeManager lifeManager;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Created here, not in onCreate, because Android calls attachBaseContext first; the
        // manager then already exists when onCreate, onConfigurationChanged and onTerminate reach
        // it.
        lifeManager = new ApplicationLifeManager(this);
        lifeManager.onAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lifeManager.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lifeManager.onConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        lifeManager.onTerminate();
    }
}
