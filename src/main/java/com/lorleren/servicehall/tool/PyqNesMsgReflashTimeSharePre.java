/*
 * Singleton over a private SharedPreferences file holding one refresh timestamp per class_id and
 * quanzi_id pair, keyed "shuo_reflash_time_<class_id>_<quanzi_id>". The holder class creates the
 * instance on the first getInstance call, and the constructor assigns the static preferences
 * field, so ApplicationUtil's context must be available by then.
 */
package com.lorleren.servicehall.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class PyqNesMsgReflashTimeSharePre {
    private static SharedPreferences mSharePre;

    private PyqNesMsgReflashTimeSharePre() {
        mSharePre = ApplicationUtil.getContext().getSharedPreferences("pyq_new_msg_reflash_time_share", Context.MODE_PRIVATE);
    }

    public static PyqNesMsgReflashTimeSharePre getInstance() {
        return SysSharePresHolder.INSTANCE;
    }

    public void setPyqNewMSgRefalshTime(long shuo_reflash_time, int class_id, int quanzi_id) {
        // commit writes synchronously on the calling thread; get and set must use the same two ids
        // because both form the key.
        mSharePre.edit().putLong("shuo_reflash_time_"+class_id+"_"+quanzi_id, shuo_reflash_time).commit();
    }
    public long getPyqNewMSgRefalshTime(int class_id, int quanzi_id){
        // Keys never written return the fixed default 1451577600000L rather than 0.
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
        static final PyqNesMsgReflashTimeSharePre INSTANCE = new PyqNesMsgReflashTimeSharePre();
    }

}
