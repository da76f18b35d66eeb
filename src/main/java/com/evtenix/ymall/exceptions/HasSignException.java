/*
 * Unchecked exception carrying a message; callers need not declare it.
 */
package com.evtenix.ymall.exceptions;

public class HasSignException extends RuntimeException {

	public HasSignException(String msg) {
		super(msg);
	}
}
