package com.evtenix.ymall.exceptions;

/**
 * 购买积分和支付积分不符
 */
public class BuyPointNotConsistency extends RuntimeException {
}
