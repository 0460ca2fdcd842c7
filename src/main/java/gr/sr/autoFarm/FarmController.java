/*
 * Schedules a repeating tick for each farming player on one shared daemon thread. Each tick runs
 * the party assist, class party assist and farm behaviors in that order. The farmer's farming flag
 * guards start, is cleared by stop, and ends a tick early.
 */
package gr.sr.autoFarm;

import gr.sr.autoFarm.behavior.AutoFarmBehavior;
import gr.sr.autoFarm.behavior.ClassPartyAssistBehavior;
import gr.sr.autoFarm.behavior.FarmBehavior;
import gr.sr.autoFarm.behavior.PartyAssistBehavior;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs each farming player's behaviors once a tick, on one daemon thread.
 */
public enum FarmController
{
	INSTANCE;

	/**
	 * All players' ticks run one after another on this single thread; because it is a daemon, it
	 * does not keep the JVM running.
	 */
	private final ScheduledExecutorService _scheduler = Executors.newSingleThreadScheduledExecutor(runnable ->
	{
		Thread thread = new Thread(runnable, "AutoFarm");
		thread.setDaemon(true);
		return thread;
	});
	/**
	 * Keyed by AutoFarmerData identity, since that class does not override equals.
	 */
	private final Map<AutoFarmerData, ScheduledFuture<?>> _tasks = new ConcurrentHashMap<>();

	public synchronized void startFarming(AutoFarmerData farmer)
	{
		if (farmer.isFarming())
		{
			return;
		}
		farmer.setFarming(true);
		// The first tick comes one interval after the start, and then one comes every 500 ms.
		_tasks.put(farmer, _scheduler.scheduleAtFixedRate(() -> tick(farmer), FarmConstants.TICK_INTERVAL, FarmConstants.TICK_INTERVAL, TimeUnit.MILLISECONDS));
	}

	public void stopFarming(AutoFarmerData farmer)
	{
		ScheduledFuture<?> task = _tasks.remove(farmer);
		if (task != null)
		{
			// cancel(false) lets a tick that is already running finish.
			task.cancel(false);
		}
		farmer.setFarming(false);
	}

	/** Once a behavior has stopped farming, no further one runs in this tick. */
	void tick(AutoFarmerData farmer)
	{
		for (FarmBehavior behavior : List.of(new PartyAssistBehavior(farmer), new ClassPartyAssistBehavior(farmer), new AutoFarmBehavior(farmer)))
		{
			behavior.execute();
			if (!farmer.isFarming())
			{
				return;
			}
		}
	}
}
