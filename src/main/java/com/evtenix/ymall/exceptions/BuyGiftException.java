/*
 * Unchecked exception carrying a message; callers need not declare it.
 */
package com.evtenix.ymall.exceptions;

public class BuyGiftException extends RuntimeException {

	public BuyGiftException(String msg) {
		super(msg);
	}
}
