/*
 * Plain stand-in for the ad SDK: no network. It calls back at once on the caller's thread, and
 * only on the listeners that were set.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;

/**
 * Holds each outcome in public statics that tests set, such as hasAds, userClicksAds and
 * offerwallCredits, instead of asking an ad network; each load or show call fires its whole
 * listener sequence before returning, so a single frame sees all of a unit's events.
 */
public class IronSource
{
	public enum AD_UNIT
	{
		REWARDED_VIDEO, INTERSTITIAL, OFFERWALL
	}

	// The device's advertising id, empty when it has none.
	public static String advertiserId = "";
	// Whether the network has ads to serve.
	public static boolean hasAds = true;
	// Whether the user clicks an interstitial that is shown.
	public static boolean userClicksAds;
	// The reward that a watched video gives.
	public static Placement rewardPlacement = new Placement("Virtual Item", 1);
	// Offerwall credits earned and not yet handled; the listener returning false keeps them for the next read.
	public static int offerwallCredits;

	// Kept from setUserId, init and onPause / onResume.
	public static String userId;
	public static String appKey;
	public static AD_UNIT[] adUnits = new AD_UNIT[0];
	public static boolean paused;

	private static final String TAG = "IronSource";
	private static RewardedVideoListener videoListener;
	private static OfferwallListener offerwallListener;
	private static InterstitialListener interstitialListener;
	private static boolean interstitialReady;
	private static int totalCredits;

	public static String getAdvertiserId(Context context)
	{
		return advertiserId;
	}

	public static void setUserId(String id)
	{
		userId = id;
	}

	public static void setRewardedVideoListener(RewardedVideoListener listener)
	{
		videoListener = listener;
	}

	public static void setOfferwallListener(OfferwallListener listener)
	{
		offerwallListener = listener;
	}

	public static void setInterstitialListener(InterstitialListener listener)
	{
		interstitialListener = listener;
	}

	public static void init(Activity activity, String key, AD_UNIT... units)
	{
		appKey = null;
		adUnits = new AD_UNIT[0];
		interstitialReady = false;
		if (key == null || key.trim().isEmpty())
			throw new IllegalArgumentException("Init failed: the app key is blank");
		appKey = key;
		adUnits = units;
		if (has(AD_UNIT.REWARDED_VIDEO) && videoListener != null)
			videoListener.onRewardedVideoAvailabilityChanged(isRewardedVideoAvailable());
		if (isOfferwallAvailable() && offerwallListener != null)
			offerwallListener.onOfferwallAvailable(true);
	}

	private static boolean has(AD_UNIT unit)
	{
		return Arrays.asList(adUnits).contains(unit);
	}

	public static void onPause(Activity activity)
	{
		paused = true;
	}

	public static void onResume(Activity activity)
	{
		paused = false;
	}

	// ----------------------------------------------------------------
	// Interstitial

	public static void loadInterstitial()
	{
		interstitialReady = has(AD_UNIT.INTERSTITIAL) && hasAds;
		if (interstitialListener == null)
			return;
		if (interstitialReady)
			interstitialListener.onInterstitialAdReady();
		else
			interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(509, "No ads to load"));
	}

	public static boolean isInterstitialReady()
	{
		return interstitialReady;
	}

	public static void showInterstitial()
	{
		boolean shown = interstitialReady;
		interstitialReady = false;
		if (interstitialListener == null)
			return;
		if (!shown)
		{
			interstitialListener.onInterstitialAdShowFailed(new IronSourceError(520, "Interstitial is not ready"));
			return;
		}
		interstitialListener.onInterstitialAdOpened();
		interstitialListener.onInterstitialAdShowSucceeded();
		if (userClicksAds)
			interstitialListener.onInterstitialAdClicked();
		interstitialListener.onInterstitialAdClosed();
	}

	// ----------------------------------------------------------------
	// Rewarded video

	public static boolean isRewardedVideoAvailable()
	{
		return has(AD_UNIT.REWARDED_VIDEO) && hasAds;
	}

	public static void showRewardedVideo()
	{
		if (videoListener == null)
			return;
		if (!isRewardedVideoAvailable())
		{
			videoListener.onRewardedVideoAdShowFailed(new IronSourceError(521, "Rewarded video is not available"));
			return;
		}
		videoListener.onRewardedVideoAdOpened();
		videoListener.onRewardedVideoAdStarted();
		videoListener.onRewardedVideoAdEnded();
		videoListener.onRewardedVideoAdRewarded(rewardPlacement);
		videoListener.onRewardedVideoAdClosed();
	}

	public static Placement getRewardedVideoPlacementInfo(String name)
	{
		Log.d(TAG, "getRewardedVideoPlacementInfo(\"" + name + "\")");
		// This stub matches the argument against the reward name, whereas the real SDK looks the
		// placement up by its placement name.
		return rewardPlacement != null && rewardPlacement.getRewardName().equals(name) ? rewardPlacement : null;
	}

	// ----------------------------------------------------------------
	// Offerwall

	public static boolean isOfferwallAvailable()
	{
		return has(AD_UNIT.OFFERWALL) && hasAds;
	}

	public static void showOfferwall()
	{
		if (offerwallListener == null)
			return;
		if (!isOfferwallAvailable())
		{
			offerwallListener.onOfferwallShowFailed(new IronSourceError(522, "Offerwall is not available"));
			return;
		}
		offerwallListener.onOfferwallOpened();
		offerwallListener.onOfferwallClosed();
	}

	public static void getOfferwallCredits()
	{
		if (offerwallListener == null)
			return;
		if (!has(AD_UNIT.OFFERWALL))
		{
			offerwallListener.onGetOfferwallCreditsFailed(new IronSourceError(508, "Offerwall was not initialised"));
			return;
		}
		int earned = offerwallCredits;
		if (offerwallListener.onOfferwallAdCredited(earned, totalCredits + earned, true))
		{
			offerwallCredits = 0;
			totalCredits += earned;
		}
	}
}
