/*
 * Sorts a mixed list of FactoryInfo items with PinyinComparator and checks the exact order that
 * results.
 */
package com.lorleren.servicehall.tool;

import static org.junit.Assert.assertEquals;

import com.lorleren.servicehall.eneity.FactoryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 按首字母排序："@" 在前、"#" 在后，首字母为空的和空项排在最后；同字母的保持原来的先后。
 */
@RunWith(RobolectricTestRunner.class)
public class PinyinComparatorTest {

    private static FactoryInfo item(String letters) {
        FactoryInfo info = new FactoryInfo();
        info.setSortLetters(letters);
        return info;
    }

    @Test
    public void sortsByFirstLetterKeepingEqualLettersInOrder() {
        FactoryInfo hash1 = item("#");
        FactoryInfo hash2 = item("#");
        FactoryInfo at1 = item("@");
        FactoryInfo at2 = item("@");
        FactoryInfo a = item("A");
        FactoryInfo b = item("B");
        FactoryInfo empty = item("");
        FactoryInfo none = item(null);
        // Equal letters come in pairs in a known input order. A null element and items with empty
        // or null letters are mixed in, so the expected list also shows where those go.
        List<FactoryInfo> list = new ArrayList<>(Arrays.asList(null, hash1, b, empty, at1, hash2, a, none, at2));
        Collections.sort(list, new PinyinComparator());
        assertEquals(Arrays.asList(at1, at2, a, b, hash1, hash2, empty, none, null), list);
    }
}
