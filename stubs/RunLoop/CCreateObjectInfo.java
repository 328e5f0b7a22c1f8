/*
 * Plain stand-in for the game runtime that loads this extension.
 */
package RunLoop;

public class CCreateObjectInfo
{
}
