// Stand-in for com.rsclouds.util.StringTool (an outside library no registry serves): string checks.
package com.rsclouds.util;

public class StringTool {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
