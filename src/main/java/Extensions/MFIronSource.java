package Extensions;

import Objects.CExtension;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.ironsource.sdk.SSAFactory;

/**
 * Singleton that listens to all three ad units for the whole app and turns SDK callbacks into
 * extension condition numbers.
 */
public class MFIronSource implements RewardedVideoListener, OfferwallListener, InterstitialListener
{
	/**
	 * Must equal the matching CND constants in CRunIronSource, because these numbers are pushed as
	 * events.
	 */
	private static final int CNDINTREADY = 2;
	private static final int CNDINTLOADFAIL = 3;
	private static final int CNDINTOPEN = 4;
	private static final int CNDINTCLOSE = 5;
	private static final int CNDINTSHOWOK = 6;
	private static final int CNDINTSHOWFAIL = 7;
	private static final int CNDINTCLICKED = 8;

	private static final int CNDVIDREADY = 11;
	private static final int CNDVIDLOADFAIL = 12;
	private static final int CNDVIDOPEN = 13;
	private static final int CNDVIDCLOSE = 14;
	private static final int CNDVIDSTART = 15;
	private static final int CNDVIDEND = 16;
	private static final int CNDVIDCHANGE = 17;
	private static final int CNDVIDSHOWFAIL = 18;
	private static final int CNDVIDREWARD = 19;

	private static final int CNDOFFERWALLOK = 20;
	private static final int CNDOFFERWALLFAIL = 21;
	private static final int CNDOFFERWALLSHOWOK = 22;
	private static final int CNDOFFERWALLSHOWFAIL = 23;
	private static final int CNDOFFERCREDITED = 24;
	private static final int CNDOFFERFAILCREDIT = 25;
	private static final int CNDOFFERCLOSE = 26;
	private static final int CNDONRESUME = 27;
	private static final int CNDOFFERAVAILABLE = 28;

	/**
	 * Bit 1 only turns on the app-start report. The other bits select ad units and must match
	 * CRunIronSource.
	 */
	private static final int FLG_TRACK = 1;
	private static final int FLG_VIDEO = 0x020000;
	private static final int 	FLG_INTER	= 0x010000;
	private static final int 	FLG_OFFER	= 0x040000;

	/**
	 * Created eagerly. The ad state, error fields and event target are shared by every extension
	 * object.
	 */
	private static MFIronSource instance = new MFIronSource();

	private CExtension	ho;
	private Context 	context;
	private Activity 	activity;
    private int flag;

	private boolean bInit;
	private boolean offerWallWasInitialized;			// If the offerwall was initialized at least once
	private boolean videoWasInitialized;				// If the video was initialized at least once
	private boolean interstitialWasInitialized;		    // If the interstitial was initialized at least once
	
	private final String TAG = "MFIronSource";
	private final String FALLBACK_USER_ID = "userId";

	/**
	 * Replaced by the key passed to the public initIronSource before the background task reads it.
	 */
	private String APP_KEY = "4ea90fad";
	private String user_id = "user_id";

	private IronSource.AD_UNIT[] adUnits = null;

	public int val_Ret;
	public int nError;
	public int nCredits;
	public int totalCredits;
	public boolean flagCredits;
	public String szError = "";
	public Placement mPlacement;

	private MFIronSource()
	{
	}

	// Singleton
	public static MFIronSource getInstance()
	{

		return instance;
	}
	


	// Initialize the lib instance.
	public void initIronSource(Activity act, CExtension hoPtr, String key, int f)
	{
		this.activity = act;
		this.context = hoPtr.getControlsContext();
		this.ho = hoPtr;
		this.APP_KEY = key;
        this.flag = f;

		bInit = false;

        // Must come after the fields are assigned, because the task reads context, APP_KEY and
        // flag.
        startIronSourceInitTask();
	}

	public void setConnectionTo(CExtension hoPtr)
	{
		this.ho = hoPtr;
	}

	// Because reading the device's user ID must take place in a background thread,
	// the initialization of the SDK must wait for the user ID.
	private void startIronSourceInitTask()
	{
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>()
		{
			@Override
			protected String doInBackground(Void... params)
			{
				// The advertiser id lookup runs off the main thread. The SDK setup in
				// onPostExecute runs back on the main thread.
				return IronSource.getAdvertiserId(context);
			}

			@Override
			protected void onPostExecute(String id)
			{
				// An empty id is replaced with "userId" so the SDK always gets a non-empty user
				// id.
				if (id.isEmpty())
				{
					id = FALLBACK_USER_ID;
				}
				
				MFIronSource.this.user_id = id;
				// Calls the private three-argument overload, not the public entry point, so it
				// does not recurse.
				initIronSource(APP_KEY, id, flag);
			}
		};

		task.execute();
	}

	private void initIronSource(String appKey, String userId, int f) {

		// willUse is a bitmask (video 1, offerwall 2, interstitial 4) and cnt is its bit count.
		// For example, video plus interstitial gives 5 and the array [REWARDED_VIDEO,
		// INTERSTITIAL]. Units always appear in the order video, offerwall, interstitial.
		int cnt = 0;
		int willUse = 0;	
		
		if ((f & FLG_TRACK) != 0 )
		{		
			SSAFactory.getAdvertiserInstance().reportAppStarted(context);		// Report Start
		}
		
		if ((f & FLG_VIDEO) != 0 )
		{		
			IronSource.setRewardedVideoListener(this);
			cnt++;	willUse += 1;
		}	

		if ((f & FLG_OFFER) != 0 )
		{
			IronSource.setOfferwallListener(this);
			cnt++;	willUse += 2;
			SupersonicConfig.getConfigObj().setClientSideCallbacks(true);			
		}

		if ((f & FLG_INTER) != 0 )
		{
			IronSource.setInterstitialListener(this);
			cnt++;	willUse += 4;
		}
		
		// With no unit bits set, cnt is 0, no switch case matches, and init receives an empty
		// array.
		adUnits = new IronSource.AD_UNIT[cnt];


		switch (willUse) {
			
			case 1: 
				adUnits[0]=IronSource.AD_UNIT.REWARDED_VIDEO;
				break;
			case 2: 
				adUnits[0]=IronSource.AD_UNIT.OFFERWALL;
				break;
			case 3: 
				adUnits[0]=IronSource.AD_UNIT.REWARDED_VIDEO;
				adUnits[1]=IronSource.AD_UNIT.OFFERWALL;
				break;
			case 4: 
				adUnits[0]=IronSource.AD_UNIT.INTERSTITIAL;
				break;

			case 5: 
				adUnits[0]=IronSource.AD_UNIT.REWARDED_VIDEO;
				adUnits[1]=IronSource.AD_UNIT.INTERSTITIAL;
				break;
			case 6: 
				adUnits[0]=IronSource.AD_UNIT.OFFERWALL;
				adUnits[1]=IronSource.AD_UNIT.INTERSTITIAL;
				break;
			case 7: 
				adUnits[0]=IronSource.AD_UNIT.REWARDED_VIDEO;
				adUnits[1]=IronSource.AD_UNIT.OFFERWALL;
				adUnits[2]=IronSource.AD_UNIT.INTERSTITIAL;
				break;
		}
	
		try
		{
			// The user id is set before init so the SDK session starts with it.
			IronSource.setUserId(userId);
			IronSource.init(activity, appKey, adUnits);
			// bInit becomes true only if init returns normally. On an exception the error code is
			// 11 and the message may be null.
			bInit = true;
		} catch (Exception e)
		{
			nError = 11;
			szError = e.getMessage();
		}
	}

	public void resume()
	{
		IronSource.onResume(activity);
	}

	public void pause()
	{
		IronSource.onPause(activity);
	}

	public void loadInterstitial()
	{
		IronSource.loadInterstitial();
	}

	public void showInterstitial()
	{
		IronSource.showInterstitial();
	}

	public boolean isInterstitialReady()
	{
		return IronSource.isInterstitialReady();
	}

	public boolean isRewardedVideoAvailable()
	{
		return IronSource.isRewardedVideoAvailable();
	}

	public void showRewardedVideo()
	{
		IronSource.showRewardedVideo();
	}

	public void showOfferwall()
	{
		IronSource.showOfferwall();
	}

	public void getOfferwallCredits()
	{
		IronSource.getOfferwallCredits();
	}
	
	public void readCredits()
	{
		IronSource.getRewardedVideoPlacementInfo("");
	}	


	// Pushes the ready events of every ad unit that is currently available
	public void refreshReadyEvents()
	{
		if (IronSource.isInterstitialReady()) 
			pushEvent( CNDINTREADY );	
			
		if (IronSource.isRewardedVideoAvailable())
			pushEvent( CNDVIDREADY );
			
		if (IronSource.isOfferwallAvailable())	
			pushEvent( CNDOFFERAVAILABLE );		

	}	

	//
	// Rewarded Video Listener Implementation
	//   that is IronSource.setRewardedVideoListener(this);
	//
	/**
	 * Invoked when the RewardedVideo ad view has opened. Your Activity will
	 * lose focus. Please here, pause your UI for performance.
	 */
	@Override
	public void onRewardedVideoAdOpened() {
		pushEvent( CNDVIDOPEN );
	}

	/**
	 * Invoked when the RewardedVideo ad view is about to be closed.
	 * Your activity will now regain its focus.
	 */
	@Override
	public void onRewardedVideoAdClosed() {
		pushEvent( CNDVIDCLOSE );
	}

	/**
	 * Invoked when there is a change in the ad availability status.
	 * 
	 * @param available
	 *            - value will change to true when Rewarded Videos are
	 *            available. You can then show the video by calling
	 *            showRewardedVideo(). Value will change to false when no videos
	 *            are available.
	 */
	@Override
	public void onRewardedVideoAvailabilityChanged(boolean available) {
		pushEvent( CNDVIDCHANGE );
		videoWasInitialized = true;
	}

	@Override
	public void onRewardedVideoAdStarted() {
		pushEvent( CNDVIDSTART );
	}

	@Override
	public void onRewardedVideoAdEnded() {
		pushEvent( CNDVIDEND );
	}

	/**
	 * Invoked when the user completed the video and should be rewarded. If
	 * using server-to-server callbacks you may ignore this events and wait for
	 * the callback from the ironSource server.
	 * 
	 * @param placement
	 *            - the Placement the user completed a video from.
	 */
	@Override
	public void onRewardedVideoAdRewarded(Placement placement) {
		// Kept for the placement expressions until the next reward replaces it.
		mPlacement = placement;
		
		pushEvent( CNDVIDREWARD );
	}

	/**
	 * Invoked when RewardedVideo call to show a rewarded video has failed
	 * IronSourceError contains the reason for the failure.
	 */
	@Override
	public void onRewardedVideoAdShowFailed(IronSourceError error) {
		// All ad units share one error code and one message, so the latest failure overwrites
		// earlier ones.
		nError = error.getErrorCode();
		szError = error.getErrorMessage();

		pushEvent( CNDVIDSHOWFAIL );
	}

	// Offer Wall Listener implementation

	// Invoked when the Offer Wall availability is reported.

	@Override
	public void onOfferwallAvailable(boolean available) {
		offerWallWasInitialized = true;

		pushEvent( CNDOFFERAVAILABLE );
	}

	// Invoked when the Offer Wall is shown.
	@Override
	public void onOfferwallOpened() {
		pushEvent( CNDOFFERWALLSHOWOK );
	}

	@Override
	public void onOfferwallShowFailed(IronSourceError error) {
		nError = error.getErrorCode();
		szError = error.getErrorMessage();

		pushEvent( CNDOFFERWALLSHOWFAIL );
	}

	/**
	 * Invoked each time the user completes an Offerwall survey.
	 * 
	 * @param credits
	 *            - the number of credits the user has earned.
	 * @param totalCredits
	 *            - the total number of credits accumulated.
	 * @param totalCreditsFlag
	 *            - true when the total amount reflects all previous credits.
	 * @return boolean (if the app is handling the event return true, else
	 *         false.)
	 */
	@Override
	public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
		nCredits = credits ;
		this.totalCredits = totalCredits;
		flagCredits = totalCreditsFlag;

		pushEvent( CNDOFFERCREDITED );

		return true;
	}

	@Override
	public void onGetOfferwallCreditsFailed(IronSourceError error){
		nError = error.getErrorCode();
		szError = error.getErrorMessage();	

		pushEvent( CNDOFFERFAILCREDIT );
	}

	@Override
	public void onOfferwallClosed() {
		pushEvent( CNDOFFERCLOSE );
	}



	//
	// InterStitial Events
	//   that is IronSource.setInterstitialListener(this);
	//
	@Override
	public void onInterstitialAdClicked() {
		pushEvent( CNDINTCLICKED );
	}

	@Override
	public void onInterstitialAdReady() {
		interstitialWasInitialized = true;
		pushEvent( CNDINTREADY );
	}

	@Override
	public void onInterstitialAdLoadFailed(IronSourceError error) {
		nError = error.getErrorCode();
		szError = error.getErrorMessage();
		pushEvent( CNDINTLOADFAIL );
	}

	/**
	 * Invoked when the Interstitial Ad Unit has opened. This is the impression
	 * indication.
	 */
	@Override
	public void onInterstitialAdOpened() {
		pushEvent( CNDINTOPEN );
	}

	/**
	 * Invoked when the Interstitial Ad Unit has closed.
	 */
	@Override
	public void onInterstitialAdClosed() {
		pushEvent( CNDINTCLOSE );
	}

	@Override
	public void onInterstitialAdShowSucceeded() {
		pushEvent( CNDINTSHOWOK );
	}

	@Override
	public void onInterstitialAdShowFailed(IronSourceError error) {
		nError = error.getErrorCode();
		szError = error.getErrorMessage();

		pushEvent( CNDINTSHOWFAIL );
	}

	/**
	 * Non-cancelable, so only the ok button closes it. For example, amount 10 and name "Coins"
	 * shows " 10 Coins".
	 */
	public void showRewardDialog(Placement placement) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setPositiveButton("ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		builder.setTitle("");
		builder.setMessage(" " + placement.getRewardAmount() + " "
				+ placement.getRewardName());
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * ho must be set before any SDK callback arrives, which initIronSource and setConnectionTo
	 * ensure. While the run header's pause counter is non-zero, events go through activityEvent
	 * instead of pushEvent.
	 */
	private void pushEvent(int nCnd) {
		if (ho.hoAdRunHeader.rh2PauseCompteur != 0) {
			ho.activityEvent(nCnd, 0);
		} else {
			ho.pushEvent(nCnd, 0);
		}
	}

}
