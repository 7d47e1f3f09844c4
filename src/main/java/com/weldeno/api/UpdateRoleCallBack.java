/*
 * Gives one outcome: success() with no data, or failed(msg) with a reason.
 */
package com.weldeno.api;

public interface UpdateRoleCallBack {
	public void success();
	public void failed(String msg);
}
