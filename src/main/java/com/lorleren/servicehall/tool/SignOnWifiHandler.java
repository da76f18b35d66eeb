/*
 * Holds a shared static mutable list of name-value pairs and a callback that reports a network
 * check result as an int status.
 */
package com.lorleren.servicehall.tool;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SignOnWifiHandler {
    public static List<NameValuePair> lstACPairMap = new ArrayList<NameValuePair>();

    public interface OnCheckNetCompleteListener {
        void checkNetStatus(int status);
    }
}
