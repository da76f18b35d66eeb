/*
 * Unchecked exception, created with or without a message text.
 */
package com.evtenix.ymall.exceptions;

public class SamException extends RuntimeException {

	public SamException() {
	}

	public SamException(String msg) {
		super(msg);
	}

}
