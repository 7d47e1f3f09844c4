/*
 * Receives the user name, user id and token from a successful login, or a failure message.
 */
package com.weldeno.api;

public interface LoginCallBack {
	public void success(String userName,String userId, String token);
	public void failed(String msg);
}
