/*
 * Checks a channel login with the SDK server and then reports it to the game. If the channel login
 * already failed, it calls failed at once and sends no request. Otherwise it stores the login
 * result in InternalConfig, posts the user id and extension data, and shows a loading dialog. A
 * response or a failure stops the dialog. In both cases the listener receives the same LoginResult
 * object that was passed in.
 */
package com.ixdevel.mwsdk.internal.biz;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.ISdkEventListener;
import com.ixdevel.mwsdk.LoginResult;
import com.ixdevel.mwsdk.internal.LoadingDialog;
import com.ixdevel.mwsdk.internal.biz.http.HttpClient;
import com.ixdevel.mwsdk.internal.biz.http.IRequestListener;
import com.ixdevel.mwsdk.internal.biz.http.Params;
import com.ixdevel.mwsdk.utils.LogUtil;

import org.json.JSONObject;

public class LoginAction implements BizAction,IRequestListener{

    private LoginResult loginResult;

    private ISdkEventListener listener;

    public LoginAction(LoginResult loginResult,ISdkEventListener listener){
        this.loginResult = loginResult;
        this.listener = listener;
    }

    @Override
    public void failed(int code,String message){
        LoadingDialog.stop();
        LogUtil.errorLog("LoginAction","failed:code "+code + ", error "+message);
        listener.onLoginResult(loginResult);
    }

    @Override
    public void success(Object object){
        // The cast assumes HttpClient delivers the parsed body as a JSONObject.
        onLoginResponse((JSONObject)object);
    }

    @Override
    public void execute(){
        //如果渠道登录失败，返回给游戏
        if(!loginResult.isSuccess()){
             failed(loginResult.getErrorCode(),loginResult.getErrorMsg());
        }else{
            // Stored before the request, so getUserId returns this user even if the server check
            // fails.
            InternalConfig.getInstance().setLoginResult(loginResult);

            Params params = new Params();
            params.setUrl("login/userLogin");
            params.setKV("pfuid",loginResult.sdkUserId);
            params.setKV("ext",loginResult.extensionJson);
            HttpClient.postGetJson(params,this);
            LoadingDialog.start(CHPlatform.getInstance().getContext());
        }

    }

    public void onLoginResponse(JSONObject result){
        LoadingDialog.stop();
        // The JSON body is not read; the listener gets the unchanged channel result.
        listener.onLoginResult(loginResult);
    }
}
