package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdSupport;

/**
 * Responsible for managing and rendering the level
 * selection menu.
 *
 * This class:
 * - Displays available levels
 * - Retrieves and shows high scores
 * - Handles touch and keyboard input
 * - Tracks selected level
 */
public final class LevelSelector {

    /** Total number of levels */
    private int itemCount;

    /** Stores selected level index */
    public int selected = 0;

    /** Reference to main menu */
    private MenuCanvas owner;

    /** Constants for different levels */
    public static int cityLevel = 0;
    /**
     * The level IDs run city 0, green 1, water 2, but menu slot 0 is green and slot 1 is city, as
     * enterLevel and the labels show.
     */
    public static int greenLevel = 1;

    public static int waterLevel = 2;

    /** Stores current selected level */
    public static int currentLevel;

    /** Display text for menu options */
    private String[] labels;

    /** X position of the current level item */
    private int itemX;

    /** Stores touch/pointer coordinates */
    private int pointerX;

    /**
     * Both start at 0, which matches no tile or back-button area, so nothing is selected before
     * the first touch.
     */
    private int pointerY;

    /** Loads images only once per session */
    private static boolean cityLoaded;
    /**
     * Static, so each level's images are loaded at most once per run, even if loading failed.
     */
    private static boolean greenLoaded;
    private static boolean waterLoaded;

    /**
     * Constructor initializes state
     */
    LevelSelector(MenuCanvas owner) {
        // itemCount must not exceed the length of the ImageAssets theme arrays, which drawMenu
        // indexes by slot.
        this.owner = owner;
        selected = 0;
        itemCount = 3;
    }

    /**
     * Draws reactive level selection menu
     *
     * Single source of truth for layout & touch hit-testing
     */
    public void drawMenu(Graphics g) {

        // Scores are re-read on every draw, so the labels show the latest values.
        owner.midlet.scoreScreen.loadBestScores();
        labels = new String[3];

        // Labels follow the menu slot order: green, city, water.
        labels[0] = String.valueOf(owner.midlet.scoreScreen.bestGreenDistance);

        labels[1] = String.valueOf(owner.midlet.scoreScreen.bestCityDistance);

        labels[2] = String.valueOf(owner.midlet.scoreScreen.bestWaterDistance);

        g.setColor(0x000000);

        g.fillRect(0, 0, owner.width, owner.height);

        g.drawImage(ImageAssets.splashImage, owner.width / 2, owner.height / 2, Graphics.VCENTER | Graphics.HCENTER );

        int levelSpacing = 0;

        // Centres the row of tiles, all assumed as wide as tile 0's dim image, then shifts it 5
        // pixels left.
        itemX =(owner.width/2)-((itemCount*(ImageAssets.themeImagesDim[0].getWidth()+levelSpacing))/2)-5;

        for (int i = 0; i < itemCount; i++) {

        	// Each tile's height is taken from its own image, while its width is tile 0's.
        	// A key-chosen tile stays highlighted; a press clears the selection in onPointerPress.
        	if ( selected == i || pointerX > itemX && pointerX < itemX + ImageAssets.themeImagesDim[0].getWidth() && pointerY > owner.height/2-ImageAssets.themeImages[i].getHeight()/2

            && pointerY < owner.height/2+ImageAssets.themeImages[i].getHeight()/2) {

        		selected = i;

        		g.drawImage(ImageAssets.themeImages[i], itemX,owner.height/2-(ImageAssets.themeImages[i].getHeight()/2), Graphics.LEFT | Graphics.TOP );

            } else {

            g.drawImage(ImageAssets.themeImagesDim[i], itemX,owner.height/2-(ImageAssets.themeImages[i].getHeight()/2), Graphics.LEFT | Graphics.TOP);

            System.out.println("ycords are***************" +(owner.height/2-(ImageAssets.themeImages[i].getHeight()/2)));

            }

            // Draw the high scores text

            g.setColor(255, 255, 255);

            g.setFont(owner.midlet.scoreScreen.font);

            g.drawString(labels[i], itemX + (ImageAssets.themeImages[i].getWidth() / 2) - owner.midlet.scoreScreen.font.stringWidth(labels[i])/2, owner.height/2+ImageAssets.themeImages[0].getHeight()/2, Graphics.LEFT | Graphics.TOP);

            // Steps to the next tile; levelSpacing is 0, so the tiles touch.
            itemX= itemX + ImageAssets.themeImagesDim[0].getWidth();

        }

         // The back rectangle sits topPadding above the bottom edge, and the same rectangle is
         // tested in onPointerRelease.
         if (pointerX > owner.width - ImageAssets.backImage2.getWidth() && pointerX < owner.width && pointerY > owner.height - ImageAssets.backImage2.getHeight() - owner.topPadding

                  && pointerY < owner.height - owner.topPadding) {

              g.drawImage(ImageAssets.backImage, owner.width - ImageAssets.backImage2.getWidth(), owner.height - ImageAssets.backImage2.getHeight() - owner.topPadding,

                          Graphics.LEFT | Graphics.TOP);
              // Returning early skips drawing the unpressed image over the pressed one.
              return;

          }
                     g.drawImage(ImageAssets.backImage2, owner.width - ImageAssets.backImage2.getWidth(), owner.height - ImageAssets.backImage2.getHeight() - owner.topPadding,

                                 Graphics.LEFT | Graphics.TOP);
        
    }


    /**
     * Pointer press event
     */
    protected void onPointerPress(int x, int y) {
        pointerX = x;

        pointerY = y;

        selected = -1;

    }

    /**
     * Pointer release event
     */
    protected void onPointerRelease(int x, int y) {
        // The hit test uses the coordinates from drawMenu's last pass, through selected.
        pointerX = x;

        pointerY = y;

        if ( pointerX > owner.width - ImageAssets.backImage2.getWidth() && pointerX < owner.width && pointerY > owner.height - ImageAssets.backImage2.getHeight() - owner.topPadding

            && pointerY < owner.height - owner.topPadding) {

            System.out.println("----back---");

            owner.screenState = owner.stateMenu;

            owner.selectedIndex =  - 1;

            owner.showScreen(owner);

        }

        // Starts a level if the last draw left a tile selected, unless the release was on back.
        else enterLevel();

        // Moves the pointer off-screen and clears the selection, so the next draw highlights none.
        pointerX =  - 10;

        pointerY =  - 10;

        selected = -1;

    }

    /**
     * Handles key press events.
     * @param keyCode keyboard code
     */
    public void onKey(int keyCode) {
        switch (keyCode) {
        // The first code of each pair is a negative key code, the second its number key. Right and
        // left wrap around the three slots.
        case -4:case Canvas.KEY_NUM6:

                selected++;

                if (selected > itemCount - 1) {

                selected = 0;

            }

            break;

        case -3:case Canvas.KEY_NUM4:

        selected--;

        // Wraps from the first slot, or from no selection, to the last.
        if (selected < 0) {

            selected = itemCount - 1;

        }

        break;

        case -5:case Canvas.KEY_NUM5:

        enterLevel();

        break;

        // Back from the keypad, without clearing selectedIndex, unlike the pointer path.
        case -7:

        System.out.println("--back");

        owner.screenState = owner.stateMenu;

        owner.showScreen(owner);

        break;

        }

    }


    /**
     * Loads selected level resources and starts gameplay.
     */
    private void enterLevel() {
        // Slot 0 is the green level.
        if (selected == 0) {

            currentLevel = greenLevel;

            if (!greenLoaded) {
                
                try {
                	
                	// The resource paths contain spaces and must match the JAR entries exactly.
                	ImageAssets.greenLayer2 = Image.createImage("/Green vally/Layer-2.png");
                    ImageAssets.greenLayer3 = Image.createImage("/Green vally/Layer-3.png");
                    
                    ImageAssets.obstacleImageA = Image.createImage("/Green vally/Ball.png");
                    
                    ImageAssets.obstacleImageB = Image.createImage("/Green vally/Man_Hole.png");

                    ImageAssets.obstacleImageC = Image.createImage("/Green vally/Oil.png");
                    
                    ImageAssets.obstacleImageD = Image.createImage("/Green vally/Water.png");
                    
                    
                } catch (Exception ex) {

                    System.out.println("Exception in Image Loading--3333-------------------");
                }

                // Create this level's hazards and ground line on its first entry
                 owner.midlet.scoreScreen.setupScene();

                 // Set even when loading threw, so a failed load is not retried.
                 greenLoaded = true;

            }

             // *************************************************
            // RESET background according to current arena *
             // *************************************************
             owner.midlet.scoreScreen.resetGame();

            // For green the level is started before the hazards are randomized; the city branch
            // does these in the other order.
            owner.midlet.scoreScreen.greenScene.reset();
            // game begins

            ObstacleSpawner.collided = false;
            // With ads on, the game screen is shown through AdSupport; otherwise it is set
            // directly.
            if(AdSupport.isAdEnabled()) {
                AdSupport.attachGame(owner.midlet.scoreScreen);
            }
            else owner.showScreen(owner.midlet.scoreScreen);
            
            
        }

        else if (selected == 1) {

            // Slot 1 sets currentLevel to 0, the city level.
            currentLevel = cityLevel;

            if (!cityLoaded) {
                try {
                    System.out.println("ok0");
                    ImageAssets.cityLayer2 = Image.createImage("/City valley/Layer-2.png");
                    ImageAssets.cityLayer3 = Image.createImage("/City valley/Layer-3.png");
                
                    ImageAssets.barrierImage = Image.createImage("/City valley/Barrier.png");
                    System.out.println("ok1");
                    ImageAssets.dustBinImage = Image.createImage("/City valley/Dust_Bin.png");
                    System.out.println("ok1");
                    ImageAssets.manHoleImage = Image.createImage("/City valley/Man_Hole.png");
                    System.out.println("ok1");
                    ImageAssets.trafficConeImage = Image.createImage("/City valley/Traffic_Clone.png");
                    
                } catch (Exception ex) {
                    System.out.println("Exception in Image Loading-333--------------------");
                }
            
                
                // Create this level's hazards and ground line on its first entry
                 owner.midlet.scoreScreen.setupScene();

                 cityLoaded = true;

            }

            owner.midlet.scoreScreen.cityScene.reset();
            owner.midlet.scoreScreen.resetGame();
            if(AdSupport.isAdEnabled()) {
                AdSupport.attachGame(owner.midlet.scoreScreen);
            }
            else owner.showScreen(owner.midlet.scoreScreen);
        }

        else if (selected == 2) {

            currentLevel = waterLevel;

            if (!waterLoaded) {

                // Load water world specific images

                try {

                    ImageAssets.farBackgroundImage = Image.createImage("/Water world/Layer-2.png");

                    ImageAssets.stoneImage2 = Image.createImage("/Water world/240x_stone2.png");

                    ImageAssets.stoneObstacleImage = Image.createImage("/Water world/Stone.png");


                    ImageAssets.swimmingTubeImage = Image.createImage("/Water world/Swimming_Tube.png");


                    ImageAssets.treeTrunkImage = Image.createImage("/Water world/Tree_Trunk.png");

                    

                } catch (Exception ex) {

                    System.out.println("Exception in Image Loading--111-------------------");

                }

                 // Create this level's hazards and ground line on its first entry.
                 owner.midlet.scoreScreen.setupScene();

                 waterLoaded = true;

            }

             // ============= SWITCH TO CURRENT LEVEL =============

             owner.midlet.scoreScreen.resetGame();

            // ========= RESET WATER HAZARD SYSTEM =========
            owner.midlet.scoreScreen.waterScene.reset();
            if(AdSupport.isAdEnabled()) {
                AdSupport.attachGame(owner.midlet.scoreScreen);
            }
            else owner.showScreen(owner.midlet.scoreScreen);

               }

        }


}
