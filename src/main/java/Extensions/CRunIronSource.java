/*
 * Bridges the runtime's event system to the ironSource ad SDK for one extension object, with the
 * shared MFIronSource singleton doing the SDK work. createRunObject reads the flags and app key
 * from the object's property data, starts the singleton's initialization and points its event
 * target at this object. Each frame, handleRunObject asks the singleton to push ready events, and
 * its listener callbacks push condition numbers back into this object. Conditions therefore fire
 * only when pushed, while actions and expressions forward to the singleton or read the error,
 * credit and placement fields it updates.
 */
package Extensions;

import Actions.CActExtension;

import Conditions.CCndExtension;

import Expressions.CValue;

import RunLoop.CCreateObjectInfo;

import Runtime.MMFRuntime;

import Services.CBinaryFile;

import com.ironsource.mediationsdk.integration.IntegrationHelper;

public class CRunIronSource extends CRunExtension
{
	//frameItem property
	private MFIronSource ironSource;
	/**
	 * Feature bit mask read from the property data and also passed to the singleton, which uses
	 * the same FLG_ bits to choose which ad units and listeners it registers.
	 */
	private int dwFlags;
	/**
	 * Key handed to the singleton's initialization after whitespace is stripped; it is not read
	 * again after creation.
	 */
	private String appKey;
	
	//condition id
	public static final int CNDINTOK = 0;
	/**
	 * Condition ids must match the private copies in MFIronSource, because its callbacks push
	 * these numbers directly to this object.
	 */
	public static final int CNDINTFAIL = 1;
	public static final int CNDINTREADY = 2;
	public static final int CNDINTLOADFAIL = 3;
	public static final int CNDINTOPEN = 4;
	public static final int CNDINTCLOSE = 5;
	public static final int CNDINTSHOWOK = 6;
	public static final int CNDINTSHOWFAIL = 7;
	public static final int CNDINTCLICKED = 8;

	public static final int CNDVIDOK = 9;
	public static final int CNDVIDFAIL = 10;
	public static final int CNDVIDREADY = 11;
	public static final int CNDVIDLOADFAIL = 12;
	public static final int CNDVIDOPEN = 13;
	public static final int CNDVIDCLOSE = 14;
	public static final int CNDVIDSTART = 15;
	public static final int CNDVIDEND = 16;
	public static final int CNDVIDCHANGE = 17;
	public static final int CNDVIDSHOWFAIL = 18;
	public static final int CNDVIDREWARD = 19;

	public static final int CNDOFFERWALLOK = 20;
	public static final int CNDOFFERWALLFAIL = 21;
	public static final int CNDOFFERWALLSHOWOK = 22;
	public static final int CNDOFFERWALLSHOWFAIL = 23;
	public static final int CNDOFFERCREDITED = 24;
	public static final int CNDOFFERFAILCREDIT = 25;
	public static final int CNDOFFERCLOSE = 26;
	public static final int CNDONRESUME = 27;
	public static final int CNDOFFERAVAILABLE = 28;

	/**
	 * Count of condition ids, one past the highest id (28), as reported by getNumberOfConditions.
	 */
	public static final int CND_LAST = 29;

	// Expression id
	public static final int EXPERROR = 0;
	public static final int EXPERRORSTRING = 1;
	public static final int EXPPLACEMENTNAME = 2;
	public static final int EXPPLACEMENTAMOUNT = 3;
	public static final int EXPVIDAVAILABLE = 4;
	public static final int EXPINTAVAILABLE = 5;
	public static final int EXPOFFERWALLCREDIT = 6;

	//Action id
	public static final int ACTLOADINT = 0;
	public static final int ACTSHOWINT = 1;
	public static final int ACTSHOWVIDEO = 2;
	public static final int ACTSHOWOFFERS = 3;
	public static final int ACTREADCREDITS = 4;
	public static final int ACTCHECKINTG = 5;
	
	/**
	 * Bit tests against dwFlags; for example, dwFlags 0x030000 enables both video and
	 * interstitial, while 0x040000 enables only the offerwall.
	 */
	private static final int	FLG_VIDEO	= 0x020000;
	private static final int 	FLG_INTER	= 0x010000;
	private static final int 	FLG_OFFER	= 0x040000;	
		
	/**
	 * One value object is shared by all expressions, so each expression call overwrites the result
	 * of the previous one.
	 */
	private CValue		expRet = new CValue(0);	

	/**
	 * Number of conditions of the object
	 */
	@Override
	public int getNumberOfConditions()
	{
		return CND_LAST;
	}

	public boolean createRunObject(CBinaryFile file, CCreateObjectInfo cob, int version)
	{	    
		// Strings in the property block are read as Unicode; the four shorts and the later int are
		// read only to advance past them to the flags and key.
		file.bUnicode = true;
		file.readShort();
		file.readShort();
		file.readShort();
		file.readShort();
		dwFlags = file.readInt();
		file.readInt();
		// The key is a fixed 24-character field, so padding or pasted line breaks can remain; the
		// next line removes carriage returns, line feeds and spaces.
		appKey = file.readString(24);
		appKey = appKey.replaceAll("[\\r\\n ]", ""); // picky, remove whitespace/multi-line
		
		if (ironSource == null)
		{
   			ironSource = MFIronSource.getInstance();
   			ironSource.initIronSource(MMFRuntime.inst, ho, appKey, dwFlags);
		}
  		// Runs on every creation so that the singleton's pushed events reach the newest object,
  		// since its callbacks use whatever object was set last.
  		ironSource.setConnectionTo(ho);

		// Returning false reports no error to the runtime.
		return false;
	}

	@Override
	public void destroyRunObject(boolean bFast)
 	{

	}


	public int handleRunObject()
	{
		// While an ad stays available, the ready condition is pushed again on every frame, not
		// just once when the ad becomes available.
		if (ironSource != null) ironSource.refreshReadyEvents();
		
		return REFLAG_DISPLAY;
	}

	public void pauseRunObject()
	{
		// Call when the application loses foreground
		if (ironSource != null) ironSource.pause();
	}

	public void continueRunObject()
	{
		// Call when the application is brought back to foreground
		if (ironSource != null) ironSource.resume();
	}

	/////////////////////////////////////////////////////////////
	public boolean condition(int num, CCndExtension cnd)
	{
		// Each condition handler returns true, so a condition is true exactly when its number was
		// pushed as an event; unknown numbers give false.
		boolean ret=false;
		switch(num)
		{
			case CNDINTOK:
				ret=cndIntOk(cnd);
				break;

			case CNDINTFAIL:
				ret=cndIntFail(cnd);
				break;

			case CNDINTREADY:
				ret=cndIntReady(cnd);
				break;

			case CNDINTLOADFAIL:
				ret=cndIntLoadFail(cnd);
				break;

			case CNDINTOPEN:
				ret=cndIntOpen(cnd);
				break;

			case CNDINTCLOSE:
				ret=cndIntClose(cnd);
				break;

			case CNDINTSHOWOK:
				ret=cndIntShowOk(cnd);
				break;

			case CNDINTSHOWFAIL:
				ret=cndIntShowFail(cnd);
				break;

			case CNDINTCLICKED:
				ret=cndIntClicked(cnd);
				break;

			case CNDVIDOK:
				ret=cndVidOk(cnd);
				break;

			case CNDVIDFAIL:
				ret=cndVidFail(cnd);
				break;

			case CNDVIDREADY:
				ret=cndVidReady(cnd);
				break;

			case CNDVIDLOADFAIL:
				ret=cndVidLoadFail(cnd);
				break;

			case CNDVIDOPEN:
				ret=cndVidOpen(cnd);
				break;

			case CNDVIDCLOSE:
				ret=cndVidClose(cnd);
				break;

			case CNDVIDSTART:
				ret=cndVidStart(cnd);
				break;

			case CNDVIDEND:
				ret=cndVidEnd(cnd);
				break;

			case CNDVIDCHANGE:
				ret=cndVidChange(cnd);
				break;

			case CNDVIDSHOWFAIL:
				ret=cndVidShowFail(cnd);
				break;

			case CNDVIDREWARD:
				ret=cndVidReward(cnd);
				break;

			case CNDOFFERWALLOK:
				ret=cndOfferWallOk(cnd);
				break;

			case CNDOFFERWALLFAIL:
				ret=cndOfferWallFail(cnd);
				break;

			case CNDOFFERWALLSHOWOK:
				ret=cndOfferWallShowOk(cnd);
				break;

			case CNDOFFERWALLSHOWFAIL:
				ret=cndOfferWallShowFail(cnd);
				break;

			case CNDOFFERCREDITED:
				ret=cndOfferCredited(cnd);
				break;

			case CNDOFFERFAILCREDIT:
				ret=cndOfferFailCredit(cnd);
				break;

			case CNDOFFERCLOSE:
				ret=cndOfferClose(cnd);
				break;

			case CNDONRESUME:
				ret=cndOnResume(cnd);
				break;

			case CNDOFFERAVAILABLE:
				ret=cndOfferAvailable(cnd);
				break;

			default:
				ret=false;
				break;
		}
		return ret;
	}
	public void action(int num, CActExtension act)
	{
		// Unknown action numbers fall through the switch and do nothing.
		switch(num)
		{
			case ACTLOADINT:
				actLoadInt(act);
				break;

			case ACTSHOWINT:
				actShowInt(act);
				break;

			case ACTSHOWVIDEO:
				actShowVideo(act);
				break;

			case ACTSHOWOFFERS:
				actShowOffers(act);
				break;

			case ACTREADCREDITS:
				actReadCredits(act);
				break;

			case ACTCHECKINTG:
				actCheckIntegration(act);
				break;
		}
	}

	public CValue expression(int num)
	{
		// Unknown expression numbers return null rather than a value.
		CValue ret = null;
		switch(num)
		{
			case EXPERROR:
				ret=expError();
				break;

			case EXPERRORSTRING:
				ret=expErrorString();
				break;

			case EXPPLACEMENTNAME:
				ret=expPlacementName();
				break;

			case EXPPLACEMENTAMOUNT:
				ret=expPlacementAmount();
				break;

			case EXPVIDAVAILABLE:
				ret=expVidAvailable();
				break;

			case EXPINTAVAILABLE:
				ret=expIntAvailable();
				break;

			case EXPOFFERWALLCREDIT:
				ret=expOfferWallCredit();
				break;
		}
		return ret;
	}

	// Conditions
	// --------------------------------------------------
	private boolean cndIntOk(CCndExtension cnd)
	{
		// The pushed event itself carries the meaning; the handler only needs to accept it.
		return true;
	}

	private boolean cndIntFail(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndIntReady(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndIntLoadFail(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndIntOpen(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndIntClose(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndIntShowOk(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndIntShowFail(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndIntClicked(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndVidOk(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndVidFail(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndVidReady(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndVidLoadFail(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndVidOpen(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndVidClose(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndVidStart(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndVidEnd(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndVidChange(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndVidShowFail(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndVidReward(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndOfferWallOk(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndOfferWallFail(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndOfferWallShowOk(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndOfferWallShowFail(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndOfferCredited(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndOfferFailCredit(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndOfferClose(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndOnResume(CCndExtension cnd)
	{
		return true;
	}

	private boolean cndOfferAvailable(CCndExtension cnd)
	{
		return true;
	}	
	
	// Actions
	// --------------------------------------------------
	private void actLoadInt(CActExtension act)
	{
		// Loading is skipped unless the interstitial bit was set, because without that bit the
		// singleton never registers the interstitial listener or ad unit.
		if (ironSource != null && (dwFlags & FLG_INTER) != 0)
			ironSource.loadInterstitial();
	}

	private void actShowInt(CActExtension act)
	{
		// Showing has no flag check; whether anything appears depends on the SDK's state.
		if (ironSource != null)
			ironSource.showInterstitial();
	}

	private void actShowVideo(CActExtension act)
	{
		if (ironSource != null)
			ironSource.showRewardedVideo();
	}

	private void actShowOffers(CActExtension act)
	{
		if (ironSource != null)
			ironSource.showOfferwall();
	}

	private void actReadCredits(CActExtension act)
	{
		// The credit total arrives later through the singleton's credit callback, which also
		// pushes the credited condition.
		if (ironSource != null)
			ironSource.getOfferwallCredits();
	}

	private void actCheckIntegration(CActExtension act)
	{
		if (ironSource != null)
		{
			// Uses the SDK's integration helper on the runtime activity; the singleton is checked
			// only as a sign that initialization was started.
			IntegrationHelper.validateIntegration(MMFRuntime.inst);
		}
	}
	
	// Expressions
	// --------------------------------------------------
	private CValue expError()
	{
		if (ironSource != null) {
			// nError holds the code from the most recent failure callback, or 11 if SDK
			// initialization threw; it is not cleared after a success.
			expRet.forceInt( ironSource.nError );
		}else {
			expRet.forceInt( 0 );
		}
		return expRet;
	}

	private CValue expErrorString()
	{
		if (ironSource != null) {
			// The message comes from the same failure that set nError, so the code and text always
			// describe the same error.
			expRet.forceString( ironSource.szError );
		}else {
			expRet.forceString( "" );
		}
		return expRet;
	}

	private CValue expPlacementName()
	{
		// mPlacement is set only by the rewarded-video reward callback, so this is empty until the
		// first reward and then keeps the last one.
		if (ironSource.mPlacement != null) {
			expRet.forceString( ironSource.mPlacement.getRewardName() );
		}else {
			expRet.forceString( "" );
		}
		return expRet;
	}

	private CValue expPlacementAmount()
	{
		if (ironSource.mPlacement != null) {
			// Reports the amount of the last rewarded placement, or 0 before any reward.
			expRet.forceInt( ironSource.mPlacement.getRewardAmount() );
		}else {
			expRet.forceInt( 0 );
		}
		return expRet;
	}

	private CValue expVidAvailable()
	{
		if (ironSource != null) {
			// Booleans are returned as 1 or 0 because the result is stored as an integer.
			expRet.forceInt( ironSource.isRewardedVideoAvailable() ? 1 : 0 );
		}else {
			expRet.forceInt( 0 );
		}
		return expRet;
	}

	private CValue expIntAvailable()
	{
		if (ironSource != null) {
			expRet.forceInt( ironSource.isInterstitialReady() ? 1 : 0 );
		}else {
			expRet.forceInt( 0 );
		}
		return expRet;
	}

	private CValue expOfferWallCredit()
	{
		if (ironSource != null) {
			// The request only asks the SDK for credits, and nCredits changes only when the
			// credited callback runs later, so the value read here comes from the previous
			// credited callback.
			ironSource.getOfferwallCredits();
			expRet.forceInt( ironSource.nCredits );
		}else {
			expRet.forceInt( 0 );
		}
		return expRet;
	}

}
