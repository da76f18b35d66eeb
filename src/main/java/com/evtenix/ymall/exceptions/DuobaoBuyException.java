/*
 * Unchecked exception carrying a message; callers need not declare it.
 */
package com.evtenix.ymall.exceptions;

public class DuobaoBuyException extends RuntimeException {

	private static final long serialVersionUID = -5662526050316870075L;

	public DuobaoBuyException(String msg) {
		super(msg);
	}
}
