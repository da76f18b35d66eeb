/*
 * Comparator over FactoryInfo that reads only getSortLetters, for sorting lists into
 * letter-indexed order.
 */
package com.lorleren.servicehall.tool;

import android.text.TextUtils;

import com.lorleren.servicehall.eneity.FactoryInfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator<FactoryInfo> {

    /**
     * "@" sorts first and "#" last, and other letters compare as strings. Items with empty letters
     * come after them, and null items last; any exception gives 1.
     */
    public int compare(FactoryInfo o1, FactoryInfo o2) {
        // 用于联系人首字母排序
        int num = 1;
        if (o1 == null || o2 == null) {
            // Two nulls are equal, a null first argument gives 1 and a null second gives -1, so
            // nulls end up last in an ascending sort.
            num = o1 == o2 ? 0 : (o1 == null ? 1 : -1);
        } else {
            try {
                if (!TextUtils.isEmpty(o1.getSortLetters()) && !TextUtils.isEmpty(o2.getSortLetters())) {
                    if (o1.getSortLetters().equals(o2.getSortLetters())) {
                        num = 0;
                    } else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
                        num = -1;
                    } else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
                        num = 1;
                    } else {
                        num = o1.getSortLetters().compareTo(o2.getSortLetters());
                    }
                } else if (TextUtils.isEmpty(o1.getSortLetters()) == TextUtils.isEmpty(o2.getSortLetters())) {
                    num = 0;
                } else if (!TextUtils.isEmpty(o1.getSortLetters())) {
                    num = -1;
                }
            } catch (Exception e) {

            }
        }
        return num;


    }
}
