package gr.sr.autoFarm;

import gr.sr.autoFarm.enums.AutofarmSpellType;

import java.util.ArrayList;
import java.util.List;

public final class SkillSelector
{
	private SkillSelector()
	{
	}

	/** A new list each call: callers shuffle it in place. */
	public static List<Integer> getSkillIdsByType(AutoFarmerData farmer, AutofarmSpellType type)
	{
		// The stored list is immutable, so this copy is what makes the result modifiable.
		return new ArrayList<>(farmer.getSkillIds(type));
	}
}
