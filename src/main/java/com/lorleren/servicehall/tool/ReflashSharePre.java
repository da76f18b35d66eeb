/*
 * Singleton over its own preferences file storing a refresh timestamp per class_id and quanzi_id
 * pair, with the same key scheme and default as PyqNesMsgReflashTimeSharePre but a separate file,
 * so clearing one leaves the other intact. The lazy holder builds the instance and sets the static
 * field on first getInstance.
 */
package com.lorleren.servicehall.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class ReflashSharePre {
    private static SharedPreferences mSharePre;

    private ReflashSharePre() {
        mSharePre = ApplicationUtil.getContext().getSharedPreferences("pyq_reflash_time_share", Context.MODE_PRIVATE);
    }

    public static ReflashSharePre getInstance() {
        return SysSharePresHolder.INSTANCE;
    }

    public void setPyqShuoRefalshTime(long shuo_reflash_time, int class_id, int quanzi_id) {
        // commit writes synchronously before returning.
        mSharePre.edit().putLong("shuo_reflash_time_"+class_id+"_"+quanzi_id, shuo_reflash_time).commit();
    }
    public long getPyqShuoRefalshTime(int class_id, int quanzi_id){
        // Missing keys fall back to the fixed default timestamp.
        return mSharePre.getLong("shuo_reflash_time_"+class_id+"_"+quanzi_id, 1451577600000L);
    }

    /**
     * 清除全部
     */
    public void clearShared() {
        mSharePre.edit().clear().commit();
    }
    /**
     * 静态内部类：实现单例
     *
     */
    private static class SysSharePresHolder {
        static final ReflashSharePre INSTANCE = new ReflashSharePre();
    }

}
