package com.lorleren.servicehall.eneity;

/**
 * 代金券
 */
public class CashCouponInfo {
}
