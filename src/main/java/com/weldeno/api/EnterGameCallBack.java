/*
 * Receives the outcome of reporting that a role entered the game.
 */
package com.weldeno.api;

public interface EnterGameCallBack {
	public void success();
	public void failed(String msg);
}
