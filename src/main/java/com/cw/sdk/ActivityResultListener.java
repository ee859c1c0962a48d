/*
 * Receiver for activity results that SdkContext forwards; the base method ignores them.
 */
package com.cw.sdk;

import android.content.Intent;

public class ActivityResultListener {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
