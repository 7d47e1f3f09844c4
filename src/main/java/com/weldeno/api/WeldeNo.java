/*
 * Static entry point that games call to start the SDK, log in, pay, report role progress and shut
 * down. Where needed, each call attaches the caller's Activity to the shared SdkSession,
 * optionally shows a loading dialog, and hands the work to the login, payment or stat modules. It
 * then turns their RequestListener replies into the public callback interfaces. Payment runs in
 * two steps: a switch check first, then the payment service is launched only if the check passes
 * and the network is up. Role data set by enterGame and updateLevel is kept in the session's
 * GameSession, where later requests read it.
 */
package com.weldeno.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.weldeno.heartbeat.GameSession;
import com.weldeno.heartbeat.GameStatApi;
import com.weldeno.heartbeat.HeartbeatScheduler;
import com.weldeno.http.RequestListener;
import com.weldeno.init.InitManager;
import com.weldeno.login.ThirdPartyLogin;
import com.weldeno.login.UserInfo;
import com.weldeno.pay.OrderParams;
import com.weldeno.pay.PayApi;
import com.weldeno.pay.PayResultDispatcher;
import com.weldeno.pay.PaymentService;
import com.weldeno.session.SdkSession;
import com.ixdevel.mwsdk.internal.LoadingDialog;
import com.weldeno.util.NetworkUtil;

/**
 * SDK API
 */
public class WeldeNo {
	
	/**
	 * Read when a login or payment starts and again when its reply arrives, to decide whether to
	 * show and dismiss LoadingDialog; defaults to true.
	 */
	static boolean progressEnabled = true;// 在登陆和支付请求时是否显示加载提示
	static public void showProgress(boolean flag){
		progressEnabled = flag;
	}

	/**
	 * Throws, so the class can never be instantiated, even through reflection; all members are
	 * static.
	 */
	private WeldeNo() {
		throw new WeldeNoException();// 不能被实例化
	}

	/**
	 * 登陆界面的界面显示效果默认为竖屏
	 */
	public static final int PORTRAIT = 1;

	/**
	 * 登陆界面的界面显示效果为横屏，如果游戏为横屏，初始化SDK时需要传入此参数
	 */
	public static final int LANDSCAPE = 2;

	/**
	 * 初始化SDK，游戏在启动时需要首先调用此方法进行SDK初始化
	 * 
	 * @param orientation
	 *            登陆界面的屏幕方向
	 * @param callback
	 *            初始化结果回调
	 * @param context
	 *            上下文，通常传入游戏Activity
	 */
	public static void init(Context context, int orientation, Runnable callback) {
		// A null context is rejected before InitManager sees it, so init fails at once on the
		// caller's thread.
		if (context == null) {
			throw new WeldeNoException(
					"Argument 'context' in Methed 'WeldeNo.init' can't be null !!!");
		}
		InitManager.start(context, orientation, callback);//初始化信息
	}

	/**
	 * 在游戏界面的活动的onPause（）的时候调用对应的SDK此函数，
	 */
	public static void onPause() {
		PaymentService.pause();
	}

	/**
	 * 当再次出现在游戏界面的时候应该调用onResume后调用对应的SDK此函数
	 */
	public static void onResume() {
		PaymentService.resume();
	}

	/**
	 * 切换账号，SDK将清楚当前登陆的账号等相关信息，
	 */
	public static void switchAccount() {

		// Runs before clearSession, because stop takes its context from the session.
		HeartbeatScheduler.stop(SdkSession.getInstance().getContext());

		SdkSession.getInstance().clearSession();
	}

	/**
	 * 退出SDK，通常在游戏界面的活动的onDestroy（） 最后调用此方法
	 */
	public static void exit() {
		// Stop reads the context from the session, so it must run before release.
		HeartbeatScheduler.stop(SdkSession.getInstance().getContext());

		SdkSession.release();
	}

	/**
	 * login（）是登录操作
	 * @param WeldeNoAppId 这是 Weldeno 的App id
	 *        登陆结果由LoginCallBack回调接收
	 */
	public static void login(final Activity context, int type,String WeldeNoAppId, final LoginCallBack back) {
		// Stores the Activity in the session so later steps, such as request building through
		// getContext, can reach a context.
		SdkSession.attachContext(context);
		if(progressEnabled){
			LoadingDialog.start(context);
		}
		// Both outcomes dismiss the loader if it was shown, then forward to back when it is not
		// null; on success the UserInfo fields go out in the order name, id, token.
		ThirdPartyLogin.thirdPartyLogin(type, WeldeNoAppId,new RequestListener<UserInfo>() {

			@Override
			public void onSuccess(UserInfo user) {
				if(progressEnabled){
					LoadingDialog.stop();
				}
				if (back != null) {
					back.success(user.userName, user.userId, user.token);
				}
			}

			@Override
			public void onError(int code, String msg) {
				if(progressEnabled){
					LoadingDialog.stop();
				}
				if (back != null) {
					back.failed(msg);
				}
			}
		});
	}

	/**
	 * pay（） 支付操作
	 */
	public static void pay(final Activity context, String payChannelId,
			float amount, int gameMoneyNum, String gameMoneyUnit,
			String gameProductId, final CHPSwitchCallBack switchBack,
			final CHPCallBack back) {
		SdkSession.attachContext(context);

		// Fields are copied from the arguments; gameMoneyUnit lands in gameProp and gameProductId
		// in gameId.
		final OrderParams order = new OrderParams();
		order.channelCode = payChannelId;
		order.amount = amount;
		order.gameMoney = gameMoneyNum;
		order.gameProp = gameMoneyUnit;
		order.gameId = gameProductId;
		if(progressEnabled){
			LoadingDialog.start(context);
		}
		// The loader covers only the switch check; it is dismissed when the state arrives, before
		// any payment starts.
		PayApi.checkSwitch(order, new CHPSwitchCallBack() {

			@Override
			public void getState(boolean r) {
				if(progressEnabled){
					LoadingDialog.stop();
				}
				if (switchBack != null) {
					switchBack.getState(r);
				}
				// switchBack always hears the state, but the payment starts only when it is true;
				// on false, back is never called.
				if (r) {
					startPayment(context, order, back);
				}
			}
		});
	}

	static void startPayment(Activity context, OrderParams order,
			CHPCallBack back) {
		// Without a network, the failure goes straight to back and the payment service is never
		// launched.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			if (back != null) {
				back.failed("网络错误");
			}
		} else {
			// The callback is registered before launch so it is already in place when the payment
			// service starts.
			PayResultDispatcher.setCallback(back);
			PaymentService.launch(context, order);
		}
	}

	/**
	 * 进入游戏
	 * 
	 * @param serverId
	 *            游戏中的服ID，如果没有服，则填入空
	 * @param serverName
	 *            游戏中的服名称，如果没有服，则填入空
	 * @param roleId
	 *            在游戏中角色的ID
	 * @param roleName
	 *            游戏中角色的名字
	 * @param roleLevel
	 *            游戏中角色的等级
	 * @param back
	 *            进入游戏的结果回调
	 */
	public static void enterGame(String serverId, String serverName,
			String roleId, String roleName, int roleLevel,
			final EnterGameCallBack back) {

		// Reuses the session's GameSession if one exists, otherwise starts a new one; all five
		// fields are overwritten either way.
		GameSession session = SdkSession.getInstance().getGameSession();

		if (session == null) {
			session = new GameSession();
		}

		session.serverId = serverId;
		session.serverName = serverName;
		session.roleId = roleId;
		session.roleName = roleName;
		// The level is kept as text, e.g. 12 becomes "12", and putRoleInfo sends it in that form
		// as rl.
		session.roleLevel = String.valueOf(roleLevel);

		// The session is stored before the stat call so requests built afterwards, e.g. through
		// putRoleInfo, see these values.
		SdkSession.getInstance().setGameSession(session);

		GameStatApi.enterGame(new RequestListener<String>() {

			@Override
			public void onSuccess(String t) {
				if (back != null) {
					back.success();
				}
			}

			@Override
			public void onError(int code, String msg) {
				if (back != null) {
					back.failed(msg);
				}
			}
		});
	}

	/**
	 * 当游戏角色等级发生变化时，调用此接口更新等级
	 * 
	 * @param roleName
	 *            游戏中角色的名字
	 * @param roleLevel
	 *            游戏中角色的等级
	 * @param back
	 *            更新角色等级的结果回调
	 */
	public static void updateLevel(String roleName, int roleLevel,
			final UpdateRoleCallBack back) {
		// Only name and level change; the server and role id stay from the last enterGame. With no
		// session, a new one leaves them null, so putRoleInfo sends them as empty strings and si
		// as "0".
		GameSession session = SdkSession.getInstance().getGameSession();

		if (session == null) {
			session = new GameSession();
		}

		session.roleName = roleName;
		session.roleLevel = String.valueOf(roleLevel);

		SdkSession.getInstance().setGameSession(session);

		GameStatApi.updateLevel(new RequestListener<String>() {

			@Override
			public void onSuccess(String t) {
				if (back != null) {
					back.success();
				}
			}

			@Override
			public void onError(int code, String msg) {
				if (back != null) {
					back.failed(msg);
				}
			}
		});
	}

	/**
	 * 处理Activity的返回结果
	 * 
	 * @param context
	 *            获取回调的上下文Activity
	 * @param data
	 *            返回的数据
	 * @param requestCode
	 *            请求code
	 * @param resultCode
	 *            结果code
	 */
	public static void handleActivityResult(Activity context, Intent data,
			int requestCode, int resultCode) {
		SdkSession.attachContext(context);

		if (data == null || data.getExtras() != null) {

		} else {

		}
	}
	/**
	 * 返回appId
	 */
	public static int getAppId(){
		// Returns the session's game id, the same value RequestParams2 sends as "g".
		return SdkSession.getInstance().getGameId();
	}
	public static String getAppKey(){
		return SdkSession.getInstance().getAppKey();
	}
}
