/*
 * Plain stand-in for the game runtime that loads this extension: reads an object's stored
 * properties, little-endian.
 */
package Services;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CBinaryFile
{
	public boolean bUnicode;
	private final ByteBuffer data;

	public CBinaryFile(byte[] bytes)
	{
		data = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
	}

	public short readShort()
	{
		return data.getShort();
	}

	public int readInt()
	{
		return data.getInt();
	}

	// Reads n characters, two bytes each when bUnicode, else one; the text ends at the first NUL.
	public String readString(int n)
	{
		StringBuilder text = new StringBuilder();
		boolean ended = false;
		for (int i = 0; i < n; i++)
		{
			char c = bUnicode ? data.getChar() : (char) (data.get() & 0xFF);
			ended |= c == 0;
			if (!ended)
				text.append(c);
		}
		return text.toString();
	}
}
