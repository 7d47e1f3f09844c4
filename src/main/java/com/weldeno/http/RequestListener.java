/*
 * Result callback used by every request: one value on success, or a code and message on error.
 */
package com.weldeno.http;

public interface RequestListener<T> {
	
	public void onSuccess(T t);
	
	public void onError(int errorCode, String errorMsg);
}
