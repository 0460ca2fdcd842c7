/*
 * Keys under which AutoFarmerData stores each player's assigned skill ids.
 */
package gr.sr.autoFarm.enums;

public enum AutofarmSpellType
{
	ATTACK,
	CHANCE,
	SELF,
	LOWLIFE
}
