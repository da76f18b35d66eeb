/*
 * Unchecked exception carrying a message; callers need not declare it.
 */
package com.evtenix.ymall.exceptions;

public class ThreeChargeException extends RuntimeException {

	public ThreeChargeException(String msg) {
		super(msg);
	}
}
