/*
 * Plain stand-in for the game runtime that loads this extension.
 */
package Actions;

public class CActExtension
{
}
