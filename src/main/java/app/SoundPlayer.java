/*
 * Loads six WAV clips from the /Sounds resources into MMAPI Players when constructed, then starts
 * one of them on request, keyed by a single character. Playback happens only while
 * MenuPanel.musicOn is set, and each Player plays its clip once per start.
 */
package app;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

final class SoundPlayer {
	private InputStream boosterStream;
	private InputStream sinkStream;
	private InputStream hitStream;
	private InputStream tabStream;
	private InputStream gameoverStream;
	private InputStream skitStream;
	private Player boosterPlayer;
	private Player hitPlayer;
	private Player sinkPlayer;
	private Player tabPlayer;
	private Player gameoverPlayer;
	private Player skitPlayer;

	

	/**
	 * All loading shares one try block, so the first resource or createPlayer call that throws
	 * stops loading and leaves that Player and every later one null. The two completion messages
	 * print either way.
	 */
	public SoundPlayer(MyMidlet midlet) {
		try {
			if (this.boosterPlayer != null) {
				this.boosterPlayer.deallocate();
				this.boosterPlayer = null;
			}
			this.boosterStream = null;
			this.boosterStream = this.getClass().getResourceAsStream("/Sounds/booster.wav");
			// The stream goes straight to createPlayer with the audio/x-wav content type and stays
			// referenced in its field alongside the Player.
			this.boosterPlayer = Manager.createPlayer(this.boosterStream, "audio/x-wav");
			// A loop count of 1 plays the clip once for each start call.
			this.boosterPlayer.setLoopCount(1);
			if (this.sinkPlayer != null) {
				this.sinkPlayer.deallocate();
				this.sinkPlayer = null;
			}
			this.sinkStream = null;
			this.sinkStream = this.getClass().getResourceAsStream("/Sounds/sink.wav");
			this.sinkPlayer = Manager.createPlayer(this.sinkStream, "audio/x-wav");
			this.sinkPlayer.setLoopCount(1);
			if (this.hitPlayer != null) {
				this.hitPlayer.deallocate();
				this.hitPlayer = null;
			}
			this.hitStream = null;
			this.hitStream = this.getClass().getResourceAsStream("/Sounds/Hitwithobject.wav");
			this.hitPlayer = Manager.createPlayer(this.hitStream, "audio/x-wav");
			this.hitPlayer.setLoopCount(1);
			if (this.tabPlayer != null) {
				this.tabPlayer.deallocate();
				this.tabPlayer = null;
			}
			System.out.println("888888888888888888888");
			this.tabStream = null;
			this.tabStream = this.getClass().getResourceAsStream("/Sounds/TabSound.wav");
			this.tabPlayer = Manager.createPlayer(this.tabStream, "audio/x-wav");
			this.tabPlayer.setLoopCount(1);
			System.out.println("888888888888888888888");
			if (this.gameoverPlayer != null) {
				this.gameoverPlayer.deallocate();
				this.gameoverPlayer = null;
			}
			this.gameoverStream = null;
			this.gameoverStream = this.getClass().getResourceAsStream("/Sounds/gameover.wav");
			this.gameoverPlayer = Manager.createPlayer(this.gameoverStream, "audio/x-wav");
			this.gameoverPlayer.setLoopCount(1);
			System.out.println("888888888888888888888");
			if (this.skitPlayer != null) {
				this.skitPlayer.deallocate();
				this.skitPlayer = null;
			}
			this.skitStream = null;
			this.skitStream = this.getClass().getResourceAsStream("/Sounds/skitandfall.wav");
			this.skitPlayer = Manager.createPlayer(this.skitStream, "audio/x-wav");
			this.skitPlayer.setLoopCount(1);


		} catch (Exception exception) {
			System.out.println("--Exception in initilizing Sound Players--");
		}

		System.out.println("----after init---");
		System.out.println("--sound load successful");
	}

	/**
	 * Maps 'B' to the booster clip, 'C' to sink, 'G' to game over, 'H' to hit, 'J' to tab and 'S'
	 * to skit-and-fall; any other character does nothing.
	 */
	public final void playSound(char c) {
		if (MenuPanel.musicOn) {
			// Any Exception, including one from a Player left null by a failed load, is caught
			// here, so a failed start does not reach the caller.
			try {
				switch (c) {
				case 'B': {
					this.boosterPlayer.start();
					break;
				}
				
				case 'C': {
					this.sinkPlayer.start();
					break;
				}
				
				case 'G': {
					this.gameoverPlayer.start();
					break;
				}
				
				case 'H': {
					this.hitPlayer.start();
					break;
				}
				
				case 'J': {
					this.tabPlayer.start();
					break;
				}
				
				case 'S': {
					this.skitPlayer.start();
					break;
				}
				
				
				}

			} catch (Exception exception) {
			}
		}
	}

	
}
