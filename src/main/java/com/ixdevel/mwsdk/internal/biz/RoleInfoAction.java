/*
 * Reports role creation (data type 1) or game entry (data type 2) to the server. It passes the
 * outcome to the listener as event 31 or 32, with status 1 for success and 0 for failure. Any
 * other data type returns before a request is built, so no callback is made. Game entry also sends
 * the role level. A successful response also starts RoleStatReporter with this role's data.
 */
package com.ixdevel.mwsdk.internal.biz;

import com.ixdevel.mwsdk.CHPlatform;
import com.ixdevel.mwsdk.ISdkEventListener;
import com.ixdevel.mwsdk.UserExtraData;
import com.ixdevel.mwsdk.internal.biz.http.HttpClient;
import com.ixdevel.mwsdk.internal.biz.http.IRequestListener;
import com.ixdevel.mwsdk.internal.biz.http.Params;
import com.ixdevel.mwsdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * 角色数据上报模块
 *
 */
public class RoleInfoAction implements BizAction,IRequestListener{
    
    private UserExtraData roleData;
    
    private ISdkEventListener listener;
    public RoleInfoAction(UserExtraData roleData,ISdkEventListener listener){
        this.roleData = roleData;
        this.listener = listener;
    }

    @Override
    public void failed(int code,String message){
        LogUtil.errorLog("RoleInfoAction","failed: code:"+code + ", error:"+message);

        // Only types 1 and 2 reach a request, so the two branches cover every failure that can
        // happen.
        int dataType = roleData.getDataType();
        if(dataType == 1){
            listener.onResult(31,0,"creat role failed");
        }else if(dataType == 2){
            listener.onResult(32,0,"enter game failed");
        }
    }

    @Override
    public void success(Object object){
        onRoleInfoResponse((JSONObject)object);
    }

    @Override
    public void execute() {
        int dataType = roleData.getDataType();
        // url stays null only on the path that returns early, so setUrl always receives one of the
        // two endpoints.
        String url = null;
        Params params = new Params();
        if(dataType == 1){
            url = "game/createRole";

        }else if(dataType == 2){
            url = "game/enterGame";
            params.setKV("rl",roleData.getRoleLevel());
        }else{
            return;
        }

        params.setUrl(url);
        params.setKV("pfuid",InternalConfig.getInstance().getUserId());
        params.setKV("cpsid", roleData.getServerID());
        params.setKV("cpsn",roleData.getServerName());
        params.setKV("cprid",roleData.getRoleID());
        params.setKV("rn", roleData.getRoleName());

        HttpClient.postGetJson(params, this);
    }

    public void onRoleInfoResponse(JSONObject result){
        LogUtil.debugLog("RoleInfoAction","success");
        int dataType = roleData.getDataType();
        if(dataType == 1){
            listener.onResult(31,1,"creat role success");
        }else if(dataType == 2){
            listener.onResult(32,1,"enter game success");
        }

        // Runs after the listener callback, on every successful response, for both data types.
        RoleStatReporter.start(CHPlatform.getInstance().getContext(),roleData);
    }

}
