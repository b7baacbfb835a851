/*
 * Timer task; each run calls refresh on its LevelMenuCanvas owner.
 */
package app;

import java.util.TimerTask;

final class RedrawTask extends TimerTask {
	private LevelMenuCanvas owner;

	public RedrawTask(LevelMenuCanvas owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.refresh();
	}
}
