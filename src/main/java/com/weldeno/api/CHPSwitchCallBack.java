/*
 * Receives whether the payment switch check lets the payment go ahead.
 */
package com.weldeno.api;

public interface CHPSwitchCallBack {
	public void getState(boolean r);
	
}
