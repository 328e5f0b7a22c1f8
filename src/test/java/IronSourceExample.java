/*
 * The start: plays the game runtime's part for CRunIronSource, under Robolectric as the Android
 * host, with the stand-ins in stubs/. Surefire's default pattern leaves it out; the README runs it.
 */
import static org.robolectric.Shadows.shadowOf;

import Extensions.CRunIronSource;
import Objects.CExtension;
import RunLoop.CCreateObjectInfo;
import Runtime.MMFRuntime;
import Services.CBinaryFile;

import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.model.Placement;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class IronSourceExample
{
	private static final String[] ACTIONS = { "load interstitial", "show interstitial", "show video",
			"show offerwall", "read credits", "check integration" };

	@Test
	public void run()
	{
		ShadowLog.stream = System.out;
		IronSource.rewardPlacement = new Placement(System.getProperty("reward", "Coins"), Integer.getInteger("amount", 10));
		IronSource.offerwallCredits = Integer.getInteger("credits", 5);
		CExtension ho = start(System.getProperty("key", "4ea90fad"), Integer.decode(System.getProperty("flags", "0x070001")));
		step("create", ho);
		for (int action = 0; action < ACTIONS.length; action++)
		{
			ho.ext.action(action, null);
			step(ACTIONS[action], ho);
		}
		ho.hoAdRunHeader.rh2PauseCompteur++;
		ho.ext.pauseRunObject();
		step("pause", ho);
		ho.ext.continueRunObject();
		ho.hoAdRunHeader.rh2PauseCompteur--;
		step("continue", ho);
	}

	// Starts the runtime activity, creates the object on its stored properties (four shorts, the
	// flags, one int, a 24-character UTF-16LE key) and lets the background init task finish.
	static CExtension start(String key, int flags)
	{
		Robolectric.buildActivity(MMFRuntime.class).setup();
		ByteBuffer properties = ByteBuffer.allocate(16 + 48).order(ByteOrder.LITTLE_ENDIAN);
		properties.position(8);
		properties.putInt(flags).putInt(0);
		for (int i = 0; i < Math.min(key.length(), 24); i++)
			properties.putChar(key.charAt(i));
		CExtension ho = new CExtension(new CRunIronSource());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ho.ext.createRunObject(new CBinaryFile(properties.array()), new CCreateObjectInfo(), 0);
		shadowOf(Looper.getMainLooper()).idle();
		return ho;
	}

	// One frame: handleRunObject, then each event raised is handed to condition(). Gives those
	// that fire.
	static List<Integer> frame(CExtension ho)
	{
		ho.ext.handleRunObject();
		List<Integer> fired = new ArrayList<Integer>();
		for (List<Integer> events : Arrays.asList(ho.activityEvents, ho.pushedEvents))
		{
			for (int code : events)
				if (ho.ext.condition(code, null))
					fired.add(code);
			events.clear();
		}
		return fired;
	}

	private static void step(String name, CExtension ho)
	{
		StringBuilder line = new StringBuilder(name + ": conditions " + frame(ho) + ", expressions");
		for (int num = 0; num <= 6; num++)
			line.append(' ').append(ho.ext.expression(num));
		System.out.println(line);
	}
}
