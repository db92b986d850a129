/*
 * GCM broadcast receiver that adds no behavior of its own.
 */
package com.ems.edwardsvacuum.pushrelevan;

import com.google.android.gcm.GCMBroadcastReceiver;

public class BoardcastPush extends GCMBroadcastReceiver{
}
