/*
 * Scrolls one ground obstacle at a time from just past the right edge toward the left, along with
 * an occasional booster and coin whose positions it passes to GameWorld. It also picks which
 * player animation GameWorld draws each frame. The constructor builds one sprite per obstacle
 * image and calls reset, which derives every spawn range from screenWidth and draws the first
 * random positions. Each frame, checkCollision sets the static collided flag, and updateAndPaint
 * reads it, paints, recycles whatever scrolled off and advances the offsets. The booster and coin
 * move only while their shared ImageAssets flags are set.
 */
package app;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class ObstacleSpawner {
	private Sprite obstacleA;
	private Sprite obstacleB;
	private Sprite obstacleD;
	private Sprite obstacleC;
	private int screenWidth;
	private int groundY;
	/**
	 * Static, so every reader shares one result; it holds the outcome of the latest checkCollision
	 * until reset clears it.
	 */
	public static boolean collided;
	private Random random;
	private GameWorld world;
	private Sprite player;
	private Graphics graphics;
	/**
	 * spawnX stays fixed for an obstacle's lifetime; its screen x is spawnX plus scrollOffset,
	 * which only decreases until the obstacle is recycled.
	 */
	private int spawnX;
	private int spawnMaxX;
	private int spawnMinX;
	private int floatMax;
	private int floatMin;
	private int floatY;
	private int boosterX = -30;
	private int boosterMaxX;
	private int boosterMinX;
	private int variant;
	/**
	 * Each offset starts at 0 and only decreases; an item's screen x is its base position plus its
	 * offset.
	 */
	private int scrollOffset;
	private int secondOffset;
	private int boosterOffset;
	private int offsetY;
	private int drawX;



	/**
	 * Reads world.playerSprite, so GameWorld must have set it already, and the four ImageAssets
	 * obstacle images must be loaded because each sprite takes its frame size from them.
	 */
	public ObstacleSpawner(GameWorld world, int screenWidth, int groundY, Graphics graphics) {
		this.graphics = graphics;
		this.world = world;
		this.screenWidth = screenWidth;
		this.groundY = groundY;
		this.player = world.playerSprite;

		this.obstacleA = new Sprite(ImageAssets.obstacleImageA, ImageAssets.obstacleImageA.getWidth(), ImageAssets.obstacleImageA.getHeight());
		this.obstacleB = new Sprite(ImageAssets.obstacleImageB, ImageAssets.obstacleImageB.getWidth(), ImageAssets.obstacleImageB.getHeight());
		this.obstacleC = new Sprite(ImageAssets.obstacleImageC, ImageAssets.obstacleImageC.getWidth(), ImageAssets.obstacleImageC.getHeight());
		this.obstacleD = new Sprite(ImageAssets.obstacleImageD, ImageAssets.obstacleImageD.getWidth(), ImageAssets.obstacleImageD.getHeight());
		this.random = new Random();

		// reset runs last because it repositions the sprites created above.
		this.reset();
	}

	/**
	 * Chooses the next obstacle: variants 0 to 3 select one of the four sprites, and 4 selects the
	 * hanging tyres. spawnX includes both bounds, for example 270..330 when screenWidth is 240.
	 */
	private void randomizeX() {
		this.variant = this.random.nextInt(5);
		this.spawnX = this.random.nextInt(this.spawnMaxX - this.spawnMinX + 1) + this.spawnMinX;
	}

	private void randomizeY() {
		// The drawn value is discarded; only the generator advances.
		this.random.nextInt(5);
		this.floatY = this.random.nextInt(this.floatMax - this.floatMin + 1) + this.floatMin;
	}
	
	private void randomizeBoosterX()
    {
        // Upper bound is exclusive; boosterMaxX must stay above boosterMinX or nextInt throws. With
        // screenWidth 240, boosterX falls in 1080..1319.
        boosterX = random.nextInt(boosterMaxX - boosterMinX) + boosterMinX;
    }

	/**
	 * Tests are checked every frame against all four sprites regardless of variant, so unused
	 * sprites rely on their last position; the hanging tyres count only for variant 4.
	 */
	public final void checkCollision() {
		// Pixel-level tests against each sprite's frame; the first match sets the flag and skips
		// the remaining tests.
		if (this.player.collidesWith(this.obstacleA, true)) {
			collided = true;
		} else if (this.player.collidesWith(this.obstacleB, true)) {
			collided = true;
		} else if (this.player.collidesWith(this.obstacleC, true)) {
			collided = true;
		} else if (this.player.collidesWith(this.obstacleD, true)) {
			collided = true;
		} else if (this.variant == 4 && this.player.collidesWith(ImageAssets.tyreImage2, this.spawnX +scrollOffset-10 , this.groundY - this.player.getHeight() - ImageAssets.tyreImage2.getHeight(), true)) {
			collided = true;
		} else if (this.variant == 4 && this.player.collidesWith(ImageAssets.tyreImage1, this.spawnX +scrollOffset-10, this.groundY - this.player.getHeight() - ImageAssets.tyreImage1.getHeight(), true)) {
			collided = true;
		} else {
			collided = false;
		}
	}

	/**
	 * True only while a tyre obstacle's x lies between screenWidth/2+20 and screenWidth-30, which
	 * is 140..210 on a 240-wide screen.
	 */
	public final boolean isTargetReached() {
		if (this.spawnX + scrollOffset <= this.screenWidth - 30 && this.spawnX + scrollOffset >= this.screenWidth / 2 + 20 && this.variant == 4) {
			return true;
		}
		return false;
	}

	/**
	 * Draws the current obstacle, runs the player state step, recycles obstacles that scrolled
	 * off, then scrolls everything left by 7 plus speedBoost.
	 */
	public final void updateAndPaint() {
		// One screen x for this frame, shared by all four sprite cases and the tyre drawing.
		this.drawX = this.spawnX + scrollOffset;
		switch (this.variant) {
		case 0: {
			this.obstacleA.setRefPixelPosition(this.drawX, this.groundY - this.player.getHeight() + 16);
			this.obstacleA.paint(this.graphics);
			break;
		}
		case 1: {
			this.obstacleB.setRefPixelPosition(this.drawX, this.groundY - ImageAssets.obstacleImageB.getWidth() / 2 + 4);
			this.obstacleB.paint(this.graphics);
			break;
		}
		
		case 2: {
			this.obstacleC.setRefPixelPosition(this.drawX, this.groundY - ImageAssets.obstacleImageC.getWidth() / 2 + 10);
			this.obstacleC.paint(this.graphics);
			break;
			
		}	
		case 3: {
			this.obstacleD.setRefPixelPosition(this.drawX, this.groundY - ImageAssets.obstacleImageD.getWidth() / 4 + 6);
			this.obstacleD.paint(this.graphics);
			break;
		}	
		
				
		}
		// The first tyre is drawn before the player and the second tyre and the rope after it, so
		// the player appears between them.
		if (this.variant == 4) {
			this.graphics.drawImage(ImageAssets.tyreImage1, this.spawnX +scrollOffset-10, this.groundY - this.player.getHeight() - ImageAssets.tyreImage1.getHeight(), Graphics.TOP | Graphics.LEFT);
		}
		// The roll takes priority over any new hit.
		if (this.world.effectActive) {
			this.world.drawEffect();
		} else if (this.world.jumping || this.world.doubleJumping) {
			// While airborne only the hanging tyre can be hit.
			if (collided && this.variant == 4) {
				this.world.drawCrash();
			} else {
				this.world.drawJumpSprite();
			}
		} else if (collided && this.variant != 1) {
			this.world.drawCrash();
		}else if (collided && this.variant == 1) {
			this.world.endGameByFall();
		} else {
			this.world.drawRunner();
		}
		// Once the obstacle's x reaches -50, a new variant and spawnX are drawn and the offset
		// restarts. For example, spawnX 300 at 7 px per frame is recycled after 50 steps (300 -
		// 350 = -50).
		if (this.spawnX + scrollOffset <= -50) {
			this.randomizeX();
			this.scrollOffset = 0;
		}
		
		if (floatY <= -50) {
			this.randomizeY();
			this.offsetY = 0;
		}
		// The booster is retired once its x turns negative; a fresh boosterX is drawn for its next
		// appearance, and GameWorld is told through boosterShown.
		if (ImageAssets.obstacleOneActive && boosterX + boosterOffset < 0) {
            boosterOffset = 0;
            ImageAssets.obstacleOneActive = false;
            this.randomizeBoosterX();
           
               world.boosterShown = true;
           }
           // The coin always enters at 2*screenWidth and is retired once that plus its offset
           // drops below 0. On a 240-wide screen that is 480 px, or 69 steps of 7 px.
           if (ImageAssets.obstacleTwoActive && 2 * screenWidth + secondOffset < 0) {
        	   ImageAssets.obstacleTwoActive = false; 
               secondOffset = 0;      
                 world.coinShown = true;                        
      }
          

 		// Positions are passed after the retire checks, so an item retired this frame is not
 		// updated.
 		if (ImageAssets.obstacleOneActive) {
 			this.world.updateBooster(boosterX + boosterOffset);
         }

  		if (ImageAssets.obstacleTwoActive) {
  			this.world.updateCoin(2 * screenWidth + secondOffset);
          }

		
		if (variant == 4) {
            graphics.drawImage(ImageAssets.tyreImage2, spawnX + scrollOffset - 10, groundY - player.getHeight() - ImageAssets.tyreImage2.getHeight(), Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(ImageAssets.ropeImage, spawnX + scrollOffset + 18, -18, Graphics.TOP | Graphics.LEFT);
        }

		// Scroll step for this frame; speedBoost adds to the base of 7 px.
		this.scrollOffset -= 7 + this.world.speedBoost;

		// An inactive item's offset stays frozen at the 0 set by reset or retirement, so its next
		// activation starts from its base position.
		if (ImageAssets.obstacleOneActive) {
            boosterOffset -= 7 + world.speedBoost;
        }
 		if (ImageAssets.obstacleTwoActive) {
			secondOffset -= 7 + world.speedBoost;
		}
 		
	}

	/**
	 * Restores a new-game state: clears the collision and shared flags, zeroes the offsets,
	 * recomputes the ranges from screenWidth and draws new random positions.
	 */
	public final void reset() {
		collided = false;
		this.scrollOffset = 0;
		this.offsetY = 0;
		this.secondOffset = 0;
		// With screenWidth 240, the spawn range is 270..330, the float range 390..450 and the
		// booster range 1080..1320 (upper bound exclusive).
		this.spawnMaxX = this.screenWidth + this.screenWidth / 4 + 30;
		this.spawnMinX = this.screenWidth + 30;
		this.floatMin = this.screenWidth + this.screenWidth / 2 + 30;
		this.floatMax = 7 * this.screenWidth / 4 + 30;
		this.boosterMaxX = 5 * screenWidth + screenWidth / 2;
        this.boosterMinX = 4 * screenWidth + screenWidth / 2;
        // These flags live on ImageAssets and are shared, so reset clears them for every reader.
        ImageAssets.obstacleOneActive =false;
        ImageAssets.obstacleTwoActive =false;
        this.drawX = -20;
			this.boosterX = -30;
		this.boosterOffset = 0;
		this.spawnX = 0;
		// The sprites stay at the origin until their variant is first drawn.
		this.obstacleA.setRefPixelPosition(0, 0);
		this.obstacleC.setRefPixelPosition(0, 0);
		this.obstacleB.setRefPixelPosition(0, 0);
		this.obstacleD.setRefPixelPosition(0, 0);
		this.randomizeX();
		this.randomizeY();
		this.randomizeBoosterX();
	}
}
