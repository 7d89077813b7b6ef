/*
 * Stand-in for the ad SDK's AdManager, which is not rebuilt here: it has only the member that the
 * app calls, and no ads are served, so there is nothing to mark as a test device.
 */
package com.admob.android.ads;

public class AdManager {
	public static void setTestDevices(String[] devices) {
	}
}
