/*
 * Plain stand-in for the game runtime that loads this extension.
 */
package Conditions;

public class CCndExtension
{
}
