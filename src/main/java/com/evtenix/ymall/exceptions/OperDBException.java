/*
 * Unchecked exception, created with or without a message text.
 */
package com.evtenix.ymall.exceptions;

public class OperDBException extends RuntimeException {

	public OperDBException() {
		super();
	}

	public OperDBException(String msg) {
		super(msg);
	}
}
