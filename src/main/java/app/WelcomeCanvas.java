package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdSupport;

/**
 * Welcome screen shown at start: first the logo with the site address,
 * then the splash image, after which the next screen is shown.
 */

public final class WelcomeCanvas extends Canvas {

	private Timer timer;
	private int paintCount = 0;
	private Font font;
	private String siteUrl;

	public WelcomeCanvas(MyMidlet parent) {
		try {
			setFullScreenMode(true);
			this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
					Font.SIZE_LARGE);

			timer = new Timer();

			siteUrl = "www.studio.example";

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("WelcomeScreen class --------------");
		}
	}

	/**
	 * Draws the logo for the first ticks, then the splash image, and moves
	 * on at the ninth paint.
	 */
	public final void paint(Graphics g) {
		
		// The paint count drives the phases: paints 1 to 4 show the logo, 5 to 8 the splash image,
		// and paint 9 is just a black screen that moves on. At one repaint a second, each image
		// stays about four seconds.
		paintCount++;
		System.out.println(paintCount);
		
		// Clear the screen to black
		g.setColor(0);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		// Draw Image
		if (paintCount < 5) {
			//--- for the logo
			g.drawImage(ImageAssets.logoImage, this.getWidth() / 2,
					this.getHeight() / 2 ,Graphics.HCENTER | Graphics.VCENTER);
			
			g.setFont(this.font);
			g.setColor(255, 255, 255);
			g.drawString(siteUrl, (this.getWidth() / 2) - (font.stringWidth(siteUrl) / 2), this.getHeight()-(font.getHeight())-30,Graphics.TOP | Graphics.LEFT);

		} else if (paintCount > 4 && paintCount < 9) {
			g.drawImage(ImageAssets.splashImage, this.getWidth() / 2,
					this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
		}

		// The timer is cancelled before moving on, so that no further paints push the count past
		// 9.
		if (paintCount == 9) { 
			System.out.println("inside this");
			cancelTimer();
			
			// move on to the next screen
			AdSupport.showMainScreen();
		}
	}

	/**
	 * This method stops the timer used for the refresh task.
	 */
	private void cancelTimer() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
	}

	protected final void showNotify() {

		// hideNotify cancels and nulls the timer, and a cancelled Timer cannot schedule again, so
		// a new one is made here.
		if (this.timer == null) {
			// reinitialise if null
			this.timer = new Timer();
		}
		// The first repaint comes after 100 ms, then one every second.
		this.timer.schedule(new RepaintTask(this), 100, 1000);
	}

	protected final void hideNotify() {
		cancelTimer();
	}

}
