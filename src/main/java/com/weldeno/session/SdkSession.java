package com.weldeno.session;

import android.content.Context;

import com.weldeno.heartbeat.GameSession;
import com.weldeno.init.SourceInfo;
import com.weldeno.login.UserInfo;
import com.weldeno.pay.PayRule;

/**
 * Process-wide holder for the current game, account, session and pay state.
 */
public class SdkSession {

    private static volatile SdkSession instance;
    private Context context;
    private static int gameId;
    private String appId = "1000001";
    private String serverId;
    private int payChannel = 1;
    private int orderType;
    private String roleId;
    private GameSession gameSession;
    private UserInfo account;
    private PayRule payRule;
    private SourceInfo stateCallback;

    private SdkSession() {
    }

    /**
     * Creates the holder lazily; after release() the next call builds a fresh, empty one.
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
     * Keeps an already attached context; gameId is static, so release() does not reset it.
     */
    public static void init(Context context, int gameId) {
        attachContext(context);
        SdkSession.gameId = gameId;
    }

    /**
     * Drops account, game session, pay rule and context, then the holder itself.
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

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerId() {
        return serverId;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setStateCallback(SourceInfo stateCallback) {
        this.stateCallback = stateCallback;
    }

    public SourceInfo getStateCallback() {
        return stateCallback;
    }

    /**
     * Only account, game session and pay rule are cleared; context, serverId, roleId, orderType
     * and stateCallback stay.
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
     * Never returns null: with no account set, an empty UserInfo is created and kept, so callers
     * reading userName get its default.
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
