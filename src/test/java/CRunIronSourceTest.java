/*
 * Drives CRunIronSource through the Robolectric harness in IronSourceExample, with the IronSource
 * stub answering each SDK call before it returns, so each test can read back what the extension
 * raised, stored or passed to the SDK. A test starts an object from a key and unit flags, then
 * calls action(), handleRunObject() or the pause hooks. It compares the condition codes that
 * frame() reports, the expression values and the stub's static fields. The stub, SupersonicConfig
 * and SSAFactory keep their state in statics that all tests share, so tests reset or measure that
 * state rather than assume it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Extensions.CRunExtension;
import Extensions.MFIronSource;
import Objects.CExtension;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSource.AD_UNIT;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.sdk.SSAFactory;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * One test a job of CRunIronSource and MFIronSource, joined as the runtime joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class CRunIronSourceTest
{
	/**
	 * Masks on the stored flags int; the first test also sets bit 1 and expects client-side
	 * callbacks to be on.
	 */
	private static final int VIDEO = 0x020000, INTER = 0x010000, OFFER = 0x040000;

	/**
	 * Listeners and ad outcomes live in statics that outlive each test, so without this an earlier
	 * test's extension could still receive callbacks and leave hasAds or credits changed.
	 */
	@Before
	public void resetSharedState()
	{
		IronSource.setRewardedVideoListener(null);
		IronSource.setOfferwallListener(null);
		IronSource.setInterstitialListener(null);
		IronSource.hasAds = true;
		IronSource.userClicksAds = false;
		IronSource.advertiserId = "";
		IronSource.offerwallCredits = 0;
		IronSource.rewardPlacement = new Placement("Coins", 10);
		MFIronSource.getInstance().mPlacement = null;
	}

	/**
	 * frame() returns codes in the order they fired, so the expected list must match element by
	 * element.
	 */
	private static List<Integer> codes(Integer... codes)
	{
		return Arrays.asList(codes);
	}

	// ----------------------------------------------------------------
	// Create and initialise

	@Test
	public void createInitialisesTheSdkFromStoredProperties()
	{
		IronSource.advertiserId = "ad-123";
		// The report counter is never reset, so the test checks for one more report than before
		// rather than for a fixed count.
		int reports = SSAFactory.getAdvertiserInstance().appStartReports;
		CExtension ho = IronSourceExample.start("4ea90fad", VIDEO | INTER | OFFER | 1);
		assertEquals("ad-123", IronSource.userId);
		assertEquals("4ea90fad", IronSource.appKey);
		assertArrayEquals(new AD_UNIT[] { AD_UNIT.REWARDED_VIDEO, AD_UNIT.OFFERWALL, AD_UNIT.INTERSTITIAL }, IronSource.adUnits);
		assertTrue(SupersonicConfig.getConfigObj().getClientSideCallbacks());
		assertEquals(reports + 1, SSAFactory.getAdvertiserInstance().appStartReports);
		// Events raised during creation and by the first frame arrive together, because start()
		// does not run a frame.
		assertEquals(codes(17, 28, 11, 28), IronSourceExample.frame(ho));
	}

	@Test
	public void keyLosesCarriageReturnsLineFeedsAndSpacesOnly()
	{
		// Spaces, CR and LF are stripped but the tab stays: " 4ea9\r\n0f ad\t" becomes
		// "4ea90fad\t".
		IronSourceExample.start(" 4ea9\r\n0f ad\t", VIDEO);
		assertEquals("4ea90fad\t", IronSource.appKey);
	}

	@Test
	public void unitsFollowTheFlagsInVideoOfferwallInterstitialOrder()
	{
		// The order is fixed whatever the flag values: VIDEO|OFFER gives video then offerwall, and
		// OFFER|INTER gives offerwall then interstitial.
		int[] flags = { 0, VIDEO, OFFER, INTER, VIDEO | OFFER, VIDEO | INTER, OFFER | INTER };
		AD_UNIT[][] units = { {}, { AD_UNIT.REWARDED_VIDEO }, { AD_UNIT.OFFERWALL }, { AD_UNIT.INTERSTITIAL },
				{ AD_UNIT.REWARDED_VIDEO, AD_UNIT.OFFERWALL }, { AD_UNIT.REWARDED_VIDEO, AD_UNIT.INTERSTITIAL },
				{ AD_UNIT.OFFERWALL, AD_UNIT.INTERSTITIAL } };
		for (int i = 0; i < flags.length; i++)
		{
			IronSourceExample.start("key", flags[i]);
			assertArrayEquals("flags " + Integer.toHexString(flags[i]), units[i], IronSource.adUnits);
		}
	}

	@Test
	public void emptyAdvertiserIdFallsBackToUserId()
	{
		// The reset leaves advertiserId empty, so this checks the fallback user id.
		IronSourceExample.start("key", VIDEO);
		assertEquals("userId", IronSource.userId);
	}

	@Test
	public void initFailureGivesErrorElevenAndTheMessage()
	{
		// A blank key makes the stub's init throw; the failure should reach the error expressions
		// as code 11 and the exception's message.
		CExtension ho = IronSourceExample.start("  ", VIDEO);
		assertEquals(11, ho.ext.expression(0).getInt());
		assertEquals("Init failed: the app key is blank", ho.ext.expression(1).getString());
	}

	// ----------------------------------------------------------------
	// Frames, pause and continue

	@Test
	public void eachFramePushesTheReadyEventOfEachAvailableUnit()
	{
		CExtension ho = IronSourceExample.start("key", VIDEO | INTER | OFFER);
		ho.ext.action(0, null);
		IronSourceExample.frame(ho);
		// frame() cleared the lists, so calling handleRunObject directly shows that it raises the
		// ready events again on its own.
		assertEquals(CRunExtension.REFLAG_DISPLAY, ho.ext.handleRunObject());
		assertEquals(codes(2, 11, 28), ho.pushedEvents);
		ho.pushedEvents.clear();
		assertEquals(codes(2, 11, 28), IronSourceExample.frame(ho));
		// The load above left interstitialReady true, so the show still succeeds with opened,
		// succeeded and closed (4, 6, 5); there is no click because userClicksAds is false, and no
		// ready event because hasAds is now false.
		IronSource.hasAds = false;
		ho.ext.action(1, null);
		assertEquals(codes(4, 6, 5), IronSourceExample.frame(ho));
	}

	@Test
	public void pauseAndContinueDriveTheSdkAndPausedEventsGoThroughActivityEvent()
	{
		CExtension ho = IronSourceExample.start("key", INTER);
		// While the counter is non-zero, events should reach activityEvent instead of pushEvent.
		ho.hoAdRunHeader.rh2PauseCompteur = 1;
		ho.ext.pauseRunObject();
		assertTrue(IronSource.paused);
		ho.ext.action(1, null);
		assertEquals(codes(7), ho.activityEvents);
		assertTrue(ho.pushedEvents.isEmpty());
		ho.hoAdRunHeader.rh2PauseCompteur = 0;
		ho.ext.continueRunObject();
		assertFalse(IronSource.paused);
		ho.ext.action(1, null);
		assertEquals(codes(7), ho.pushedEvents);
	}

	// ----------------------------------------------------------------
	// Ad units

	@Test
	public void interstitialLoadsOnlyWithItsFlagThenShows()
	{
		// With only VIDEO set, loading should raise no interstitial event; only the video ready
		// event 11 fires.
		CExtension ho = IronSourceExample.start("key", VIDEO);
		IronSourceExample.frame(ho);
		ho.ext.action(0, null);
		assertEquals(codes(11), IronSourceExample.frame(ho));

		ho = IronSourceExample.start("key", INTER);
		ho.ext.action(0, null);
		// One 2 comes from the load callback and one from the frame's ready pass.
		assertEquals(codes(2, 2), IronSourceExample.frame(ho));
		assertEquals(1, ho.ext.expression(5).getInt());
		IronSource.userClicksAds = true;
		ho.ext.action(1, null);
		assertEquals(codes(4, 6, 8, 5), IronSourceExample.frame(ho));
		assertEquals(0, ho.ext.expression(5).getInt());
		// The previous show cleared the ready state, so a second show fails with 7.
		ho.ext.action(1, null);
		assertEquals(codes(7), IronSourceExample.frame(ho));
		IronSource.hasAds = false;
		ho.ext.action(0, null);
		assertEquals(codes(3), IronSourceExample.frame(ho));
	}

	@Test
	public void rewardedVideoShowsAndKeepsTheReward()
	{
		CExtension ho = IronSourceExample.start("key", VIDEO);
		assertEquals(codes(17, 11), IronSourceExample.frame(ho));
		assertEquals("", ho.ext.expression(2).getString());
		assertEquals(0, ho.ext.expression(3).getInt());
		assertEquals(1, ho.ext.expression(4).getInt());
		ho.ext.action(2, null);
		// The stub fires opened, started, ended, rewarded and closed in turn, giving 13, 15, 16,
		// 19, 14, then the frame's ready event 11.
		assertEquals(codes(13, 15, 16, 19, 14, 11), IronSourceExample.frame(ho));
		assertEquals("Coins", ho.ext.expression(2).getString());
		assertEquals(10, ho.ext.expression(3).getInt());
		IronSource.hasAds = false;
		ho.ext.action(2, null);
		assertEquals(codes(18), IronSourceExample.frame(ho));
		assertEquals(0, ho.ext.expression(4).getInt());
	}

	@Test
	public void offerwallShowsAndCredits()
	{
		CExtension ho = IronSourceExample.start("key", OFFER);
		assertEquals(codes(28, 28), IronSourceExample.frame(ho));
		ho.ext.action(3, null);
		assertEquals(codes(22, 26, 28), IronSourceExample.frame(ho));
		IronSource.offerwallCredits = 5;
		// Reading 5 credits gives 24, then the offerwall ready event 28.
		ho.ext.action(4, null);
		assertEquals(codes(24, 28), IronSourceExample.frame(ho));
		// Expression 6 shows 3, not 8: the read took the 5 credits, because the stub clears
		// offerwallCredits only when the listener returns true.
		IronSource.offerwallCredits += 3;
		assertEquals(3, ho.ext.expression(6).getInt());

		// An empty key makes init fail and leaves no units, so show fails with 23 and the credits
		// read fails with 25.
		ho = IronSourceExample.start("", OFFER);
		ho.ext.action(3, null);
		ho.ext.action(4, null);
		assertEquals(codes(23, 25), IronSourceExample.frame(ho));
	}

	@Test
	public void checkIntegrationRunsOnTheRuntimeActivity()
	{
		CExtension ho = IronSourceExample.start("key", VIDEO);
		ho.ext.action(5, null);
		assertEquals("Activity: MMFRuntime", ShadowLog.getLogsForTag("IntegrationHelper").get(0).msg);
	}

	@Test
	public void errorExpressionsKeepTheLatestFailureFromAnyUnit()
	{
		CExtension ho = IronSourceExample.start("key", INTER | VIDEO);
		// Neither unit can show, and the error expressions should hold the second failure: 521
		// from the video, not 520 from the interstitial.
		IronSource.hasAds = false;
		ho.ext.action(1, null);
		assertEquals("Interstitial is not ready", ho.ext.expression(1).getString());
		ho.ext.action(2, null);
		assertEquals(521, ho.ext.expression(0).getInt());
		assertEquals("Rewarded video is not available", ho.ext.expression(1).getString());
	}

	// ----------------------------------------------------------------
	// Dispatch, dialog and placement info

	@Test
	public void conditionsActionsAndExpressionsDispatchByNumber()
	{
		CExtension ho = IronSourceExample.start("key", VIDEO);
		IronSourceExample.frame(ho);
		assertEquals(29, ho.ext.getNumberOfConditions());
		// After one frame with a video available, each of the 29 conditions is expected to report
		// true; number 29 is out of range.
		for (int num = 0; num < 29; num++)
			assertTrue("condition " + num, ho.ext.condition(num, null));
		assertFalse(ho.ext.condition(29, null));
		// Numbers past the last action and expression are expected to do nothing and to give null.
		ho.ext.action(6, null);
		assertTrue(ho.pushedEvents.isEmpty());
		assertNull(ho.ext.expression(7));
	}

	@Test
	public void rewardDialogShowsTheRewardUntilOkIsPressed()
	{
		IronSourceExample.start("key", VIDEO);
		MFIronSource.getInstance().showRewardDialog(new Placement("Coins", 10));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ShadowAlertDialog shadow = shadowOf(dialog);
		// The expected message starts with a space before the amount.
		assertEquals(" 10 Coins", shadow.getMessage().toString());
		assertFalse(shadow.isCancelable());
		assertEquals("ok", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's dismissal is posted to the main looper, so it is idled before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void readCreditsAsksForThePlacementInfo()
	{
		IronSourceExample.start("key", VIDEO);
		MFIronSource.getInstance().readCredits();
		// With mPlacement reset, readCredits should query with an empty name, which the stub logs
		// and, since "Coins" does not match, answers with null.
		assertEquals("getRewardedVideoPlacementInfo(\"\")", ShadowLog.getLogsForTag("IronSource").get(0).msg);
	}
}
