package gr.sr.autoFarm;

/**
 * Shared tuning values. The tests scale them, e.g. PARTY_ASSIST_PERCENT * 10 is 70% of the 1000 HP
 * a test character starts with.
 */
public final class FarmConstants
{
	/** HP or MP percentage below which a passive party assister heals. */
	public static final int PARTY_ASSIST_PERCENT = 70;
	/** Milliseconds between two farming ticks of a player. */
	public static final long TICK_INTERVAL = 500;
	/** How far from the player a monster is looked for. */
	public static final int MONSTER_SEARCH_RANGE = 2000;

	private FarmConstants()
	{
	}
}
