/*
 * Unchecked exception carrying a message; callers need not declare it.
 */
package com.evtenix.ymall.exceptions;

public class BuyPackageException extends RuntimeException {

	public BuyPackageException(String msg) {
		super(msg);
	}
}
