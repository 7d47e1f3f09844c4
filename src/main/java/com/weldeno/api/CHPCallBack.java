/*
 * Receives the outcome of a payment: an order id on success, a message on failure.
 */
package com.weldeno.api;

public interface CHPCallBack {
	public void success(String orderId);
	public void failed(String msg);
}
