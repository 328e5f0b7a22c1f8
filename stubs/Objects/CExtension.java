/*
 * Plain stand-in for the game runtime that loads this extension: the runtime object that holds
 * one extension and keeps the condition numbers it raises for the runtime to hand to condition().
 */
package Objects;

import Extensions.CRunExtension;
import RunLoop.CRun;
import Runtime.MMFRuntime;

import android.content.Context;

import java.util.ArrayList;

public class CExtension
{
	public final CRunExtension ext;
	public CRun hoAdRunHeader = new CRun();
	// Raised for the next frame's event pass.
	public final ArrayList<Integer> pushedEvents = new ArrayList<Integer>();
	// Raised while the frame loop is paused.
	public final ArrayList<Integer> activityEvents = new ArrayList<Integer>();

	public CExtension(CRunExtension ext)
	{
		this.ext = ext;
		ext.ho = this;
	}

	public Context getControlsContext()
	{
		return MMFRuntime.inst;
	}

	public void pushEvent(int code, int param)
	{
		pushedEvents.add(code);
	}

	public void activityEvent(int code, int param)
	{
		activityEvents.add(code);
	}
}
