/*
 * Plain stand-in for the ad SDK: the offerwall adapter's settings.
 */
package com.ironsource.adapters.supersonicads;

public class SupersonicConfig
{
	private static final SupersonicConfig config = new SupersonicConfig();

	private boolean clientSideCallbacks;

	public static SupersonicConfig getConfigObj()
	{
		return config;
	}

	public void setClientSideCallbacks(boolean clientSideCallbacks)
	{
		this.clientSideCallbacks = clientSideCallbacks;
	}

	public boolean getClientSideCallbacks()
	{
		return clientSideCallbacks;
	}
}
