/*
 * Test Activity that drives ZSwanCore. onCreate inflates the layout, routes its buttons to this
 * class's onClick and initializes ZSwanCore with a listener that prints each callback's outcome.
 * Each button starts one action: login, account switch, payment with sample data, logout, exit, or
 * a game event report. Lifecycle and key events are forwarded to ZSwanCore. The exit button is
 * gated by isexit, which comes from the init callback's bundle, while the back key calls exitGame
 * unconditionally.
 */
package com.tencent.tmgp.qmzg.ixdevel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.ZSwanCore;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.tencent.tmgp.sbzg.R;

import java.util.HashMap;

public class MainActivity extends Activity implements View.OnClickListener {
	
	
	/**
	 * Stays false unless InitCallback reports success with "isexit" set in its bundle; getBoolean
	 * returns false when the key is absent.
	 */
	private boolean isexit=false;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLayoutInflater();
		// The view must be set as content before the findViewById calls below, which would
		// otherwise return null and throw on setOnClickListener.
		main=LayoutInflater.from(this).inflate(R.layout.com_tencent_ysdk_ad, null);
		setContentView(main);
		// This id is resolved by name at runtime, while onClick matches it against the constant
		// com.example.lib.R.id.logincreate.
		findViewById(OutilTool.getIdByName("logincreate", "id", getPackageName(), this)).setOnClickListener(this);
		findViewById(com.example.lib.R.id.loginRoleInfo).setOnClickListener(this);
		findViewById(com.example.lib.R.id.tg_other).setOnClickListener(this);
		findViewById(R.id.com_tencent_ysdk_ad_imageView).setOnClickListener(this);
		findViewById(R.id.com_tencent_ysdk_ad_jumpover).setOnClickListener(this);
		findViewById(R.id.com_tencent_ysdk_fullscreenpic_icon).setOnClickListener(this);
		findViewById(R.id.com_tencent_ysdk_fullscreenpic_loading).setOnClickListener(this);
		findViewById(com.example.lib.R.id.loginRoleLevel).setOnClickListener(this);
		findViewById(R.id.com_tencent_ysdk_fullscreenpic_imageView).setOnClickListener(this);
		findViewById(R.id.com_tencent_ysdk_fullscreenpic_textView).setOnClickListener(this);
		findViewById(com.example.lib.R.id.loginServerBefore).setOnClickListener(this);
		// Callbacks are registered once here; flag 1 means success and any other value means
		// failure.
		ZSwanCore.getInstance().init(this, "", new TgPlatFormListener() {
			
			@Override
			public void payCallback(int flag, Bundle info) {
				if (flag == 1 ) {
					System.out.println("支付成功");
				}else {
					System.out.println("支付失败");
					
				}
			}
			
			@Override
			public void LoginOutCallback(int flag, Bundle info) {
				if (flag == 1) {
					System.out.println("注销成功");
				}else {
					System.out.println("注销失败");
				}
			}
			
			@Override
			public void LoginCallback(int flag, Bundle info) {
				if (flag == 1) {
					System.out.println("登陆成功");
					// The floating view is shown only after a successful login or account switch.
					ZSwanCore.getInstance().showFolatcent();
				}else {
					System.out.println("登陆失败");
				}
			}
			
			@Override
			public void InitCallback(int flag, Bundle info) {
				if (flag == 1) {
					System.out.println("初始化成功");
					isexit=info.getBoolean("isexit");
				}else {
					System.out.println("初始化失败");
				}
			}
			
			@Override
			public void ExitCallback(int flag, Bundle info) {
				if (flag == 1) {
					System.out.println("退出成功");
				}else {
					System.out.println("退出失败");
				}
			}
			
			@Override
			public void ChangeAccountCallback(int flag, Bundle info) {
				if (flag == 1) {
					ZSwanCore.getInstance().showFolatcent();
					System.out.println("切换账号成功");
				}else {
					System.out.println("切换账号失败");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.example.lib.R.id.logincreate:
			ZSwanCore.getInstance().login(this);
			break;
		case com.example.lib.R.id.loginRoleLevel:
			ZSwanCore.getInstance().changeAccount(this);
			break;
		case com.example.lib.R.id.loginRoleInfo:
			HashMap<String, String> map = new HashMap<String, String>();
			// gameOrder comes from the current time, so each tap makes a new order; all values,
			// numeric ones included, are strings.
			map.put("gameOrder", System.currentTimeMillis()+"");
			map.put("server", "1");
			map.put("money", "1");
			map.put("goodsId", "1");
			map.put("goodName", "钻石");
			map.put("gooddescribe", "钻石");
			map.put("goodsNum", "1");
			map.put("roleLevel", "1");
			map.put("rolename", "小李");
			map.put("roleid", "1");
			map.put("serverName", "1");
			map.put("pext","");
			map.put("vipLevel", "1");
			ZSwanCore.getInstance().pay(this, map);
			break;
		case com.example.lib.R.id.loginServerBefore:
			ZSwanCore.getInstance().zhuxiao(this);
			break;
		case com.example.lib.R.id.tg_other:
			System.out.println("logoutBtnlogoutBtn");
			// Exit is reached from this button only after a successful init has enabled it.
			if (isexit) {
				ZSwanCore.getInstance().exitGame(this);
			}
			break;
		case R.id.com_tencent_ysdk_ad_imageView:
			ZSwanCore.getInstance().sendInfoAboutGame("loginServer", sendinfo());
			break;
		case R.id.com_tencent_ysdk_ad_jumpover:
			ZSwanCore.getInstance().sendInfoAboutGame("createRoleInfo", sendinfo());
			break;
case R.id.com_tencent_ysdk_fullscreenpic_icon:
			
			ZSwanCore.getInstance().sendInfoAboutGame("postRoleLevel", sendinfo());
			break;

		case R.id.com_tencent_ysdk_fullscreenpic_imageView:
			// Only serverId is sent with this event, unlike the fuller map from sendinfo.
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("serverId", "1");
			ZSwanCore.getInstance().sendInfoAboutGame("loginServerBefore",hashMap );
			break;
		case R.id.com_tencent_ysdk_fullscreenpic_textView:
			ZSwanCore.getInstance().sendInfoAboutGame("enterGameView", sendinfo());
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void onStart() {
		// Each lifecycle method calls super first and then forwards the event to ZSwanCore.
		super.onStart();
		ZSwanCore.getInstance().onStart();
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		ZSwanCore.getInstance().onRestart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		ZSwanCore.getInstance().onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		ZSwanCore.getInstance().onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		ZSwanCore.getInstance().onStop();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		ZSwanCore.getInstance().onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ZSwanCore.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ZSwanCore.getInstance().onNewIntent(intent);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		ZSwanCore.getInstance().onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ZSwanCore.getInstance().onConfigurationChanged(newConfig);
	}
	
	
	/**
	 * Builds a new map of fixed sample role data on each call, so a caller changing it doesn't
	 * affect later reports.
	 */
	private HashMap<String, String> sendinfo(){
		HashMap<String, String> infos = new HashMap<String, String>();
		infos.put("serverId","1" );
		infos.put("serverName", "风云再起");
		infos.put("roleid", "3");
		infos.put("rolename", "啦啦");
		infos.put("roleLevel", "2");
		infos.put("roleCTime", "1477895887");
		infos.put("roleLevelMTime", "1477895887");
		infos.put("vip", "1");
		return infos;
		
	}
		
View main;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means holding the key triggers exit only once, and returning true
		// consumes the event so the Activity's default back handling does not run.
		if (keyCode ==  KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ZSwanCore.getInstance().exitGame(this);
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
