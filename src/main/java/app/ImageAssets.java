/*
 * Loads the game's images once into static fields that the menu, theme and hazard classes read
 * directly, and holds two shared flags for the booster and coin pickups. The package-private
 * constructor must run before any reader is built, because MenuPanel, StoneHazard and TyreHazard
 * call getWidth or getHeight on these images in their own constructors. Every image comes from a
 * resource path through Image.createImage. The option and theme arrays are filled by index, and
 * MenuPanel later swaps the music entries in place.
 */
package app;

import javax.microedition.lcdui.Image;

public final class ImageAssets {
   public static Image splashImage;
   /**
    * Index 0 is the music row and index 1 the reset-score row. MenuPanel replaces both index 0
    * entries whenever music is toggled, so these arrays are changed at run time, not only loaded.
    */
   public static Image[] optionImages;
   public static Image[] optionImagesDim;
   private static Image resetScoreSelected;
   private static Image resetScoreDim;
   public static Image musicOnSelected;
   public static Image musicOnDim;
   public static Image musicOffSelected;
   public static Image musicOffDim;
   public static Image menuBarTop;
   public static Image menuBar;
   public static Image[] themeImagesDim;
   /**
    * Index 0 holds the GV images, 1 City and 2 WW, as the assignments in the constructor fix. The
    * load order there differs from the index order, so the index, not the order, decides which
    * theme a slot shows.
    */
   public static Image[] themeImages;
   public static Image backImage;
   public static Image backImage2;
   public static Image meterIcon;
   public static Image waterLayer;
   public static Image backdropImage;
   public static Image stoneImage;
   public static Image stoneImage2;
   public static Image runningPose;
   public static Image jumpingPose;
   public static Image rollingPose;
   /**
    * StoneHazard cuts this image into 7 equal-width frames for its fall animation. TyreHazard uses
    * only its height, as the vertical offset above groundY for every obstacle it draws.
    */
   public static Image splashSprite;
   public static Image shadowImage;
   public static Image stoneObstacleImage;
   public static Image swimmingTubeImage;
   public static Image treeTrunkImage;
   public static Image boosterImage;
   public static Image coinImage;
   public static Image collisionImage;
   public static Image collisionStarImage;
   public static Image distanceImage;
   public static Image highDistanceImage;
   public static Image mainMenuDim;
   public static Image mainMenuSelected;
   public static Image playAgainDim;
   public static Image playAgainSelected;
   public static Image pose1;
   public static Image pose2;
   public static Image gameOverImage;
   public static Image pauseImage;
   public static Image playImage;
   public static Image extraImage1;
   public static Image extraImage2;
   public static Image dustBinImage;
   public static Image trafficConeImage;
   public static Image manHoleImage;
   public static Image barrierImage;
   public static Image ropeImage;
   public static Image tyreImage2;
   public static Image tyreImage1;
   public static Image extraImage3;
   public static Image extraImage4;
   public static Image extraImage5;
   public static Image extraImage6;
   public static Image extraImage7;
   public static Image extraImage8;
   public static Image optionScreenImage;
   public static Image logoImage;
   public static Image obstacleImageA;
   public static Image obstacleImageB;
   public static Image obstacleImageC;
   public static Image obstacleImageD;
   public static Image farBackgroundImage;
   public static Image cityLayer2;
   public static Image cityLayer3;
   public static Image greenLayer2;
   public static Image greenLayer3;
   /**
    * Shared by both hazard classes. Their reset clears both flags. While a flag is true, the
    * hazard scrolls an offset and passes it to game.updateBooster (one) or game.updateCoin (two).
    * Once that position passes the left edge, the hazard clears the flag and sets
    * game.boosterShown or game.coinShown.
    */
   public static boolean obstacleOneActive;
   public static boolean obstacleTwoActive;

   /**
    * StoneHazard and TyreHazard also read images that this constructor does not assign, such as
    * stoneObstacleImage, stoneImage2 and dustBinImage. Those must be set before the hazards are
    * constructed, or their Sprite constructors get null.
    */
   ImageAssets() {
      try {
         // Sizes match the indices filled below: three themes and two option rows.
         themeImagesDim = new Image[3];
         themeImages = new Image[3];
         optionImages = new Image[2];
         optionImagesDim = new Image[2];
         logoImage = Image.createImage("/Logo.png");
         splashImage = Image.createImage("/MenuScreen/Splash.png");
         waterLayer = Image.createImage("/Water world/Layer-1.png");
         backImage = Image.createImage("/back.png");
         backImage2 = Image.createImage("/back2.png");
         menuBarTop = Image.createImage("/menubar1.png");
         menuBar = Image.createImage("/menubar.png");
         musicOnSelected = Image.createImage("/MenuScreen/MusicOn_S.png");
         musicOnDim = Image.createImage("/MenuScreen/MusicOn_DS.png");
         musicOffSelected = Image.createImage("/MenuScreen/MusiOff_S.png");
         musicOffDim = Image.createImage("/MenuScreen/MusicOff_DS.png");
         resetScoreSelected = Image.createImage("/MenuScreen/ResetScore_S.png");
         resetScoreDim = Image.createImage("/MenuScreen/ResetScore_DS.png");
         // These reuse images already loaded rather than loading new ones. Index 0 starts with the
         // music-off selected image but the music-on dim image. MenuPanel paints row 0 only from
         // the dim array, so at start the row shows music on, which agrees with musicOn starting
         // true.
         optionImages[0] = musicOffSelected;
         optionImages[1] = resetScoreSelected;
         optionImagesDim[0] = musicOnDim;
         optionImagesDim[1] = resetScoreDim;
         optionScreenImage = Image.createImage("/MenuScreen/option-screen.png");
         themeImages[1] = Image.createImage("/Theme Selection Screen/City_S.png");
         themeImages[0] = Image.createImage("/Theme Selection Screen/GV_S.png");
         themeImagesDim[0] = Image.createImage("/Theme Selection Screen/GV_DS.png");
         themeImagesDim[1] = Image.createImage("/Theme Selection Screen/City_DS.png");
         themeImagesDim[2] = Image.createImage("/Theme Selection Screen/WW_DS.png");
         themeImages[2] = Image.createImage("/Theme Selection Screen/WW_S.png");
         runningPose = Image.createImage("/chPoses/running.png");
         jumpingPose = Image.createImage("/chPoses/jumping.png");
         rollingPose = Image.createImage("/chPoses/rolling.png");
         splashSprite = Image.createImage("/chPoses/Water_Splash_Sprite.png");
         shadowImage = Image.createImage("/chPoses/Character-Shadow.png");
         collisionImage = Image.createImage("/Collision_Sprite.png");
         System.out.println("tester000000000000000");
         collisionStarImage = Image.createImage("/Collision_Star_Sptite.png");
         System.out.println("tester000000000000000");
         boosterImage = Image.createImage("/elements/Booster.png");
         coinImage = Image.createImage("/elements/Coin.png");
         meterIcon = Image.createImage("/meter/Icon.png");
         distanceImage = Image.createImage("/GameOver/Distance_S.png");
         highDistanceImage = Image.createImage("/GameOver/H.Distance_S.png");
         mainMenuDim = Image.createImage("/GameOver/Main_Menu_US.png");
         mainMenuSelected = Image.createImage("/GameOver/Main_Menu_S.png");
         playAgainDim = Image.createImage("/GameOver/PlayAgain_DS.png");
         playAgainSelected = Image.createImage("/GameOver/PlayAgain_S.png");
         pose1 = Image.createImage("/GameOver/Pose1.png");
         pose2 = Image.createImage("/GameOver/Pose2.png");
         gameOverImage = Image.createImage("/GameOver/game-over.png");
         System.out.println("5588888888888888888");
         pauseImage = Image.createImage("/pause2.png");
         playImage = Image.createImage("/s.png");
         ropeImage = Image.createImage("/City valley/Tyre/Rope.png");
         System.out.println("444444444444444");
         tyreImage2 = Image.createImage("/City valley/Tyre/t2.png");
         System.out.println("444444444444444");
         tyreImage1 = Image.createImage("/City valley/Tyre/t1.png");
         System.out.println("444444444444444");
         stoneImage = Image.createImage("/Water world/240x_stone1.png");
         System.out.println("444444444444444");
      } catch (Exception e) {
         System.out.println("Exception in Image Loading---------------------");
      }

   }
}
