/*
 * Gives the straight-line distance between objects, or between an object and a Location, with
 * height optionally ignored; range checks are inclusive.
 */
package gr.sr.autoFarm;

import l2r.gameserver.model.L2Object;
import l2r.gameserver.model.Location;

public final class Distances
{
	private Distances()
	{
	}

	public static double calculateDistance(L2Object a, L2Object b, boolean includeZ)
	{
		return calculateDistance(a, b.getX(), b.getY(), b.getZ(), includeZ);
	}

	public static boolean isInRange(int range, L2Object a, L2Object b, boolean includeZ)
	{
		return calculateDistance(a, b, includeZ) <= range;
	}

	public static boolean isInRange(int range, L2Object a, Location loc, boolean includeZ)
	{
		return calculateDistance(a, loc.getX(), loc.getY(), loc.getZ(), includeZ) <= range;
	}

	private static double calculateDistance(L2Object a, int x, int y, int z, boolean includeZ)
	{
		double dx = a.getX() - x;
		double dy = a.getY() - y;
		// With includeZ false, dz is 0, so a monster straight above the player counts as 0 away.
		double dz = includeZ ? a.getZ() - z : 0;
		// For example, (0, 0) to (300, 400) gives sqrt(90000 + 160000) = 500.
		return Math.sqrt((dx * dx) + (dy * dy) + (dz * dz));
	}
}
