/*
 * Unchecked exception, created with or without a message text.
 */
package com.evtenix.ymall.exceptions;

public class WeupException extends RuntimeException {

	public WeupException() {
		super();
	}

	public WeupException(String msg) {
		super(msg);
	}
}
