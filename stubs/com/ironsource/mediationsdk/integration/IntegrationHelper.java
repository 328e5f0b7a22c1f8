/*
 * Plain stand-in for the ad SDK: its integration check, which logs one line a check.
 */
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;

import java.util.Arrays;

public class IntegrationHelper
{
	private static final String TAG = "IntegrationHelper";

	public static void validateIntegration(Activity activity)
	{
		Log.i(TAG, "Activity: " + (activity != null ? activity.getClass().getSimpleName() : "MISSING"));
		Log.i(TAG, "Init: " + (IronSource.appKey != null ? "app key " + IronSource.appKey : "NOT DONE"));
		Log.i(TAG, "Ad units: " + Arrays.toString(IronSource.adUnits));
	}
}
