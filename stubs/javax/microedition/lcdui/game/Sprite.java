/*
 * Stand-in for MIDP 2.0's Sprite, for running the game in MicroEmulator 2.0.4. It is not part of
 * the MIDlet suite (a phone brings its own Sprite): it is built into target/runx-host.jar, which
 * goes ahead of the emulator on the classpath. The emulator's own Sprite cuts any frame but 0
 * from outside its image in pixel-level collision and throws, so a hit after a jump froze the
 * game. It holds only the members the game calls; the game defines no reference pixel and no
 * collision rectangle, so both are the whole current frame, at its top-left corner.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {

	private final Image image;
	private final int columns;
	private final int frameCount;
	private int frame;

	/** Frames are numbered row by row from the top-left of the image. */
	public Sprite(Image image, int frameWidth, int frameHeight) {
		super(0, 0, frameWidth, frameHeight, true);
		if (frameWidth < 1 || frameHeight < 1 || image.getWidth() % frameWidth != 0
				|| image.getHeight() % frameHeight != 0) {
			throw new IllegalArgumentException("the image is not a whole number of frames");
		}
		this.image = image;
		columns = image.getWidth() / frameWidth;
		frameCount = columns * (image.getHeight() / frameHeight);
	}

	public void setFrame(int index) {
		if (index < 0 || index >= frameCount) {
			throw new IndexOutOfBoundsException("frame " + index + " of " + frameCount);
		}
		frame = index;
	}

	/**
	 * With no setFrameSequence here, this is always the raw frame count. MIDP's Sprite returns the
	 * length of any sequence set by setFrameSequence.
	 */
	public int getFrameSequenceLength() {
		return frameCount;
	}

	public void setRefPixelPosition(int x, int y) {
		setPosition(x, y);
	}

	public int getRefPixelX() {
		return getX();
	}

	public final void paint(Graphics g) {
		if (isVisible()) {
			g.drawRegion(image, frameX(), frameY(), getWidth(), getHeight(), 0, getX(), getY(),
					Graphics.TOP | Graphics.LEFT);
		}
	}

	public final boolean collidesWith(Sprite s, boolean pixelLevel) {
		return s.isVisible() && collides(s.image, s.frameX() - s.getX(), s.frameY() - s.getY(),
				s.getX(), s.getY(), s.getWidth(), s.getHeight(), pixelLevel);
	}

	public final boolean collidesWith(Image other, int x, int y, boolean pixelLevel) {
		return collides(other, -x, -y, x, y, other.getWidth(), other.getHeight(), pixelLevel);
	}

	/**
	 * Whether this sprite meets a w x h area at (x, y) whose screen pixel (px, py) is pixel
	 * (px + dx, py + dy) of other. With pixelLevel, only where both pixels are non-transparent.
	 */
	private boolean collides(Image other, int dx, int dy, int x, int y, int w, int h, boolean pixelLevel) {
		int left = Math.max(getX(), x);
		int top = Math.max(getY(), y);
		int width = Math.min(getX() + getWidth(), x + w) - left;
		int height = Math.min(getY() + getHeight(), y + h) - top;
		if (!isVisible() || width <= 0 || height <= 0) {
			return false;
		}
		if (!pixelLevel) {
			return true;
		}
		int[] mine = pixels(image, left + frameX() - getX(), top + frameY() - getY(), width, height);
		int[] theirs = pixels(other, left + dx, top + dy, width, height);
		for (int i = 0; i < mine.length; i++) {
			if ((mine[i] >>> 24) != 0 && (theirs[i] >>> 24) != 0) {
				return true;
			}
		}
		return false;
	}

	private static int[] pixels(Image image, int x, int y, int width, int height) {
		int[] argb = new int[width * height];
		image.getRGB(argb, 0, width, x, y, width, height);
		return argb;
	}

	private int frameX() {
		return frame % columns * getWidth();
	}

	private int frameY() {
		return frame / columns * getHeight();
	}
}
