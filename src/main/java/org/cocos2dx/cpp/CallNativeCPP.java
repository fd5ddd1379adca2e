/*
 * Declares static JNI entry points through which Java passes product request, purchase, restore
 * and ad results to native code, which supplies each method body.
 */
package org.cocos2dx.cpp;

public class CallNativeCPP {
	/**
	 * Calling any of these before their native library is loaded throws UnsatisfiedLinkError.
	 */
	public static native void onProductRequestFailure(final String error);

	public static native void onProductRequestSuccess(final Product[] products);

	public static native void onSuccess(final Product product);

	public static native void onRestored(final Product product);

	public static native void onRestoredFail();

	public static native void adViewDidFailToReceiveAdWithError(final String adId, final String error);

	public static native void adViewDidReceiveAd(final String adId);

	public static native void onReward(final String adId);
}
