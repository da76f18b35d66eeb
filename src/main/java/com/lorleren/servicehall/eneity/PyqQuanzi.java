package com.lorleren.servicehall.eneity;

/**
 * 圈子
 */
public class PyqQuanzi {
}
