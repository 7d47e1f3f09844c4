/*
 * Connects the CHPlatform channel SDK to the ZsPlatform base and turns SDK events into
 * TgPlatFormListener callbacks, using flag 1 for success and 2 for failure. initPaltform has to
 * run first: it stores the listener and registers the SDK event handler, and every later callback
 * path reads that listener. A login goes from loginPaltform to the SDK. The SDK's onLoginResult
 * passes uid and token to loginToMy, which posts them to the backend through requestManager, and
 * the saved type decides whether a backend failure is reported as a login or as an account change.
 * Payment builds PayParams from the game's info map plus the server order, and lifecycle methods
 * forward Activity events to the SDK.
 */
package com.lanvadex.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixdevel.mwsdk.CHMethod;
import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.ISdkEventListener;
import com.ixdevel.mwsdk.InitResult;
import com.ixdevel.mwsdk.LoginResult;
import com.ixdevel.mwsdk.PayParams;
import com.ixdevel.mwsdk.PayResult;
import com.ixdevel.mwsdk.UserExtraData;
import com.lanvadex.core.RequestCallBack;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.http.RequestParams;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 草花 SDK 渠道接入
 */
public class IxdeVelYsdk extends ZsPlatform {

	private InitBeanmayi bean;
	public String szAppId = "";
	public boolean isLogin = false;
	private final String PREFS = "prefs";
	private HashMap<String, String> payInfo;
	/**
	 * Saved by loginPaltform and read when the SDK reports its login result asynchronously; before
	 * any loginPaltform call it is 0, which loginToMy treats like any non-1 type, as an account
	 * change.
	 */
	private int loginType;
	/**
	 * Null until initPaltform runs, yet every SDK and request callback below dereferences it.
	 */
	private TgPlatFormListener tgPlatFormListener;
	
	public IxdeVelYsdk(Context cxt, InitBeanmayi bean, TgPlatFormListener initListener) {
		super(cxt, bean, initListener);
		 this.bean=bean;
		
	}



	@Override
	protected void polling_judge() {
		
		
	}

	@Override
	protected void game_more_realname() {
		
		
	}

	@Override
	protected void game_more_realname_login(Bundle bundle, int type) {
		
		
	}

	@Override
	public void tgpla_qq_members(HashMap<String, String> infos, TgQQvipListener listener) {


	}

	@Override
	protected void initPaltform(TgPlatFormListener listener, boolean flag) {
		// Stored before the SDK listener is registered, because SDK callbacks may read this field
		// as soon as they fire.
		tgPlatFormListener=listener;
		
		// 设置 sdk 事件监听
		CHPlatform.getInstance().setSDKListener(new ISdkEventListener() {


			@Override
			public void onSwitchLogin(LoginResult loginResult) {
				// A switch made from the SDK side logs the new account in to the backend, which
				// reports the outcome as an account change; a failed switch is reported at once.
				if (loginResult.isSuccess()) {
					// Type 2 makes loginToMy report a backend timeout or error through
					// ChangeAccountCallback instead of LoginCallback.
					loginToMy(new RequestParams(), loginInfo(), loginResult.sdkUserId, loginResult.sdkToken, loginResult.sdkUserName, 2);
				} else {
					tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
				}
				
			}

			@Override
			public void onResult(int resultCode, int handlerId, String funcId) {}

			@Override
			public void onPayResult(PayResult payResult) {
				if (payResult.isSuccess()) {
					tgPlatFormListener.payCallback(1, new Bundle());
				}else {
					tgPlatFormListener.payCallback(2, new Bundle());
				}
			}

			@Override
			public void onLogout() {
				// A logout is always reported as success, with an empty bundle.
				tgPlatFormListener.LoginOutCallback(1, new Bundle());
			}

			@Override
			public void onLoginResult(LoginResult loginResult) {
				// 登录失败时重新拉起登录
				if (!loginResult.isSuccess()) {
					loginPaltform(new RequestParams(), loginInfo(), loginType);
				}else {
					loginToMy(new RequestParams(), loginInfo(), loginResult.sdkUserId, loginResult.sdkToken , loginResult.sdkUserName, loginType);
				}
			}

			@Override
			public void onInitResult(InitResult initResult) {
				// Init is reported as initResult holds it, and the bundle is empty.
				tgPlatFormListener.InitCallback(initResult.isSuccess() ? 1 : 2, new Bundle());
				System.out.println("草花sdk初始化"+initResult);
			}

			@Override
			public void onExit() {
				// Exit in the SDK ends in logoutget, which revokes the backend token, reports
				// online statistics, clears the token and reports ExitCallback success.
				logoutget();
			}
		});
		// Both calls cast context, so this platform needs an Activity as its context; any other
		// Context throws ClassCastException here.
		CHPlatform.getInstance().init((Activity)context);
		CHPlatform.getInstance().onCreate((Activity) context);

	}

	@Override
	protected void overTimePlatfromDeal() {


	}

	@Override
	protected void loginPaltform(RequestParams loginParams, LoginInfomayi loginInfo, final int type) {
		
		
		upingData25g = false;
		//调用登陆
		loginType = type;
		// The outcome arrives later in onLoginResult, which reads the loginType saved above.
		CHPlatform.getInstance().login((Activity)context);
		
	}
	
	private void loginToMy(RequestParams parms, LoginInfomayi info, String uid, String token, String userName,
			final int type) {
		
		// The caller's RequestParams is changed in place; every caller here passes a new instance,
		// so entries do not pile up across logins.
		parms.put("chhdVer", 2);
		requestManager.loginPlatformRequst(parms, uid, token, userName, info, new RequestCallBack() {

			@Override
			public void onRequestTimeout(String msg) {
				// Timeout and error are handled the same way: type 1 fails the login, and any
				// other type fails an account change.
				if (type == 1) {
					tgPlatFormListener.LoginCallback(2,new Bundle());
				}else {
					tgPlatFormListener.ChangeAccountCallback(2,new Bundle());
				}
				
			}

			@Override
			public void onRequestSuccess(String content) {
				
				// The backend's response and the login type go to the base class's
				// loginGetCallBack, which reports the result.
				loginGetCallBack(content, type);
			}

			@Override
			public void onRequestError(String errorMsg) {
				if (type == 1) {
					tgPlatFormListener.LoginCallback(2,new Bundle());
				}else {
					tgPlatFormListener.ChangeAccountCallback(2,new Bundle());
				}
				
			}
		}, init,false);
	}
	

	/**
	 * 切换账号
	 */
	@Override
	public void changeAccount1(Context context) {
		upingData25g = false;

			// If the SDK does not support switching, nothing happens and no ChangeAccountCallback
			// is sent.
			if (CHPlatform.getInstance().isSupportMethod(CHMethod.SwitchLogin)) {
				CHPlatform.getInstance().switchLogin();
			}

		
	}
	

	@Override
	protected void payPaltform(RequestParams payParams, Context context,final HashMap<String, String> infos, JSONObject jsonObject) {
		payInfo = infos;
		try {
			// If "order" is missing, or goodsNum, money or roleLevel is null or not an integer, an
			// exception reaches the catch below. The payment is then never started and payCallback
			// reports a failure.
			String order = jsonObject.getString("order");
			PayParams channelPayParams = new PayParams();

			channelPayParams.setProductId(infos.get("goodsId")); // 商品ID
			channelPayParams.setProductName(infos.get("goodName")); // 商品名
			channelPayParams.setProductDesc(infos.get("gooddescribe")); // 描述
			channelPayParams.setBuyNum( Integer.parseInt(infos.get("goodsNum")));// 购买个数
			channelPayParams.setBalance( 0);// 角色金钱
			channelPayParams.setExtension("00"); // 自定义区
			channelPayParams.setPrice(Integer.parseInt(infos.get("money"))); // 价格
			// The ratio is fixed at 10 and not read from infos; balance and extension are
			// constants too.
			channelPayParams.setRatio(10); // 元宝比例
			channelPayParams.setServerId( infos.get("server")); // 服务器ID
			channelPayParams.setServerName( infos.get("serverName")); // 服务器名
			channelPayParams.setRoleId(infos.get("roleid")); // 角色Id
			channelPayParams.setRoleName(infos.get("rolename")); // 角色名
			channelPayParams.setRoleLevel(Integer.parseInt(infos.get("roleLevel"))); // 角色等级
			channelPayParams.setVip(infos.get("vipLevel")); // vip等级

			channelPayParams.setOrderID(order);

			// The outcome arrives asynchronously in onPayResult, which reports it through
			// payCallback.
			CHPlatform.getInstance().pay(channelPayParams);
		} catch (Exception e) {
			e.printStackTrace();
			tgPlatFormListener.payCallback(2, new Bundle());
		}
	}
	@Override
	public void exitGame(Context context) {

		// With SDK exit support, exit(true) hands control to the SDK, whose onExit runs logoutget;
		// otherwise doGameExit ends the process at once without revoking the token.
		if (CHPlatform.getInstance().isSupportMethod(CHMethod.Exit)) {
			CHPlatform.getInstance().exit(true);
		}else {
			doGameExit();
		}
		
	}
	
	/**
	 * finish is followed by System.exit(0), so the process ends and no code after this call runs.
	 */
	private void doGameExit() {
		CHPlatform.getInstance().exit(false);
		(( Activity)context).finish();
		System.exit( 0);
	}
	
	public void logoutget() {
		// The token value is passed when the request is made; timeouts and errors are ignored.
		requestManager.logout(LoginInfomayi.zhognshangToken, new RequestCallBack() {

			@Override
			public void onRequestTimeout(String msg) {

			}

			@Override
			public void onRequestSuccess(String content) {
				System.out.println("注销Token成功");
			}

			@Override
			public void onRequestError(String errorMsg) {
			}
		}, false);
 		//上报在线统计
 		requestManager.statisticsOnline(false, context, init, new RequestCallBack() {
 			
 			@Override
 			public void onRequestSuccess(String content) {
 				
 			}
 			
 			@Override
 			public void onRequestError(String errorMsg) {
 				
 			}
 			
 			@Override
 			public void onRequestTimeout(String msg) {
 				
 			}
		});
 		// The token is cleared and exit is reported as successful without waiting for either
 		// request above to finish.
 		LoginInfomayi.zhognshangToken="";
 		tgPlatFormListener.ExitCallback(1, new Bundle());
	}
	
	
 
	

	   @Override
		public void zhuxiao(Context context) {
			   // Without Logout support nothing happens; with it, the SDK's onLogout later reports
			   // LoginOutCallback.
			   if (CHPlatform.getInstance().isSupportMethod(CHMethod.Logout)) {
				   CHPlatform.getInstance().logout();
			   }
		}
	   /**
	    * Each lifecycle method calls the base first and then forwards the same event to the SDK,
	    * cast to Activity.
	    */
	   @Override
	public void onStart() {
		   super.onStart();
		   CHPlatform.getInstance().onStart( (Activity)context);
	}

	   @Override
	public void onRestart() {
		   super.onRestart();
		   CHPlatform.getInstance().onRestart( (Activity)context);
	}

	   @Override
	public void onResume() {
		   super.onResume();
		   CHPlatform.getInstance().onResume( (Activity)context);
	}

	   @Override
	public void onPause() {
		   super.onPause();
		   CHPlatform.getInstance().onPause( (Activity)context);
	}

	   @Override
	public void onStop() {
		   super.onStop();
		   CHPlatform.getInstance().onStop( (Activity)context);
	}

	   @Override
	public void onDestroy() {
		   super.onDestroy();
		   CHPlatform.getInstance().onDestroy( (Activity)context);
	}

	   @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		   super.onActivityResult(requestCode, resultCode, data);
		   CHPlatform.getInstance().onActivityResult( (Activity)context, requestCode, resultCode, data);
	}

	   @Override
	public void onNewIntent(Intent intent) {
		   super.onNewIntent(intent);
		   // Unlike the other forwards, this one passes only the intent and not the Activity.
		   CHPlatform.getInstance().onNewIntent(intent);
	}
	  
	   @Override
	public void sendInfoAboutGame(String jiekoumingzi,HashMap<String, String> infos) {
		   // The base always sees the event; CHPlatform only gets role data for the three names
		   // matched below, and loginServer and unmatched names send nothing to it.
		   super.sendInfoAboutGame(jiekoumingzi,infos);
		   
		   if ("loginServer".equals(jiekoumingzi)) {
			   
			  
		} else if ("createRoleInfo".equals(jiekoumingzi)){
			// Data type 1 marks role creation, 3 a level-up and 2 entering the game, as the
			// comment in setGameInfo records.
			CHPlatform.getInstance().setRoleInfo(setGameInfo(1, infos));
		}else if ("postRoleLevel".equals(jiekoumingzi)) {
			 CHPlatform.getInstance().setRoleInfo(setGameInfo(3, infos));
		}else if ("enterGameView".equals(jiekoumingzi)) {
			CHPlatform.getInstance().setRoleInfo(setGameInfo(2, infos));
		}
		   
		   
	   }
	   
	   
	   /**
	    * Server, role, level, vip and creation time come from infos, and a missing key gives null;
	    * all other fields are fixed constants.
	    */
	   private UserExtraData setGameInfo(int type ,HashMap<String, String> infos){
		    UserExtraData userExtraData = new UserExtraData();
		   
		   userExtraData.setDataType(type);// 1、creatrole 2、enterServer   3、levelUp
		   // This key is "serverId", while payPaltform reads "server", so callers have to supply
		   // both names for the two paths.
		   userExtraData.setServerID(infos.get("serverId"));// 服务器id
		   userExtraData.setServerName(infos.get("serverName")); // 服务器名称
		   userExtraData.setRoleID(infos.get("roleid"));// 角色id
		   userExtraData.setRoleName(infos.get("rolename"));// 角色名字
		   userExtraData.setRoleLevel(infos.get("roleLevel")); // 角色等级
		   userExtraData.setGameBalance("0"); // 角色游戏币
		   userExtraData.setVipLevel(infos.get("vip")); // vip等级
		   userExtraData.setPartyName("无敌联盟");         // 帮派名
		   userExtraData.setRoleCreateTime(infos.get("roleCTime"));// 角色创建时间戳
		   userExtraData.setPartyId("1100");                            // 帮派id
		   userExtraData.setGameRoleGender("男");                       // 角色性别
		   userExtraData.setGameRolePower("38");                    // 角色战力
		   userExtraData.setPartyRoleId("11");                           // 帮派角色id
		   userExtraData.setPartyRoleName("帮主");                   // 帮派角色名称
		   userExtraData.setProfessionId("38");                              // 角色职业id
		   userExtraData.setProfession("法师");                      // 角色职业名称
		   userExtraData.setFriendlist("无");
		return userExtraData;
		   
	   }
	   
	   
	   
	   @Override
		public void onConfigurationChanged(Configuration newConfig) {
		   super.onConfigurationChanged(newConfig);
		   CHPlatform.getInstance().onConfigurationChanged(newConfig);
		}

}
