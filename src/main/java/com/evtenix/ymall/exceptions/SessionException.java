/*
 * Unchecked exception created only without a message or cause.
 */
package com.evtenix.ymall.exceptions;

public class SessionException extends RuntimeException {

	public SessionException() {
		super();
	}

}
