/*
 * Holds the process-wide SDK state in one lazily created singleton: the context, the app and
 * device ids, the account, the current GameSession and the PayRule. Other classes read and write
 * it through getInstance. release drops the object, so the next getInstance builds a new one with
 * default values.
 */
package com.weldeno.session;

import android.content.Context;

import com.weldeno.heartbeat.GameSession;
import com.weldeno.init.SourceInfo;
import com.weldeno.login.UserInfo;
import com.weldeno.pay.PayRule;

public class SdkSession {

    private static volatile SdkSession instance;
    private Context context;
    private static int orientation;
    private String appId = "1000001";
    private String appKey;
    private int payChannel = 1;
    private int gameId;
    private String deviceNo;
    private GameSession gameSession;
    private UserInfo account;
    private PayRule payRule;
    private SourceInfo sourceInfo;

    private SdkSession() {
    }

    /**
     * Double-checked locking: the volatile field makes the published instance visible to other
     * threads, and the local copy means it is read only once on the fast path.
     */
    public static SdkSession getInstance() {
        SdkSession holder = instance;
        if (holder == null) {
            synchronized (SdkSession.class) {
                if (instance == null) {
                    instance = new SdkSession();
                }
                holder = instance;
            }
        }
        return holder;
    }

    /**
     * Keeps an already attached context; orientation is static, so release() does not reset it.
     */
    public static void init(Context context, int orientation) {
        attachContext(context);
        SdkSession.orientation = orientation;
    }

    /**
     * The session fields and context are cleared before the instance is dropped, so a holder a
     * caller has kept no longer sees them. The next getInstance starts again from appId "1000001"
     * and payChannel 1.
     */
    public static void release() {
        synchronized (SdkSession.class) {
            if (null != instance) {
                instance.clearSession();
                instance.context = null;
            }
            instance = null;
        }
    }

    public static void attachContext(Context context) {
        SdkSession holder = getInstance();
        // Only the first attached context is kept
        if (holder.getContext() == null) {
            holder.context = context;
        }
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setSourceInfo(SourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public SourceInfo getSourceInfo() {
        return sourceInfo;
    }

    /**
     * Only account, game session and pay rule are cleared; context, appKey, deviceNo, gameId
     * and sourceInfo stay.
     */
    public void clearSession() {
        setAccount(null);
        setGameSession(null);
        setPayRule(null);
    }

    public void setAccount(UserInfo account) {
        this.account = account;
    }

    /**
     * Never returns null: a blank UserInfo is created on first use, so callers read userName or
     * token without a null check. After setAccount(null), a new blank one appears.
     */
    public UserInfo getAccount() {
        if (this.account == null) {
            this.account = new UserInfo();
        }
        return this.account;
    }

    public void setGameSession(GameSession gameSession) {
        this.gameSession = gameSession;
    }

    /**
     * Null until setGameSession is given a session, and again after clearSession.
     */
    public GameSession getGameSession() {
        return gameSession;
    }

    public void setPayRule(PayRule payRule) {
        this.payRule = payRule;
    }

    public PayRule getPayRule() {
        return payRule;
    }
}
