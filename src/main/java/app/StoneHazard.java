/*
 * Runs one stone-platform track that scrolls left. Each update draws ground pieces placed from
 * posX and a random layout, draws the chosen obstacle, moves the booster and coin pickups, and
 * picks the player's animation from the flags the latest checkCollision set. Falling between
 * stones plays the splash animation and then ends the game, while touching an obstacle draws a
 * crash. When the last piece reaches the left edge, the layout wraps and is re-randomized. reset
 * restores the start state and is also run by the constructor.
 */
package app;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class StoneHazard {
   private Sprite stoneObstacleSprite;
   private Sprite treeTrunkSprite;
   private Sprite swimmingTubeSprite;
   private Sprite groundSpriteA;
   private Sprite groundSpriteB;
   private Sprite groundSpriteC;
   private Sprite groundSpriteD;
   private Sprite groundSpriteE;
   private Sprite stoneSprite;
   private int stoneHeight;
   private int stoneWidth;
   private int stoneWidthAlt;
   /**
    * Horizontal gap in pixels between consecutive ground pieces, fixed at 160.
    */
   private int gap;
   private int screenWidth;
   private int groundY;
   private boolean hitFlagA;
   /**
    * Set when the player's pixels overlap any obstacle sprite, which leads update to draw a crash.
    */
   private boolean hitFlagB;
   private Random random;
   /**
    * Index of the splash frame to show next; it only advances while the player is falling.
    */
   private int frame;
   private int frameCount;
   private int stoneX;
   private int stoneY;
   private Image stoneImage;
   private GameWorld game;
   private Sprite playerSprite;
   private Graphics graphics;
   private int typeA;
   private int typeB;
   private int offsetX;
   private int variant;
   private int spawnX;
   private int rangeMax;
   private int rangeMin;
   private int posX;
   private int passCount;
   private int scrollOffset;
   private int scrollOffset2;


   public StoneHazard(GameWorld game, int screenW, int groundLevel, Graphics graphics) {
      this.graphics = graphics;
      this.game = game;
      screenWidth = screenW;
      groundY = groundLevel;
      playerSprite = game.playerSprite;
      stoneObstacleSprite = new Sprite(ImageAssets.stoneObstacleImage, ImageAssets.stoneObstacleImage.getWidth(), ImageAssets.stoneObstacleImage.getHeight());
      treeTrunkSprite = new Sprite(ImageAssets.treeTrunkImage, ImageAssets.treeTrunkImage.getWidth(), ImageAssets.treeTrunkImage.getHeight());
      swimmingTubeSprite = new Sprite(ImageAssets.swimmingTubeImage, ImageAssets.swimmingTubeImage.getWidth(), ImageAssets.swimmingTubeImage.getHeight());
      groundSpriteA = new Sprite(ImageAssets.stoneImage, ImageAssets.stoneImage.getWidth(), ImageAssets.stoneImage.getHeight());
      groundSpriteB = new Sprite(ImageAssets.stoneImage2, ImageAssets.stoneImage2.getWidth(), ImageAssets.stoneImage2.getHeight());
      // C and E reuse stoneImage as separate sprites so the same image can be drawn at two
      // positions in one frame.
      groundSpriteC = new Sprite(ImageAssets.stoneImage, ImageAssets.stoneImage.getWidth(), ImageAssets.stoneImage.getHeight());
      groundSpriteE = new Sprite(ImageAssets.stoneImage, ImageAssets.stoneImage.getWidth(), ImageAssets.stoneImage.getHeight());
      groundSpriteD = new Sprite(ImageAssets.stoneImage2, ImageAssets.stoneImage2.getWidth(), ImageAssets.stoneImage2.getHeight());
      stoneImage = ImageAssets.splashSprite;
      stoneHeight = ImageAssets.stoneImage.getHeight();
      stoneWidth = ImageAssets.stoneImage.getWidth();
      stoneWidthAlt = ImageAssets.stoneImage2.getWidth();
      // Frame width is a seventh of the image, so MIDP requires the image width to be a multiple
      // of 7. frameCount then comes out as 7.
      stoneSprite = new Sprite(stoneImage, stoneImage.getWidth() / 7, stoneImage.getHeight());
      // The splash is drawn at a fixed spot six player widths left of the right edge. For example,
      // a 240 px screen and a 30 px player give x = 60.
      stoneX = screenWidth - 6 * this.playerSprite.getWidth();
      stoneY = groundY - stoneHeight + 10;
      frameCount = stoneSprite.getFrameSequenceLength();
      random = new Random();
      gap = 160;
      reset();
   }
   private void randomizeLayout() {
      typeA = random.nextInt(2);
      variant = random.nextInt(2);
      typeB = random.nextInt(3);
      // The obstacle lands this far right of the third stone's reference x. It needs stoneWidth
      // greater than four player widths, or nextInt throws. With stoneWidth 240 and a 30 px player
      // it is nextInt(120) plus the trunk width.
      offsetX = random.nextInt(stoneWidth - 4 * this.playerSprite.getWidth()) + treeTrunkSprite.getWidth();
   }

   private void randomizeSpawn() {
      // Picks from rangeMin inclusive to rangeMax exclusive. After reset with a 240 px screen,
      // that is 960 to 1439.
      spawnX = random.nextInt(rangeMax - rangeMin) + rangeMin;
   }

   public final void checkCollision() {
      // true when the player stands on none of the stones
      if (playerSprite.collidesWith(groundSpriteA, false)) {
         hitFlagA = false;
      } else if (this.playerSprite.collidesWith(groundSpriteB, false)) {
         hitFlagA = false;
      } else if (this.playerSprite.collidesWith(groundSpriteC, false)) {
         hitFlagA = false;
      } else if (this.playerSprite.collidesWith(groundSpriteE, false)) {
         hitFlagA = false;
      } else if (this.playerSprite.collidesWith(groundSpriteD, false)) {
         hitFlagA = false;
      } else {
         hitFlagA = true;
      }
      if (game.playerSprite.collidesWith(stoneObstacleSprite, true)) {
         hitFlagB = true;
      }  else if (game.playerSprite.collidesWith(swimmingTubeSprite, true)) {
         hitFlagB = true;
      }  else if (game.playerSprite.collidesWith(treeTrunkSprite, true)) {
         hitFlagB = true;
      } else {
         hitFlagB = false;
      }
   }

   public final void update() {
      groundSpriteA.setRefPixelPosition( posX , groundY - stoneHeight);
      groundSpriteA.paint(graphics);
      groundSpriteB.setRefPixelPosition( posX + stoneWidth + gap, groundY - stoneHeight);
      groundSpriteB.paint(graphics);
      // typeA 0 puts a stone third with a random obstacle on it; typeA 1 puts a ground piece third
      // with an optional stone obstacle.
      if (typeA == 0) {
         // With stoneWidth 240, stoneWidthAlt 200 and posX 0, A sits at 0, B at 400, C at 760 and
         // E at 1160, each 160 px after the previous piece ends.
         groundSpriteC.setRefPixelPosition( posX + stoneWidth + stoneWidthAlt + 2 * gap, groundY - stoneHeight);
         groundSpriteC.paint(graphics);
         int spriteX = groundSpriteC.getRefPixelX() + offsetX;
         if (typeB == 0) {
            stoneObstacleSprite.setRefPixelPosition(spriteX, groundY - stoneHeight - stoneObstacleSprite.getHeight() + 2);
            stoneObstacleSprite.paint(graphics);
         } else if (typeB == 1) {
            treeTrunkSprite.setRefPixelPosition(spriteX, groundY - stoneHeight - treeTrunkSprite.getHeight() + 10);
            treeTrunkSprite.paint(graphics);
         } else if (typeB == 2) {
            swimmingTubeSprite.setRefPixelPosition(spriteX, groundY - stoneHeight - swimmingTubeSprite.getHeight() + 10);
            swimmingTubeSprite.paint(graphics);
         }

         groundSpriteE.setRefPixelPosition(posX + stoneWidthAlt + 3 * gap + 2 * stoneWidth, groundY - stoneHeight);
         groundSpriteE.paint(graphics);
         // Wraps once E has scrolled to x 0 or less. Because A uses the same image as E, resetting
         // posX to 0 draws A where E just was, so the track looks continuous.
         if (posX <= -(stoneWidthAlt + 3 * gap + 2 * stoneWidth)) {
            posX = 0;
            System.out.println("inside large stones");
            ++passCount;
            randomizeLayout();
         }
      } else if (typeA == 1) {
         groundSpriteD.setRefPixelPosition(posX + stoneWidthAlt + stoneWidth + 2 * gap, groundY - stoneHeight);
         groundSpriteD.paint(graphics);
         int refPixelX = groundSpriteD.getRefPixelX();
         if (variant == 0) {
            // Variant 0 puts the stone obstacle at D's reference x; variant 1 leaves D bare.
            stoneObstacleSprite.setRefPixelPosition(refPixelX, groundY - stoneHeight - ImageAssets.stoneObstacleImage.getHeight() + 2);
            stoneObstacleSprite.paint(graphics);
         }

         groundSpriteE.setRefPixelPosition(posX + 2 * stoneWidthAlt + 3 * gap + stoneWidth, groundY - stoneHeight);
         groundSpriteE.paint(graphics);
         if (posX <= -(2 * stoneWidthAlt + 3 * gap + stoneWidth)) {
            posX = 0;
            ++passCount;
            randomizeLayout();
         }
      }

      // Once the booster has scrolled past the left edge, a fresh spawnX places the next one and
      // the game is told it was shown.
      if (ImageAssets.obstacleOneActive && spawnX + scrollOffset < 0) {
         scrollOffset = 0;
         ImageAssets.obstacleOneActive = false;
         randomizeSpawn();
         game.boosterShown = true;
      }

      // The coin always starts two screen widths ahead of the player.
      if (ImageAssets.obstacleTwoActive && 2 * screenWidth + scrollOffset2 < 0) {
         ImageAssets.obstacleTwoActive = false;
         scrollOffset2 = 0;
         game.coinShown = true;
      }

      if (ImageAssets.obstacleOneActive) {
         game.updateBooster(scrollOffset + spawnX);
      }

      if (ImageAssets.obstacleTwoActive) {
         game.updateCoin(scrollOffset2 + 2 * screenWidth);
      }

      // While jumping, neither flag is acted on, so the player can clear gaps and obstacles.
      if (!game.jumping && !game.doubleJumping) {
         if (hitFlagB) {
            game.drawCrash();
         } else if (hitFlagA) {
            // off the stones: play the splash animation, then reset
            game.stopped = true;
            game.jumping = false;
            // The sound request repeats on every frame of the splash, not just the first.
            game.midlet.soundPlayer.playSound('C');
            stoneSprite.setRefPixelPosition(stoneX, stoneY);
            stoneSprite.setFrame(frame);
            stoneSprite.paint(graphics);
            ++frame;
            // After the last splash frame the game ends. frame returns to 0 so a later fall
            // replays from the start.
            if (frame > frameCount - 1) {
               game.endGameByFall();
               frame = 0;
               game.gameOver = true;
            }
         } else {
            game.drawRunner();
         }
      } else {
         game.drawJumpSprite();
      }

      // Everything moves 7 px plus speedBoost per update. For example, a speedBoost of 3 scrolls
      // 10 px.
      posX -= 7 + game.speedBoost;
      if (ImageAssets.obstacleOneActive) {
         scrollOffset -= 7 + game.speedBoost;
      }

      if (ImageAssets.obstacleTwoActive) {
         scrollOffset2 -= 7 + game.speedBoost;
      }
   }

   public final void reset() {
      hitFlagA = false;
	  hitFlagB = false;
      // The first stone starts 100 px in from the left edge.
      posX = 100;
	  frame = 0;
      passCount = 0;
	  scrollOffset = 0;
	  scrollOffset2 = 0;
	  rangeMax = 6 * screenWidth;
	  rangeMin = 4 * screenWidth;
      ImageAssets.obstacleOneActive = false;
      ImageAssets.obstacleTwoActive = false;
      // Parking the sprites at the origin keeps no position from the previous run.
      stoneObstacleSprite.setRefPixelPosition(0, 0);
      swimmingTubeSprite.setRefPixelPosition(0, 0);
      treeTrunkSprite.setRefPixelPosition(0, 0);
      stoneSprite.setRefPixelPosition(0, 0);
      randomizeLayout();
      typeB = random.nextInt(3);
      randomizeSpawn();
   }
}
