/*
 * Plain stand-in for the game runtime that loads this extension: the runtime's Activity.
 */
package Runtime;

import android.app.Activity;
import android.os.Bundle;

public class MMFRuntime extends Activity
{
	public static MMFRuntime inst;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		inst = this;
	}
}
