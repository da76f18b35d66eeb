/*
 * Keeps static registries of activities in three lists and one map keyed by name, so code anywhere
 * in the process can finish a group of screens at once. Activities are registered through the add
 * methods. The remove and clear methods finish them and then drop them from the registry.
 * clearActivities finishes the calling activity and then every registered one in all four groups.
 * Nothing here drops an activity that finishes on its own, so callers remove it themselves.
 */
package com.lorleren.servicehall.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityManagers {
    private static List<Activity> mListActivity = new ArrayList<Activity>();
    
    private static List<Activity> addressActivity = new ArrayList<Activity>();
    
    private static List<Activity> mainActivity = new ArrayList<Activity>();
    
    /**
     * Keyed by class name unless a name is given. Adding under an existing key replaces the
     * earlier activity without finishing it.
     */
    private static Map<String,Activity> mMapActivity = new HashMap<String,Activity>();
    /**
     * 清空所有Activity
     */
    public static void clearActivities(Context context) {
        ((Activity) context).finish();
        clearList();
        clearMain();
        clearMap();
        clearAddressList();
    }
    public static void clearMap(){
    	if(mMapActivity!=null && mMapActivity.size() > 0){
    		// Finishes the activity of each key; the map is then emptied even if it was already
    		// empty.
    		Object[] objs = mMapActivity.keySet().toArray();
    		for(Object obj : objs){
    			mMapActivity.get(obj).finish();
    		}
    	}
    	mMapActivity.clear();
    }
    public static void addActivityToMap(Activity activity) {
    	mMapActivity.put(activity.getClass().getName(), activity);
    }
    public static void addActivityToMap(String name, Activity activity) {
    	mMapActivity.put(name, activity);
    }
    /**
     * Finishes the activity even if it was never registered, then removes only the first map entry
     * whose value is that activity. Other keys that point to the same instance stay in the map.
     */
    public static void removeActivityFromMap(Activity activity) {
    	activity.finish();
    	mMapActivity.values().remove(activity);
    }
    /**
     * An unknown name does nothing; otherwise the activity is finished before its entry is
     * removed.
     */
    public static void removeActivityFromMap(String name) {
    	if(mMapActivity.get(name)!=null){
    		mMapActivity.get(name).finish();
        	mMapActivity.remove(name);
    	}
    }
    public static  void clearList() {
        if (mListActivity != null && mListActivity.size() > 0) {
            for (Activity act : mListActivity) {
                act.finish();
            }
        }

        mListActivity.clear();
    }
    public static void clearAddressList(){
    	   if (addressActivity != null && addressActivity.size() > 0) {
               for (Activity act : addressActivity) {
                   act.finish();
               }
           }

           addressActivity.clear();
    }
    public static void clearMain(){
    	   if (mainActivity != null && mainActivity.size() > 0) {
               for (Activity act : mainActivity) {
                   act.finish();
               }
           }

           mainActivity.clear();
    }
    /**
     * Duplicates are not checked, so an activity added twice is finished twice by clearList.
     */
    public static void addActivityToList(Activity activity) {
        mListActivity.add(activity);
    }
    public static void addActivityToAddressList(Activity activity) {
        addressActivity.add(activity);
    }
    public static void addMainToList(Activity activity) {
        mainActivity.add(activity);
    }
    /**
     * Finishes the activity whether or not it is in the list; List.remove drops only its first
     * occurrence.
     */
    public static void removeActivityFromList(Activity activity) {
    	activity.finish();
        mListActivity.remove(activity);
    }
}
