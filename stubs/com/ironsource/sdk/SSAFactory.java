/*
 * Plain stand-in for the ad SDK: the advertiser's reports.
 */
package com.ironsource.sdk;

import android.content.Context;

public class SSAFactory
{
	private static final Advertiser advertiser = new Advertiser();

	public static Advertiser getAdvertiserInstance()
	{
		return advertiser;
	}

	public static class Advertiser
	{
		public int appStartReports;

		public void reportAppStarted(Context context)
		{
			appStartReports++;
		}
	}
}
