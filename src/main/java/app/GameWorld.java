/*
 * Runs a side-scrolling runner game on a full-screen canvas. A thread started in showNotify loops
 * in run: it draws parallax background layers, lets the current level's scene object update
 * obstacles and check collisions, draws the HUD and the pause/back buttons, then flushes and
 * sleeps. pointerPressed sets jump, double-jump and effect flags, and updateJump and the drawing
 * methods act on them in later frames. The scene objects call back into updateBooster, updateCoin,
 * drawRunner, drawEffect, drawCrash, endGameByFall and drawJumpSprite. The crash and fall paths
 * set gameOver and stopped, which ends the loop and opens the level screen. Each level's best
 * distance is stored in the MIDlet's score store as one '@'-joined string.
 */
package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdSupport;

/**
 * The Main game class which handles the game engine and implements runnable class..
 */
public final class GameWorld extends GameCanvas implements Runnable {

    /**
     * Off-screen buffer from getGraphics; it is also passed to each scene object's constructor, so
     * everything drawn this frame appears together at flushGraphics.
     */
    private Graphics graphics;
    MyMidlet midlet;
    /**
     * Static and set in the constructor; every layout calculation in this class depends on these
     * values.
     */
    private static int screenWidth, screenHeight;
    /**
     * Height of the meter icon; it places both the icon and the speed meter bar.
     */
    private static int meterHeight;

    /**
     * Horizontal scroll positions of the three background layers; they decrease while playing and
     * wrap back to -screenWidth.
     */
    private int bgOffsetFar, bgOffsetNear, bgOffsetMid;
    /**
     * Size of the pause image, used to center the play/pause button and to hit-test taps on it.
     */
    private int titleWidth, titleHeight;
    Font font;

    /**
     * Set when the booster is picked up and consumed on the next drawn frame, where it lowers
     * speedLevel by one and restarts levelTicks.
     */
    private boolean bonusPending;
    /**
     * false means a coin was just collected; the next drawn frame adds 100 to distance and sets
     * this back to true, so each coin pays once.
     */
    private boolean bonusAwarded;
    /**
     * Set by a tap in the city pass zone or at the green target; drawEffect plays the flash
     * animation and then clears it.
     */
    public boolean effectActive;

    /**
     * Tracks the pause button together with isPlaying: latched and paused means the next tap
     * resumes, unlatched and playing means the next tap pauses.
     */
    private static boolean pauseLatched = false;
    /**
     * Static; while false, run stops counting frames, scrolling and checking collisions, but it
     * keeps drawing buttons and flushing.
     */
    public static boolean isPlaying = true;
    /**
     * Each pickup is collectable once per run; resetGame sets both back to true.
     */
    public boolean boosterShown, coinShown;

    /**
     * Ends the run loop. Whether the level screen then appears depends on stopped.
     */
    public boolean gameOver;
    private int frameCounter;
    /**
     * Rises by one every 15 playing frames and by 100 for each coin.
     */
    int distance;

    /**
     * setupScene creates only the scene object that matches the current level, and run uses only
     * that one.
     */
    StoneHazard waterScene;
    /**
     * Lets run draw the scene on the first pass even when paused; it is cleared once a frame has
     * been drawn.
     */
    private static boolean firstFrame = true;

    private LevelMenuCanvas gameOverScreen;
    TyreHazard cityScene;
    ObstacleSpawner greenScene;

    /**
     * Best distances per level, filled by loadBestScores and rewritten by saveBestScore.
     */
    public int bestCityDistance;
    public int bestGreenDistance;
    public int bestWaterDistance;

    /**
     * playerY is the jumping sprite's vertical reference; it equals groundY when standing.
     * hudOffset pushes the HUD down 30 px when the ad was shown at construction.
     */
    private int playerY, hudOffset;
    /**
     * speedLevel goes up once every 20 distance units and ends the game at 5; frameTicks counts
     * playing frames and paces distance.
     */
    private int speedLevel, frameTicks;
    /**
     * Amount removed from the green meter bar, computed from speedLevel.
     */
    private int progressWidth;

    /**
     * Counts distance units since the last speed-up; the booster resets it to 0.
     */
    private int levelTicks = 1;
    /**
     * Added to the scroll speeds and to the jump step, so a higher value makes the game faster.
     */
    public int speedBoost;

    /**
     * Phase flags for the single jump: rising until the peak, then falling to the ground.
     */
    private boolean jumpFalling = false;
    private boolean jumpRising = true;

    boolean jumping = false;
    boolean doubleJumping = false;
    /**
     * Phase flags for the double jump. updateJump sets these to rising whenever a single jump is
     * running.
     */
    private boolean doubleJumpFalling;
    private boolean doubleJumpRising = true;

    /**
     * Counts drawEffect calls during an effect. A tap starts a jump only while it is 0.
     */
    private int animTicks;
    /**
     * Set by a crash or fall; it blocks further collision checks and touch control.
     */
    public boolean stopped = false;

    /**
     * runnerSprite has 8 frames for running, playerSprite has 2 frames for jumping, and
     * crashSprite has 7 frames from the rolling sheet.
     */
    public Sprite runnerSprite, playerSprite, crashSprite;
    private Sprite flashSprite, dustSprite, smokeSprite;
    private int runnerX;
    private int groundY, runnerFrame, runnerFrameCount;
    private Image tempImage; // Reusable holder for the sprite sheet being loaded

    /**
     * The player, flash and crash sprites all share runnerX's column; flashX is reset to it
     * whenever the effect animation wraps.
     */
    private int playerX, effectFrame, effectFrameCount, crashX, flashY, flashX;
    private int dustFrame, dustFrameCount, smokeFrameCount, smokeFrame;
    /**
     * In the constructor menuX and menuY only serve as scratch values for placing the dust and
     * smoke sprites. upperBound and lowerBound are the peak heights of the double and single jump,
     * and jumpStep is the pixels moved per frame.
     */
    private int menuX, menuY, upperBound, lowerBound, jumpStep;
    /**
     * Last touch position. pointerReleased moves it off-screen to -10 so the back button's hover
     * image clears.
     */
    private int pointerX, pointerY;
    private Thread gameThread;
    private String savedScores;

    /**
     * Needs ImageAssets loaded and midlet.scoreStore available, since both are used here.
     */
    protected GameWorld(MyMidlet midlet) {
        // false keeps key events delivered to the canvas as usual.
        super(false);
        this.midlet = midlet;
        this.gameOverScreen = new LevelMenuCanvas(this.midlet);

        setFullScreenMode(true);

        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        screenWidth = getWidth();
        screenHeight = getHeight();
        meterHeight = ImageAssets.meterIcon.getHeight();
        graphics = getGraphics();

        bgOffsetFar = 0;
        titleWidth = ImageAssets.pauseImage.getWidth();
        titleHeight = ImageAssets.pauseImage.getHeight();

        // Initialize Runner
        tempImage = ImageAssets.runningPose;
        // The sheet is split into 8 equal frames across its width; for example a 400 px sheet
        // gives 50 px frames.
        runnerSprite = new Sprite(tempImage, tempImage.getWidth() / 8, tempImage.getHeight());
        // Six frame widths from the right edge; with a 240 px screen and 30 px frames this is x =
        // 60.
        runnerX = screenWidth - 6 * runnerSprite.getWidth();
        runnerFrameCount = runnerSprite.getFrameSequenceLength();

        // Initialize Player Jumper
        tempImage = ImageAssets.jumpingPose;
        playerSprite = new Sprite(tempImage, tempImage.getWidth() / 2, tempImage.getHeight());
        playerX = screenWidth - 6 * runnerSprite.getWidth();

        // Initialize Crash/Effect Sprite
        tempImage = ImageAssets.rollingPose;
        // Two sprites on one 7-frame sheet, so the crash pose and the flash effect keep separate
        // positions and frames.
        crashSprite = new Sprite(tempImage, tempImage.getWidth() / 7, tempImage.getHeight());
        flashSprite = new Sprite(tempImage, tempImage.getWidth() / 7, tempImage.getHeight());

        flashX = screenWidth - 6 * runnerSprite.getWidth();
        // Flash height: above the runner image by half a tyre's height plus two 10 px margins.
        flashY = screenHeight - ImageAssets.runningPose.getHeight() - 10 - ImageAssets.tyreImage1.getHeight() / 2 - 10;
        crashX = screenWidth - 6 * runnerSprite.getWidth();
        // groundY is still 0 at this point; setupScene and resetGame set the real crash and runner
        // heights later.
        crashSprite.setRefPixelPosition(runnerX, groundY);
        effectFrameCount = crashSprite.getFrameSequenceLength();

        // Initialize Dust Sprite
        tempImage = ImageAssets.collisionImage;
        // Two-frame dust sheet; drawCrash cycles it and wraps back to frame 0.
        dustSprite = new Sprite(tempImage, tempImage.getWidth() / 2, tempImage.getHeight());

        menuX = screenWidth - 5 * runnerSprite.getWidth();
        menuY = screenHeight - tempImage.getHeight() - ImageAssets.stoneImage.getHeight() + 10;
        dustSprite.setRefPixelPosition(menuX, menuY);
        dustFrameCount = dustSprite.getFrameSequenceLength();

        // Initialize Smoke Sprite
        tempImage = ImageAssets.collisionStarImage;
        // Frame width equals the whole image width, so the smoke sprite has one frame.
        smokeSprite = new Sprite(tempImage, tempImage.getWidth(), tempImage.getHeight());

        menuX = screenWidth - 6 * runnerSprite.getWidth();
        menuY = screenHeight - tempImage.getHeight() - ImageAssets.stoneImage.getHeight() + 10;
        // Smoke sits one runner height above the dust position.
        smokeSprite.setRefPixelPosition(menuX, menuY - runnerSprite.getHeight());
        smokeFrameCount = smokeSprite.getFrameSequenceLength();

        loadBestScores();
        // The ad's visibility is checked once, here; hudOffset is not recomputed later.
        if (AdSupport.isShown()) {
            hudOffset = 30;
            return;
        }
        hudOffset = 0;
    }

    /**
     * Creates the current level's scene and puts the runner on that level's ground line; on the
     * water level the ground is also raised by a stone's height. Must run before run, which calls
     * the scene object without a null check.
     */
    public final void setupScene() {
        if (LevelSelector.currentLevel == LevelSelector.waterLevel) {
            waterScene = new StoneHazard(this, screenWidth, screenHeight, graphics);
            groundY = screenHeight - ImageAssets.runningPose.getHeight() - ImageAssets.stoneImage.getHeight() - 5;
            runnerSprite.setRefPixelPosition(runnerX, groundY);
        } else if (LevelSelector.currentLevel == LevelSelector.cityLevel) {
            groundY = screenHeight - ImageAssets.runningPose.getHeight() - 14;
            runnerSprite.setRefPixelPosition(runnerX, groundY);
            cityScene = new TyreHazard(this, screenWidth, screenHeight, graphics);
        } else if (LevelSelector.currentLevel == LevelSelector.greenLevel) {
            groundY = screenHeight - ImageAssets.runningPose.getHeight() - 14;
            runnerSprite.setRefPixelPosition(runnerX, groundY);
            greenScene = new ObstacleSpawner(this, screenWidth, screenHeight, graphics);
        }
    }

    /**
     * Each pass draws the background, lets the scene update and check collisions, then draws the
     * HUD, advances the game state and buttons, and finally flushes and sleeps. It loops until
     * gameOver is set.
     */
    public final void run() {
        String distanceText;
        String bestText;

        while (!gameOver) {
            if (isPlaying) {
                frameTicks++;
                // Meter step is a twentieth of the screen width. At 240 px each level removes 12
                // px, so at speedLevel 5 it removes 60 px, the full screenWidth/4 bar.
                progressWidth = (screenWidth / 4 / 5) * speedLevel;
            }

            // While paused after the first frame, the old scene stays in the buffer and only the
            // buttons below are redrawn over it.
            if (!isPlaying && !firstFrame) {
                // Skip drawing scene if paused and not initializing
            } else {
                if (LevelSelector.currentLevel == LevelSelector.waterLevel) {
                    // Each layer is drawn twice, side by side, so a scrolled offset still covers
                    // the screen; the layers are drawn back to front.
                    graphics.drawImage(ImageAssets.waterLayer, bgOffsetNear, 0, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(ImageAssets.waterLayer, bgOffsetNear + ImageAssets.waterLayer.getWidth(), 0, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(ImageAssets.farBackgroundImage, bgOffsetFar, 0, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(ImageAssets.farBackgroundImage, bgOffsetFar + ImageAssets.farBackgroundImage.getWidth(), 0, Graphics.TOP | Graphics.LEFT);
                    graphics.setColor(0);

                    // Once the current run passes the stored best, the live distance is shown as
                    // Best. Nothing is shown while both the best and the distance are 0.
                    if (distance > bestWaterDistance) {
                        bestText = new StringBuffer("Best: ").append(distance).toString();
                        // The x position comes from the width of a padded "Distance:" string, so
                        // the Best and Distance lines start in the same column.
                        graphics.drawString(bestText, screenWidth - font.stringWidth("Distance:        ") - 17, titleHeight / 2 + hudOffset, Graphics.TOP | Graphics.LEFT);
                    } else if (bestWaterDistance != 0) {
                        bestText = new StringBuffer("Best: ").append(bestWaterDistance).toString();
                        graphics.drawString(bestText, screenWidth - font.stringWidth("Distance:        ") - 17, titleHeight / 2 + hudOffset, Graphics.TOP | Graphics.LEFT);
                    }
                } else if (LevelSelector.currentLevel == LevelSelector.cityLevel) {
                    graphics.drawImage(ImageAssets.waterLayer, bgOffsetNear, 0, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(ImageAssets.waterLayer, bgOffsetNear + ImageAssets.waterLayer.getWidth(), 0, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(ImageAssets.cityLayer2, bgOffsetMid, 0, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(ImageAssets.cityLayer2, bgOffsetMid + ImageAssets.cityLayer2.getWidth(), 0, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(ImageAssets.cityLayer3, bgOffsetFar, 0, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(ImageAssets.cityLayer3, bgOffsetFar + ImageAssets.cityLayer3.getWidth(), 0, Graphics.TOP | Graphics.LEFT);
                    graphics.setColor(0);

                    if (distance > bestCityDistance) {
                        bestText = new StringBuffer("Best: ").append(distance).toString();
                        graphics.drawString(bestText, screenWidth - font.stringWidth("Distance:        ") - 17, titleHeight / 2 + hudOffset, Graphics.TOP | Graphics.LEFT);
                    } else if (bestCityDistance != 0) {
                        bestText = new StringBuffer("Best: ").append(bestCityDistance).toString();
                        graphics.drawString(bestText, screenWidth - font.stringWidth("Distance:        ") - 17, titleHeight / 2 + hudOffset, Graphics.TOP | Graphics.LEFT);
                    }
                } else if (LevelSelector.currentLevel == LevelSelector.greenLevel) {
                    graphics.drawImage(ImageAssets.waterLayer, bgOffsetNear, 0, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(ImageAssets.waterLayer, bgOffsetNear + ImageAssets.waterLayer.getWidth(), 0, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(ImageAssets.greenLayer2, bgOffsetMid, 0, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(ImageAssets.greenLayer2, bgOffsetMid + ImageAssets.greenLayer2.getWidth(), 0, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(ImageAssets.greenLayer3, bgOffsetFar, 0, Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(ImageAssets.greenLayer3, bgOffsetFar + ImageAssets.greenLayer3.getWidth(), 0, Graphics.TOP | Graphics.LEFT);
                    graphics.setColor(0);
                    if (bestGreenDistance < distance) {
                        bestText = new StringBuffer("Best: ").append(distance).toString();
                        graphics.drawString(bestText, screenWidth - font.stringWidth("Distance:        ") - 17, titleHeight / 2 + hudOffset, Graphics.TOP | Graphics.LEFT);
                    } else if (bestGreenDistance != 0) {
                        bestText = new StringBuffer("Best: ").append(bestGreenDistance).toString();
                        graphics.drawString(bestText, screenWidth - font.stringWidth("Distance:        ") - 17, titleHeight / 2 + hudOffset, Graphics.TOP | Graphics.LEFT);
                    }
                }

                if (LevelSelector.currentLevel == LevelSelector.waterLevel) {
                    // animTicks is zeroed before the water scene updates, which keeps the
                    // tap-to-jump gate open on this level.
                    animTicks = 0;
                    waterScene.update();
                    // Collisions are checked only while playing and not stopped, so a paused or
                    // finished run cannot register another hit.
                    if (!stopped && isPlaying) {
                        waterScene.checkCollision();
                    }
                } else if (LevelSelector.currentLevel == LevelSelector.cityLevel) {
                    cityScene.update();
                    if (!stopped && isPlaying) {
                        cityScene.checkCollision();
                    }
                } else if (LevelSelector.currentLevel == LevelSelector.greenLevel) {
                    // The green scene does its update and drawing in one call.
                    greenScene.updateAndPaint();
                    if (!stopped && isPlaying) {
                        greenScene.checkCollision();
                    }
                }

                graphics.setColor(0);
                graphics.setFont(font);
                distanceText = new StringBuffer("Distance: ").append(distance).toString();
                // Placed one font height below the Best line's area; the meter icon sits at the
                // top left.
                graphics.drawString(distanceText, screenWidth - font.stringWidth("Distance:        ") - 17, 25 + font.getHeight() + hudOffset, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(ImageAssets.meterIcon, 25, meterHeight / 2 + 5 + hudOffset, Graphics.HCENTER | Graphics.VCENTER);

                if (!bonusAwarded) {
                    bonusAwarded = true;
                    distance += 100;
                }

                // Booster effect: one step is given back on the meter, speedBoost goes up, and the
                // next speed-up needs another 20 distance units.
                if (bonusPending) {
                    bonusPending = false;
                    levelTicks = 0;
                    speedBoost++;
                    speedLevel--;
                }

                graphics.setColor(255, 0, 0);
                // A full-length red bar with a green bar drawn over it; the green bar shrinks by
                // progressWidth as speedLevel rises.
                graphics.fillRoundRect(meterHeight + 10, meterHeight / 2 + hudOffset, screenWidth / 4, 10, 10, 10);
                graphics.setColor(0, 255, 0);
                graphics.fillRoundRect(meterHeight + 10, meterHeight / 2 + hudOffset, (screenWidth / 4) - progressWidth, 10, 10, 10);
                firstFrame = false;
            }

            if (isPlaying) {
                // These checks override the accumulated boost: level 3 forces it to 1, level 4 to
                // 0, and level 5 saves the best score and ends the run through the stopped path.
                if (speedLevel == 3) {
                    speedBoost = 1;
                } else if (speedLevel == 4) {
                    speedBoost = 0;
                } else if (speedLevel == 5) {
                    saveBestScore();
                    gameOver = true;
                    stopped = true;
                }

                // The far layer moves 7 px per frame, the mid layer 3 and the near layer 2, each
                // plus the boost.
                bgOffsetFar -= 7 + speedBoost;
                bgOffsetMid -= 3 + speedBoost;
                bgOffsetNear -= 2 + speedBoost;

                updateJump();

                // All three wrap tests use waterLayer's width. For example, with a 480 px layer on
                // a 240 px screen, an offset at or below -720 jumps back to -240.
                if (bgOffsetFar <= -(2 * ImageAssets.waterLayer.getWidth() - screenWidth)) {
                    bgOffsetFar = -screenWidth;
                }
                if (bgOffsetNear <= -(2 * ImageAssets.waterLayer.getWidth() - screenWidth)) {
                    bgOffsetNear = -screenWidth;
                }
                if (bgOffsetMid <= -(2 * ImageAssets.waterLayer.getWidth() - screenWidth)) {
                    bgOffsetMid = -screenWidth;
                }

                // frameTicks starts at 1, so distance goes up on frames 15, 30 and so on. A
                // speed-up happens when levelTicks reaches a multiple of 20, which also sets both
                // obstacle flags in ImageAssets.
                if (frameTicks % 15 == 0) {
                    distance++;
                    levelTicks++;

                    if (levelTicks % 20 == 0) {
                        speedBoost++;
                        speedLevel++;
                        ImageAssets.obstacleOneActive = true;
                        ImageAssets.obstacleTwoActive = true;
                    }
                }
            }

            // Draw Buttons
            if (!isPlaying) {
                // Play and pause icons share one position; the play icon shows that tapping
                // resumes.
                graphics.drawImage(ImageAssets.playImage, screenWidth / 2 - titleWidth / 2, 5 + hudOffset, Graphics.TOP | Graphics.LEFT);
            } else {
                graphics.drawImage(ImageAssets.pauseImage, screenWidth / 2 - titleWidth / 2, 5 + hudOffset, Graphics.TOP | Graphics.LEFT);
            }

            // The back button appears only while paused. Its highlighted image shows while the
            // last press lies inside its bounds.
            if (pointerX > screenWidth - ImageAssets.backImage2.getWidth() && pointerX < screenWidth && pointerY > screenHeight - ImageAssets.backImage2.getHeight() && pointerY < screenHeight && !isPlaying) {
                graphics.drawImage(ImageAssets.backImage, screenWidth - ImageAssets.backImage2.getWidth(), screenHeight - ImageAssets.backImage2.getHeight(), Graphics.TOP | Graphics.LEFT);
            } else if (!isPlaying) {
                graphics.drawImage(ImageAssets.backImage2, screenWidth - ImageAssets.backImage2.getWidth(), screenHeight - ImageAssets.backImage2.getHeight(), Graphics.TOP | Graphics.LEFT);
            }

            // The ad area is reapplied every frame and its height is capped at 30, matching
            // hudOffset.
            if (AdSupport.isShown()) {
                AdSupport.setArea(screenWidth, screenHeight, 0, screenHeight - 2);
                if (AdSupport.getHeight() > 30) {
                    AdSupport.setSize(AdSupport.getWidth(), 30);
                }
                AdSupport.paint(graphics);
            }

            flushGraphics();
            firstFrame = false;
            frameCounter++;

            try {
                // Base 15 ms frame delay. drawRunner, drawEffect and updateJump add their own
                // sleeps, so the real frame time changes with speed level and effects.
                Thread.sleep(15L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only a crash, speed level 5 or endGameByFall set stopped and lead back to the level
        // screen. The back button sets gameOver alone and handles navigation itself in
        // pointerReleased.
        if (gameOver && stopped) {
            // Holds the final crash or fall frame on screen for 800 ms before switching screens.
            try {
                Thread.sleep(800L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            gameThread = null;
            // The game-over sound plays only if the game was not paused.
            if (isPlaying) {
                midlet.soundPlayer.playSound('G');
            }
            midlet.mainMenu.showScreen(gameOverScreen);
        }
    }

    /**
     * A scene calls this with the booster's x; it is drawn at a fixed height of screenHeight/3 -
     * 10 and hit-tested by bounding box against the jumping sprite.
     */
    public final void updateBooster(int posX) {
        if (boosterShown) {
            graphics.drawImage(ImageAssets.boosterImage, posX, screenHeight / 3 - 10, Graphics.TOP | Graphics.LEFT);
        }
        // The booster is used once: boosterShown is cleared on the first overlap.
        if (playerSprite.collidesWith(ImageAssets.boosterImage, posX, screenHeight / 3 - 10, false) && boosterShown) {
            midlet.soundPlayer.playSound('B');
            bonusPending = true;
            boosterShown = false;
        }
    }

    /**
     * Tested only while the coin is visible. A hit hides the coin and clears bonusAwarded, and run
     * then adds 100 to distance.
     */
    public final void updateCoin(int posX) {
        if (coinShown) {
            graphics.drawImage(ImageAssets.coinImage, posX, screenHeight / 3 - 10, Graphics.TOP | Graphics.LEFT);
            if (playerSprite.collidesWith(ImageAssets.coinImage, posX, screenHeight / 3 - 10, false)) {
                if (coinShown) {
                    coinShown = false;
                    midlet.soundPlayer.playSound('B');
                }
                bonusAwarded = false;
            }
        }
    }

    /**
     * At speed levels 3 and 4 this sleeps an extra 15 ms. The animation advances only while
     * playing, cycling frames 0 to 7 for the 8-frame sheet and then back to 0.
     */
    public final void drawRunner() {
        if (speedLevel == 3 || speedLevel == 4) {
            try {
                Thread.sleep(15L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        graphics.drawImage(ImageAssets.shadowImage, runnerX - 2, screenHeight - 10, Graphics.TOP | Graphics.LEFT);

        runnerSprite.setFrame(runnerFrame);
        runnerSprite.paint(graphics);

        if (isPlaying) {
            runnerFrame++;
            if (runnerFrame > runnerFrameCount - 1) {
                runnerFrame = 0;
            }
        }
    }

    /**
     * Sleeps 15 ms on each call. animTicks counts calls even when no effect is running, and an
     * active effect ends once it passes 14. effectFrame wraps over the 7 frames and puts flashX
     * back at the runner column.
     */
    public final void drawEffect() {
        try {
            Thread.sleep(15L);
        } catch (Exception e) {
            e.printStackTrace();
        }

        animTicks++;
        if (effectFrame > effectFrameCount - 1) {
            effectFrame = 0;
            flashX = screenWidth - 6 * runnerSprite.getWidth();
        }

        if (effectActive) {
            flashSprite.setRefPixelPosition(flashX, flashY - 5);
            flashSprite.setFrame(effectFrame);
            flashSprite.paint(graphics);
            effectFrame++;
            if (animTicks > 14) {
                animTicks = 0;
                effectActive = false;
            }
        }
    }

    /**
     * Plays the hit sound, draws crash frame 5 with the dust and smoke frames, and sets stopped
     * and gameOver, so run exits after the current frame. The best score is saved here.
     */
    public final void drawCrash() {
        midlet.soundPlayer.playSound('H');
        stopped = true;
        crashSprite.setRefPixelPosition(crashX, groundY);
        crashSprite.setFrame(5);
        crashSprite.paint(graphics);

        if (dustFrame > dustFrameCount - 1) {
            dustFrame = 0;
        }
        if (smokeFrame > smokeFrameCount - 1) {
            smokeFrame = 0;
        }

        dustSprite.setFrame(dustFrame);
        dustSprite.paint(graphics);
        dustFrame++;

        smokeSprite.setFrame(smokeFrame);
        smokeSprite.paint(graphics);
        smokeFrame++;

        saveBestScore();
        gameOver = true;
    }

    /**
     * Plays the fall sound, waits 50 ms, then ends the run through the stopped path so run shows
     * the level screen.
     */
    public final void endGameByFall() {
        midlet.soundPlayer.playSound('S');
        try { Thread.sleep(50L); } catch (Exception e) {
            e.printStackTrace();
        }
        stopped = true;
        saveBestScore();
        gameOver = true;
    }

    /**
     * Shows jump frame 1 only while a single or double jump is running.
     */
    public final void drawJumpSprite() {
        if (jumping || doubleJumping) {
            playerSprite.setFrame(1);
            playerSprite.paint(graphics);
        }
    }

    /**
     * Clears all per-run state and sets each level's ground line and jump peaks; call it before
     * starting a run. For a 320 px city screen the double-jump peak is y = 96 and the single-jump
     * peak is y = 150; a smaller y is higher on screen.
     */
    public final void resetGame() {
        graphics.setColor(0);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        bgOffsetFar = 0;
        levelTicks = 0;
        gameOver = false;
        effectActive = false;
        isPlaying = true;
        jumping = false;
        doubleJumping = false;
        distance = 0;
        speedBoost = 0;
        progressWidth = 0;
        stopped = false;
        speedLevel = 0;
        runnerFrame = 0;
        effectFrame = 0;
        animTicks = 0;
        firstFrame = true;
        pauseLatched = false;
        effectFrame = 0;
        crashX = runnerX;
        frameCounter = 0;
        boosterShown = true;
        coinShown = true;
        bonusPending = false;
        // true here means no coin bonus is pending at the start.
        bonusAwarded = true;
        // Starting at 1 means the first distance step comes after 14 more playing frames.
        frameTicks = 1;
        dustFrame = 0;
        smokeFrame = 0;
        // Overrides the runnerX value set a few lines above; both are the same column when
        // computed this way.
        crashX = screenWidth - 6 * runnerSprite.getWidth();
        if (LevelSelector.currentLevel == LevelSelector.waterLevel) {
            groundY = screenHeight - ImageAssets.runningPose.getHeight() - ImageAssets.stoneImage.getHeight() + 8;
            upperBound = screenHeight / 4 - 30;
            lowerBound = screenHeight / 4 - 10;
        } else if (LevelSelector.currentLevel == LevelSelector.cityLevel) {
            groundY = screenHeight - ImageAssets.runningPose.getHeight() - 10;
            upperBound = screenHeight / 3 - 10;
            lowerBound = screenHeight / 2 - 10;
        } else if (LevelSelector.currentLevel == LevelSelector.greenLevel) {
            groundY = screenHeight - ImageAssets.runningPose.getHeight() - 10;
            upperBound = screenHeight / 3 - 10;
            lowerBound = screenHeight / 2 - 10;
        }
        // The player starts standing, which is the condition pointerPressed checks before allowing
        // a jump.
        playerY = groundY;
        runnerSprite.setRefPixelPosition(runnerX, groundY);
        playerSprite.setRefPixelPosition(playerX, playerY);
    }

    /**
     * Called once per playing frame. At speed levels 3 and 4 on the city and green levels it
     * sleeps 60 ms and lowers both peaks near mid-screen, leaving jumpStep unchanged; otherwise
     * jumpStep becomes 7 + speedBoost, for example 8 with a boost of 1.
     */
    private void updateJump() {
        if (speedLevel == 3 || speedLevel == 4) {
            if (LevelSelector.currentLevel != LevelSelector.waterLevel) {
                try {
                    Thread.sleep(60L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                upperBound = screenHeight / 2;
                lowerBound = (screenHeight / 2) + 20;
            } else {
                try {
                    Thread.sleep(5L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jumpStep = 7 + speedBoost;
            }
        } else {
            try {
                Thread.sleep(5L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            jumpStep = 7 + speedBoost;
        }
        // Single jump: it rises by jumpStep until at or above lowerBound, then falls until within
        // one step of the ground, then snaps to groundY and resets its flags. For example, with
        // groundY 250, lowerBound 150 and step 7 it rises for 15 frames.
        if (jumping && !doubleJumping) {
            // Keeps the double-jump phase ready to start rising when a tap converts this jump.
            doubleJumpFalling = false;
            doubleJumpRising = true;

            if (playerY > lowerBound && jumpRising) {
                playerY -= jumpStep;
            } else if (playerY <= lowerBound && jumpRising) {
                jumpRising = false;
                jumpFalling = true;
            } else if (playerY < groundY - jumpStep && jumpFalling) {
                playerY += jumpStep;
            } else {
                jumping = false;
                doubleJumping = false;
                playerY = groundY;
                jumpFalling = false;
                jumpRising = true;
            }
        } else if (!jumping && doubleJumping) {
            jumpFalling = false;
            jumpRising = true;

            if (playerY > upperBound && doubleJumpRising) {
                playerY -= jumpStep;
            } else if (playerY <= upperBound && doubleJumpRising) {
                doubleJumpRising = false;
                doubleJumpFalling = true;
            } else if (playerY < groundY - jumpStep && doubleJumpFalling) {
                playerY += jumpStep;
            } else {
                doubleJumping = false;
                jumping = false;
                playerY = groundY;
                doubleJumpFalling = false;
                doubleJumpRising = true;
            }
        }
        // The sprite is repositioned on every call, even when standing.
        playerSprite.setRefPixelPosition(playerX, playerY);
    }

    /**
     * Taps on the ad strip or the pause button do not move the player. Other taps while playing
     * trigger the effect, a jump or a double jump, and taps on the pause button toggle pause.
     */
    protected final void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;

        if (AdSupport.isShown()) {
            if (pointerX > 0 && pointerX < getWidth() && pointerY > 0 && pointerY < AdSupport.getHeight()) {
                if (AdSupport.isShown()) {
                    AdSupport.setPressed(true);
                }
            } else {
                AdSupport.setPressed(false);
            }
        }

        // The top-strip test uses AdSupport.getHeight() whether or not the ad is shown.
        if ((pointerX > 0 && pointerX < getWidth() && pointerY > 0 && pointerY < AdSupport.getHeight())
                || (pointerX > (screenWidth / 2 - titleWidth / 2) && pointerX < (screenWidth / 2 + titleWidth / 2) && pointerY > 5 + hudOffset && pointerY < 5 + ImageAssets.playImage.getHeight() + hudOffset)) {
            // Touches on the ad banner or the pause button do not control the player
        } else if (pointerX > 0 && pointerX < screenWidth && pointerY > 0 && pointerY < screenHeight && !stopped && isPlaying) {

            // In the city pass zone or at the green target, a tap from the ground starts the
            // effect animation instead of a jump.
            if (LevelSelector.currentLevel == LevelSelector.cityLevel && cityScene.isInPassZone() && playerY == groundY) {
                effectActive = true;
            } else if (LevelSelector.currentLevel == LevelSelector.greenLevel && greenScene.isTargetReached() && playerY == groundY) {
                effectActive = true;
            } else if (animTicks == 0) {
                if (!jumping && playerY == groundY) {
                    jumping = true;
                    doubleJumping = false;
                } else if (jumping && playerY < groundY - 25 && playerY > screenHeight / 3) {
                    doubleJumping = true;
                    jumping = false;
                }
            }

            // The jump sound plays for every tap in this branch, even when no jump starts.
            midlet.soundPlayer.playSound('J');
        }

        // The early return stops the resume from falling through and pausing again in the same
        // call.
        if (pointerX > (screenWidth / 2 - titleWidth / 2) && pointerX < (screenWidth / 2 + titleWidth / 2) && pointerY > 5 + hudOffset && pointerY < 5 + ImageAssets.playImage.getHeight() + hudOffset) {
            if (pauseLatched && !isPlaying) {
                pauseLatched = false;
                isPlaying = true;
                return;
            }
            if (!pauseLatched && isPlaying) {
                pauseLatched = true;
                isPlaying = false;
            }
        }
    }

    /**
     * A release on the ad strip pauses the game and clicks the ad. A release on the back button
     * while paused leaves to the main menu.
     */
    protected final void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;

        // The game is paused and latched, so the next tap on the pause button resumes.
        if (AdSupport.isShown() && pointerX > 0 && pointerX < getWidth() && pointerY > 0 && pointerY < AdSupport.getHeight()) {
            if (AdSupport.isShown()) {
                isPlaying = false;
            }
            pauseLatched = true;
            AdSupport.click();
            AdSupport.setPressed(false);
        }

        if (pointerX > screenWidth - ImageAssets.backImage2.getWidth()
                && pointerX < screenWidth
                && pointerY > screenHeight - ImageAssets.backImage2.getHeight()
                && pointerY < screenHeight
                && !isPlaying) {
            // Setting gameOver without stopped ends the loop in run without showing the level
            // screen, because navigation happens here.
            gameThread = null;
            gameOver = true;
            midlet.mainMenu.screenState = midlet.mainMenu.stateMenu;
            midlet.mainMenu.showScreen(midlet.mainMenu);
        }
        // Moves the pointer off-screen so the back button's highlight clears.
        pointerX = -10;
        pointerY = -10;
    }

    /**
     * A new game thread starts only when isPlaying is true. hideNotify sets it false, so being
     * hidden and shown again does not start it by itself.
     */
    protected final void showNotify() {
        if (isPlaying) {
            gameThread = new Thread(this);
            gameThread.start();
        }
        // While the ad is shown, the menu canvas is unpaused, its timer restarted, and it is
        // queued on the display thread through callSerially.
        if (AdSupport.isShown()) {
            MenuCanvas.paused = false;
            midlet.mainMenu.startTimer();
            midlet.display.callSerially(midlet.mainMenu);
        }
    }

    /**
     * Pauses and latches the game whenever the canvas is hidden. If the run has already ended, the
     * buffer is also cleared to black.
     */
    protected final void hideNotify() {
        if (AdSupport.isShown()) {
            MenuCanvas.paused = true;
        }
        if (!AdSupport.isOpened() && AdSupport.isShown()) {
            midlet.mainMenu.stopTimer();
        }

        if (gameOver) {
            gameThread = null;
            graphics.setColor(0);
            graphics.fillRect(0, 0, getWidth(), getHeight());
        }

        pauseLatched = true;
        isPlaying = false;
    }

    /**
     * Reloads the stored bests first, so the other two levels' values are current when the record
     * is rewritten. Only a new best for the current level clears the history and saves
     * "city@green@water". For example, a green run of 80 with "120@45@300" stored saves
     * "120@80@300"; otherwise nothing is written.
     */
    public final void saveBestScore() {
        if (LevelSelector.currentLevel == LevelSelector.greenLevel) {
            String scoreData;
            loadBestScores();
            if (distance > bestGreenDistance) {
                bestGreenDistance = distance;
                midlet.scoreStore.clearHistory();
                scoreData = new StringBuffer(String.valueOf(bestCityDistance)).append("@").append(bestGreenDistance).append("@").append(bestWaterDistance).toString();
                midlet.scoreStore.saveScore(scoreData);
                return;
            }
        } else if (LevelSelector.currentLevel == LevelSelector.cityLevel) {
            String scoreData;
            loadBestScores();
            if (distance > bestCityDistance) {
                bestCityDistance = distance;
                midlet.scoreStore.clearHistory();
                scoreData = new StringBuffer(String.valueOf(bestCityDistance)).append("@").append(bestGreenDistance).append("@").append(bestWaterDistance).toString();
                midlet.scoreStore.saveScore(scoreData);
                return;
            }
        } else if (LevelSelector.currentLevel == LevelSelector.waterLevel) {
            String scoreData;
            loadBestScores();
            if (distance > bestWaterDistance) {
                bestWaterDistance = distance;
                midlet.scoreStore.clearHistory();
                scoreData = new StringBuffer(String.valueOf(bestCityDistance)).append("@").append(bestGreenDistance).append("@").append(bestWaterDistance).toString();
                midlet.scoreStore.saveScore(scoreData);
            }
        }
    }

    /**
     * loadScore fills the static HighScoreStore.lastScore, which is read here. The three fields
     * keep their previous values when the string is not parsed.
     */
    public final void loadBestScores() {
        midlet.scoreStore.loadScore();
        savedScores = HighScoreStore.lastScore;
        // The stored record is three integers joined by '@' in the order city, green, water.
        // For example, "120@45@300" gives bestCityDistance = 120, bestGreenDistance = 45 and
        // bestWaterDistance = 300. Parsing assumes exactly two separators and numeric fields;
        // anything else makes Integer.parseInt throw NumberFormatException.
        if (savedScores != "") {
            // The fields are read from the right: water after the last '@', green between the two,
            // and city before the first.
            int lastAtIndex = savedScores.lastIndexOf('@');
            bestWaterDistance = Integer.parseInt(savedScores.substring(lastAtIndex + 1, savedScores.length()));

            int firstAtIndex = savedScores.indexOf("@");
            bestGreenDistance = Integer.parseInt(savedScores.substring(firstAtIndex + 1, savedScores.lastIndexOf('@')));

            bestCityDistance = Integer.parseInt(savedScores.substring(0, savedScores.indexOf("@")));
        }
    }
}
