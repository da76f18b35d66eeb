/*
 * Thin wrappers over Log.e that all use the tag "tag". They log only while the private debug flag
 * is set, and nothing in this class clears it, so every call logs at error level.
 */
package com.lorleren.servicehall.tool;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "tag";
    private static boolean debug = true;

    public static void e(int data){
        if(debug){
            Log.e(TAG, data + "");
        }
    }
    public static void e(String data) {
        if (debug) {
            Log.e(TAG, data);
        }
    }
    /**
     * Concatenation turns null into the text null, whereas eS calls toString and throws
     * NullPointerException on null.
     */
    public static void e(Object data) {
        if (debug) {
            Log.e(TAG, data + "");
        }
    }
    public static void eS(Object data) {
        if (debug) {
            Log.e(TAG, data.toString());
        }
    }
    /**
     * Name and value are joined with no separator, so e("count", 3) logs count3.
     */
    public static void e(String name , int data){
        if(debug){
            Log.e(TAG, name+data);
        }
    }
    public static void e(String name,String data){
        if(debug){
            Log.e(TAG, name+data);
        }
    }
    public static void e(String name,Object data){
        if(debug){
            Log.e(TAG, name+data);
        }
    }
    public static void eS(String name,Object data){
        if(debug){
            Log.e(TAG, name+data.toString());
        }
    }
}
