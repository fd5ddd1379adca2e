/*
 * getReqCode returns its argument unchanged, so the code passed in is the code used.
 */
package com.aldelia.plugin;

/**
 * Request codes for the screens the plug-ins start for a result.
 */
public class HMSRequestCode {

    public static int getReqCode(int code) {
        return code;
    }
}
