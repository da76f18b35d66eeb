package com.lorleren.servicehall.eneity;

/**
 * 夺宝券
 */
public class DuoBaoTicket {
}
