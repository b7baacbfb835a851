package app;

import java.util.TimerTask;

import unnamed.AdSupport;

/**
 * Runs every second: repaints the menu and refreshes the ads once the
 * refresh interval is reached.
 *
 */
final class AdRefreshTask extends TimerTask {

	private MenuCanvas owner;
	
	public AdRefreshTask(MenuCanvas c) {
		this.owner = c;
	}
	/**
	 * Counts the seconds and refreshes the ads when the count reaches the
	 * refresh interval.
	 */
	
	public final void run() {
		
		// The count resets only when it exactly equals the interval. With an interval of 30, the
		// ads refresh about every 30 seconds.
		owner.adTicks++;

		if (owner.adTicks == AdSupport.getRefreshInterval()) {
			// Refresh the ad banners
			AdSupport.refreshAds(MenuCanvas.paused);
			owner.adTicks = 0;
			System.out.println("ADDS UPDATED ###################################");
		}

		// serviceRepaints makes the paint happen before run returns, not at some later time.
		owner.repaint();
		owner.serviceRepaints();
	}
}
