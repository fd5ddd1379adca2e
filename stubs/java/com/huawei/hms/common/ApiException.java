/*
 * Stand-in for HMS Core's ApiException (no reachable registry serves HMS Core): a refusal of the
 * service, with its status code and message.
 */
package com.huawei.hms.common;

public class ApiException extends Exception {

    private final int mStatusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
