/*
 * Receives SDK results as a flag and a Bundle; ZsPlatform.loginGetCallBack sends login and
 * account-switch results here with an empty Bundle.
 */
package com.lanvadex.msdk.api.listener;

import android.os.Bundle;

/**
 * 游戏的回调, flag 1 成功, 2 失败
 */
public interface TgPlatFormListener {

	void InitCallback(int flag, Bundle info);

	void LoginCallback(int flag, Bundle info);

	void ChangeAccountCallback(int flag, Bundle info);

	void LoginOutCallback(int flag, Bundle info);

	void payCallback(int flag, Bundle info);

	void ExitCallback(int flag, Bundle info);
}
