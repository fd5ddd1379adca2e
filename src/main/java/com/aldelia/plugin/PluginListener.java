/*
 * The lifecycle and result hooks a plug-in implements. The boolean from onActivityResult tells
 * AldeLia the result was taken, which ends its walk over the listeners.
 */
package com.aldelia.plugin;

import android.content.Intent;

/**
 * Host activity callbacks that AldeLia hands on to the plug-ins.
 */
public interface PluginListener {

    void onResume();

    void onPause();

    void onStop();

    void onStart();

    void onDestroy();

    boolean onBackPressed();

    boolean onActivityResult(int reqCode, int resultCode, Intent intent);
}
