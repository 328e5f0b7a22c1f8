/*
 * Plain stand-in for the game runtime that loads this extension: the base class of its
 * extension objects, with empty defaults.
 */
package Extensions;

import Actions.CActExtension;
import Conditions.CCndExtension;
import Expressions.CValue;
import Objects.CExtension;
import RunLoop.CCreateObjectInfo;
import Services.CBinaryFile;

public class CRunExtension
{
	public static final int REFLAG_DISPLAY = 2;

	public CExtension ho;

	public int getNumberOfConditions()
	{
		return 0;
	}

	public boolean createRunObject(CBinaryFile file, CCreateObjectInfo cob, int version)
	{
		return false;
	}

	public void destroyRunObject(boolean bFast)
	{
	}

	public int handleRunObject()
	{
		return 0;
	}

	public void pauseRunObject()
	{
	}

	public void continueRunObject()
	{
	}

	public boolean condition(int num, CCndExtension cnd)
	{
		return false;
	}

	public void action(int num, CActExtension act)
	{
	}

	public CValue expression(int num)
	{
		return null;
	}
}
