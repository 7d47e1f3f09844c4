package com.weldeno.api;

public class WeldeNoException extends RuntimeException {
	
	public WeldeNoException() {
		// Default message, used when WeldeNo's constructor is called.
		super("chysdk_exception");
	}

	public WeldeNoException(String detailMessage) {
		super(detailMessage);
	}

}
