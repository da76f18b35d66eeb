/*
 * Bean holding the sort letter for a factory entry.
 */
package com.lorleren.servicehall.eneity;

/**
 * 工厂
 */
public class FactoryInfo {

    private String sortLetters;//首字母

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
