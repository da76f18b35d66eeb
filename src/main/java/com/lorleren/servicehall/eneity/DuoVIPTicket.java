package com.lorleren.servicehall.eneity;

/**
 * VIP 券
 */
public class DuoVIPTicket {
}
