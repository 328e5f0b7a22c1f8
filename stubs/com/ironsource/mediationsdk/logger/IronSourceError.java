/*
 * Plain stand-in for the ad SDK: why an ad call failed.
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceError
{
	private final int code;
	private final String message;

	public IronSourceError(int code, String message)
	{
		this.code = code;
		this.message = message;
	}

	public int getErrorCode()
	{
		return code;
	}

	public String getErrorMessage()
	{
		return message;
	}
}
