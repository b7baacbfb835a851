/*
 * Runs the city hazard track, which shows one obstacle at a time at posX + scrollOffset. Variants
 * 0 to 3 are ground objects and variant 4 is the hanging tyre pair with its rope. checkCollision
 * sets hitByPlayer, and update draws the obstacle, chooses the player's animation and scrolls the
 * booster and coin offsets. Once the obstacle passes x -10 during play, a new variant and distance
 * are picked. isInPassZone tells callers when the tyre lies in a band right of screen centre.
 */
package app;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TyreHazard {
	private Sprite dustBinSprite;
	private Sprite trafficConeSprite;
	private Sprite manHoleSprite;
	private Sprite barrierSprite;
	private int screenWidth;
	private int groundY;
	private boolean hitByPlayer;
	private Random random;
	private Image heightImage;
	private GameWorld game;
	private Sprite playerSprite;
	private Graphics graphics;
	private int posX;
	private int maxGap;
	private int minGap;
	private int spawnX = -10;
	private int rangeMax;
	private int rangeMin;
	private int variant;
	private int scrollOffset;
	private int scrollOffset2;
	private int scrollOffset3;

	public TyreHazard(GameWorld game, int screenW, int groundLevel, Graphics graphics) {
		this.graphics = graphics;
		this.game = game;
		this.screenWidth = screenW;
		this.groundY = groundLevel;
		playerSprite = game.playerSprite;
		dustBinSprite = new Sprite(ImageAssets.dustBinImage, ImageAssets.dustBinImage.getWidth(), ImageAssets.dustBinImage.getHeight());
		trafficConeSprite = new Sprite(ImageAssets.trafficConeImage, ImageAssets.trafficConeImage.getWidth(), ImageAssets.trafficConeImage.getHeight());
		manHoleSprite = new Sprite(ImageAssets.manHoleImage, ImageAssets.manHoleImage.getWidth(), ImageAssets.manHoleImage.getHeight());
		barrierSprite = new Sprite(ImageAssets.barrierImage, ImageAssets.barrierImage.getWidth(), ImageAssets.barrierImage.getHeight());
		heightImage = ImageAssets.splashSprite;
		random = new Random();
		reset();
	}

	private void randomizeGap() {
		// Variants 0-3 draw one obstacle sprite; variant 4 draws the hanging tyre pair and rope
		// instead.
		variant = random.nextInt(5);
		// Inclusive range thanks to the +1. A 240 px screen gives 240 to 360 px ahead.
		posX = random.nextInt(maxGap - minGap + 1) + minGap;
	}

	private void randomizeSpawn() {
		// The range is one screen wide. A 240 px screen gives 1080 to 1319 after reset.
		spawnX = random.nextInt(rangeMax - rangeMin) + rangeMin;
	}

	public final void checkCollision() {
		if (playerSprite.collidesWith(dustBinSprite, true)) {
			hitByPlayer = true;
		} else if (playerSprite.collidesWith(trafficConeSprite, true)) {
			hitByPlayer = true;
		} else if (playerSprite.collidesWith(manHoleSprite, true)) {
			hitByPlayer = true;
		} else if (playerSprite.collidesWith(barrierSprite, true)) {
			hitByPlayer = true;
		} else if (variant == 4 && playerSprite.collidesWith(ImageAssets.tyreImage2, posX + scrollOffset - 10, groundY - heightImage.getHeight() - ImageAssets.tyreImage2.getHeight(), true)) {
			hitByPlayer = true;
		} else if (variant == 4 && playerSprite.collidesWith(ImageAssets.tyreImage1, posX + scrollOffset - 10, groundY - heightImage.getHeight() - ImageAssets.tyreImage1.getHeight(), true)) {
			hitByPlayer = true;
		} else {
			hitByPlayer = false;
		}
	}

	public final boolean isInPassZone() {
		// For a 240 px screen, x must lie between 150 and 210 inclusive and the tyre variant must
		// be showing.
		return posX + scrollOffset <= screenWidth - 30 && posX + scrollOffset >= screenWidth / 2 + 30 && variant == 4;
	}

	public final void update() {
		int drawX = posX + scrollOffset;

		switch (variant) {
		case 0:
			// Each sprite gets its own vertical nudge from the shared baseline groundY minus the
			// splash height; the manhole sits lowest, 34 px below it.
			dustBinSprite.setRefPixelPosition(drawX, groundY - heightImage.getHeight() - 8);
			dustBinSprite.paint(graphics);
			break;
		case 1:
			trafficConeSprite.setRefPixelPosition(drawX, groundY - heightImage.getHeight() + 2);
			trafficConeSprite.paint(graphics);
			break;
		case 2:
			barrierSprite.setRefPixelPosition(drawX, groundY - heightImage.getHeight() - 5);
			barrierSprite.paint(graphics);
			break;
		case 3:
			manHoleSprite.setRefPixelPosition(drawX, groundY - heightImage.getHeight() + 34);
			manHoleSprite.paint(graphics);
			break;
		}

		if (variant == 4) {
			graphics.drawImage(ImageAssets.tyreImage1, posX + scrollOffset - 10, groundY - heightImage.getHeight() - ImageAssets.tyreImage1.getHeight(), Graphics.TOP | Graphics.LEFT);
		}

		// The roll takes priority; player reactions below run only while no roll is playing.
		if (game.effectActive) {
			game.drawEffect();
		} else if (!game.jumping && !game.doubleJumping) {
			// The manhole, variant 3, ends the game as a fall, while other ground obstacles draw a
			// crash.
			if (hitByPlayer && variant != 3) {
				game.drawCrash();
			} else if (hitByPlayer && variant == 3) {
				game.endGameByFall();
			} else {
				game.drawRunner();
			}
		} else if (hitByPlayer && variant == 4) {
			game.drawCrash();
		} else {
			game.drawJumpSprite();
		}

		// A new obstacle is chosen only during play; otherwise the current one keeps scrolling off
		// screen.
		if (posX + scrollOffset <= -10 && GameWorld.isPlaying) {
			randomizeGap();
			scrollOffset = 0;
		}

		if (ImageAssets.obstacleOneActive && spawnX + scrollOffset3 < 0) {
			scrollOffset3 = 0;
			ImageAssets.obstacleOneActive = false;
			randomizeSpawn();
			game.boosterShown = true;
		}

		if (ImageAssets.obstacleTwoActive && 2 * screenWidth + scrollOffset2 < 0) {
			ImageAssets.obstacleTwoActive = false;
			scrollOffset2 = 0;
			game.coinShown = true;
		}

		if (ImageAssets.obstacleOneActive) {
			game.updateBooster(scrollOffset3 + spawnX);
		}

		if (ImageAssets.obstacleTwoActive) {
			game.updateCoin(scrollOffset2 + 2 * screenWidth);
		}

		// The front tyre and rope are drawn after the booster and coin, so they appear over them,
		// while tyreImage1 was drawn before.
		if (variant == 4) {
			graphics.drawImage(ImageAssets.tyreImage2, posX + scrollOffset - 10, groundY - heightImage.getHeight() - ImageAssets.tyreImage2.getHeight(), Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(ImageAssets.ropeImage, posX + scrollOffset + 18, 2, Graphics.TOP | Graphics.LEFT);
		}

		scrollOffset -= 7 + game.speedBoost;
		if (ImageAssets.obstacleOneActive) {
			scrollOffset3 -= 7 + game.speedBoost;
		}
		if (ImageAssets.obstacleTwoActive) {
			scrollOffset2 -= 7 + game.speedBoost;
		}
	}

	public final void reset() {
		hitByPlayer = false;
		scrollOffset = 0;
		scrollOffset2 = 0;
		maxGap = 3 * screenWidth / 2;
		minGap = screenWidth;
		rangeMax = 7 * screenWidth;
		rangeMin = 6 * screenWidth + screenWidth / 2;
		scrollOffset3 = 0;
		// These later assignments replace the pair above, so spawnX ranges over 4.5 to 5.5 screen
		// widths.
		rangeMax = 5 * screenWidth + screenWidth / 2;
		rangeMin = 4 * screenWidth + screenWidth / 2;
		ImageAssets.obstacleOneActive = false;
		ImageAssets.obstacleTwoActive = false;
		spawnX = -30;
		randomizeGap();
		randomizeSpawn();
		dustBinSprite.setRefPixelPosition(0, 0);
		trafficConeSprite.setRefPixelPosition(0, 0);
		manHoleSprite.setRefPixelPosition(0, 0);
		barrierSprite.setRefPixelPosition(0, 0);
	}
}
