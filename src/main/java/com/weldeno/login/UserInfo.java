/*
 * Account fields from a successful login; autoToken may be null.
 */
package com.weldeno.login;

public class UserInfo {
	public String token;
	public String userId;
	public String userName;
	public String autoToken;
}
