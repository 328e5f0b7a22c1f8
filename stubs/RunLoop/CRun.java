/*
 * Plain stand-in for the game runtime that loads this extension: its run header.
 */
package RunLoop;

public class CRun
{
	// Non-zero while the runtime is paused.
	public int rh2PauseCompteur;
}
