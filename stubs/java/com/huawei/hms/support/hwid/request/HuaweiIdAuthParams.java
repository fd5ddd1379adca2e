/*
 * Stand-in for HMS Core's sign-in (no reachable registry serves HMS Core): what a sign-in asks for.
 * The stand-in has one kind, the game sign-in.
 */
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParams {

    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new HuaweiIdAuthParams();
}
