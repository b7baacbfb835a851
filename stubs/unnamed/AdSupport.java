/*
 * Stand-in for the banner-ad and in-app-purchase SDK that the game is built against. It is not
 * that SDK: it draws a plain grey banner with a counter of the ads shown, records taps without
 * opening an advertiser's page, and never takes a payment, so the ads always stay on. Only a
 * test's own code may change its public flags.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class AdSupport implements CommandListener {

	/** Flags for tests only: the ads are on, and the player has not paid. */
	public static boolean adsOn = true;
	public static boolean liteAward = false;
	public static boolean removeAdsOffered = true;
	public static boolean paid = false;

	private static MIDlet midlet;
	private static Displayable mainScreen;
	private static AdSupport listener;
	private static Form exitScreen;
	private static Command exitCommand = new Command("Exit", Command.EXIT, 1);
	private static Command backCommand = new Command("Back", Command.BACK, 2);

	private static int screenWidth, screenHeight;
	private static int bannerWidth, bannerHeight = 50;
	private static boolean topPressed, bottomPressed, opened, held;
	private static int adNumber = 1;

	public AdSupport(MIDlet owner, Displayable main) {
		midlet = owner;
		mainScreen = main;
		listener = this;
	}

	public static boolean isAdEnabled() {
		return adsOn && !paid;
	}

	public static boolean isAdsEnabled() {
		return isAdEnabled();
	}

	public static boolean isShown() {
		return isAdEnabled();
	}

	public static boolean isHidden() {
		return !isAdEnabled();
	}

	public static boolean keepsRefreshingWhenHidden() {
		return false;
	}

	public static int getRefreshInterval() {
		return 30;
	}

	/**
	 * Moves the banners on to the next ad, unless the caller is paused or holds the ad, and
	 * repaints the screen that shows them.
	 */
	public static void refreshAds(boolean paused) {
		if (!paused && !held) {
			adNumber++;
			Displayable shown = Display.getDisplay(midlet).getCurrent();
			if (shown instanceof Canvas) {
				((Canvas) shown).repaint();
			}
		}
	}

	public static void setRefreshing(boolean hold) {
		held = hold;
	}

	// ---- screens ----

	public static void showScreen(Displayable d) {
		Display.getDisplay(midlet).setCurrent(d);
	}

	public static void attach(Displayable d) {
		showScreen(d);
	}

	public static void attachGame(Displayable d) {
		showScreen(d);
	}

	public static void showExitScreen(Displayable d) {
		showScreen(d);
	}

	public static void showMainScreen() {
		showScreen(mainScreen);
	}

	public static Displayable getExitScreen() {
		if (exitScreen == null) {
			exitScreen = new Form("Exit");
			exitScreen.append("Leave " + midlet.getAppProperty("MIDlet-Name") + "?");
			exitScreen.addCommand(exitCommand);
			exitScreen.addCommand(backCommand);
			exitScreen.setCommandListener(listener);
		}
		return exitScreen;
	}

	public void commandAction(Command c, Displayable d) {
		if (c == exitCommand) {
			midlet.notifyDestroyed();
		} else {
			showMainScreen();
		}
	}

	public static void showAbout() {
		showAlert("About", midlet.getAppProperty("MIDlet-Name") + " " + midlet.getAppProperty("MIDlet-Version")
				+ "\n" + midlet.getAppProperty("MIDlet-Vendor"));
	}

	/** Billing is not available here: the purchase is never made and the ads stay on. */
	public static void removeAds() {
		showAlert("Remove Ads", "The purchase was not made. The ads stay on.");
	}

	private static void showAlert(String title, String text) {
		Display.getDisplay(midlet).setCurrent(new Alert(title, text, null, AlertType.INFO), mainScreen);
	}

	public static boolean isRemoveAdsAvailable() {
		return removeAdsOffered;
	}

	public static boolean hasLiteAward() {
		return liteAward;
	}

	public static String getLiteAwardLabel() {
		return "Lite Award";
	}

	// ---- banner geometry: one banner size, the full screen width and 50 high until set ----

	public static void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	public static void setBanner(int width, int height, int x, int y) {
		setScreenSize(width, height);
	}

	public static void setArea(int width, int height, int x, int y) {
		setScreenSize(width, height);
	}

	public static void setAdArea(int width, int height, int x, int y) {
		setScreenSize(width, height);
	}

	public static void setSize(int width, int height) {
		bannerWidth = width;
		bannerHeight = height;
	}

	public static void setTopAdSize(int width, int height) {
		setSize(width, height);
	}

	public static void setBottomAdSize(int width, int height) {
		setSize(width, height);
	}

	public static void setBannerOffset(int width, int height) {
		setSize(width, height);
	}

	public static int getWidth() {
		return bannerWidth > 0 ? bannerWidth : screenWidth;
	}

	public static int getHeight() {
		return bannerHeight;
	}

	public static int getTopAdWidth() {
		return getWidth();
	}

	public static int getTopAdHeight() {
		return getHeight();
	}

	public static int getBottomAdWidth() {
		return getWidth();
	}

	public static int getBottomAdHeight() {
		return getHeight();
	}

	public static int getBannerOffset() {
		return getWidth();
	}

	public static int getBannerHeight() {
		return getHeight();
	}

	// ---- drawing ----

	public static void drawTopAd(Graphics g) {
		drawBanner(g, 0, topPressed);
	}

	public static void drawBottomAd(Graphics g) {
		drawBanner(g, screenHeight - bannerHeight, bottomPressed);
	}

	public static void paint(Graphics g) {
		drawTopAd(g);
	}

	public static void paintBanner(Graphics g) {
		drawTopAd(g);
	}

	private static void drawBanner(Graphics g, int y, boolean pressed) {
		g.setColor(pressed ? 0x505050 : 0xA0A0A0);
		g.fillRect(0, y, getWidth(), bannerHeight);
		g.setColor(0xFFFFFF);
		g.drawString("Ad " + adNumber, getWidth() / 2, y + bannerHeight / 2 - g.getFont().getHeight() / 2,
				Graphics.TOP | Graphics.HCENTER);
	}

	// ---- taps: recorded; a real SDK would open the advertiser's page ----

	public static void setPressed(boolean pressed) {
		topPressed = pressed;
	}

	public static void setTopAdPressed(boolean pressed) {
		topPressed = pressed;
	}

	public static void setBottomAdPressed(boolean pressed) {
		bottomPressed = pressed;
	}

	public static void click() {
		opened = true;
	}

	public static void onTap() {
		opened = true;
	}

	public static void openTopAd() {
		opened = true;
	}

	public static void openBottomAd() {
		opened = true;
	}

	public static void openLiteAward() {
		opened = true;
	}

	public static boolean isOpened() {
		return opened;
	}
}
