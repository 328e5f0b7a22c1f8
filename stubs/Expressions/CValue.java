/*
 * Plain stand-in for the game runtime that loads this extension: an int or string value.
 */
package Expressions;

public class CValue
{
	private int intValue;
	private String stringValue;
	private boolean isString;

	public CValue(int value)
	{
		forceInt(value);
	}

	public void forceInt(int value)
	{
		intValue = value;
		isString = false;
	}

	public void forceString(String value)
	{
		stringValue = value;
		isString = true;
	}

	public int getInt()
	{
		return intValue;
	}

	public String getString()
	{
		return stringValue;
	}

	@Override
	public String toString()
	{
		return isString ? "\"" + stringValue + "\"" : String.valueOf(intValue);
	}
}
