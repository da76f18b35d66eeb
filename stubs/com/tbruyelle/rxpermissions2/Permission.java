package com.tbruyelle.rxpermissions2;

/**
 * Stand-in for RxPermissions 2's Permission (com.tbruyelle.rxpermissions2), which no registry
 * here serves: the answer for one asked permission, as RxPermissions.requestEach emits it.
 */
public class Permission {

    /** 用户（或之前）已授予 */
    public final boolean granted;
    /** 被拒绝，但系统仍会再次弹出询问（用户没有选“不再询问”） */
    public final boolean shouldShowRequestPermissionRationale;

    Permission(boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
