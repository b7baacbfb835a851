package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdSupport;

/**
 * Game over screen: shows the high score of the current level
 * and the distance run, with Main Menu and Play Again buttons.
 */
public final class LevelMenuCanvas extends Canvas {
    /** Reference to main MIDlet */
    private MyMidlet midlet;

    /** Stores score */
    private static int score;

    /** Text representation of score */
    private static String scoreText = "";

    /** Refresh timer */
    Timer timer;

    /** For flipping UI elements */
    private static boolean blinkFlag = false;

    /** Stores pointer position */
    private int pointerX;
    /**
     * Both start at 0, which lies outside both button rectangles, so nothing is drawn highlighted
     * on first paint.
     */
    private int pointerY;

    /**
     * Constructor
     */
    LevelMenuCanvas(MyMidlet midlet) {
        // Full-screen mode makes getWidth and getHeight cover the whole display for the layout
        // below.
        this.setFullScreenMode(true);

        this.midlet = midlet;
    }

    /**
     * Draws the screen contents.
     * @param g Graphics object used for rendering
     */
    protected void paint(Graphics g) {

        /*
         * ================= BACKGROUND =================
         */
        g.setColor(0x000000);
         g.fillRect(0, 0, getWidth(), getHeight());

        /*
         * ================= DATA PREPARATION =================
         */

        String dist = String.valueOf(midlet.scoreScreen.distance);
        // Scores are reloaded from storage on every paint, which runs every 500 ms while the timer
        // is active.
        midlet.scoreStore.loadScore();
        if (LevelSelector.currentLevel == LevelSelector.greenLevel) {
            score = midlet.scoreScreen.bestGreenDistance;
            scoreText = String.valueOf(score);
        } else if (LevelSelector.currentLevel == LevelSelector.cityLevel) {
            score = midlet.scoreScreen.bestCityDistance;
            scoreText = String.valueOf(score);
        } else if (LevelSelector.currentLevel == LevelSelector.waterLevel) {
            score = midlet.scoreScreen.bestWaterDistance;
            scoreText = String.valueOf(score);
        }

        // Display 'You Lost' image at top
        g.drawImage(ImageAssets.gameOverImage, 0, 0, Graphics.LEFT | Graphics.TOP);

         // The image alternates each paint; with the 500 ms timer the two poses swap about twice a
         // second.
         if (!blinkFlag) {
	         // Draw character pose image 1 on right side

	         g.drawImage(ImageAssets.pose1, this.getWidth() - ImageAssets.pose1.getWidth(), -5,

	                 Graphics.LEFT | Graphics.TOP);

         blinkFlag = true;
	         
         } 
	         else if (blinkFlag) {

	         // Draw character pose image 2 on right side

	         g.drawImage(ImageAssets.pose2, this.getWidth() - ImageAssets.pose2.getWidth(), -5,

	                 Graphics.LEFT | Graphics.TOP);

	         blinkFlag = false;

	        }


        // Set font and text color for score labels
        g.setFont(midlet.scoreScreen.font);
        // Yellow, used for the score and distance strings drawn at the end.
        g.setColor(0xFFFF00);


        // Draw 'High Score' label image
        g.drawImage(ImageAssets.highDistanceImage, 20, this.getHeight() / 3 + 15, Graphics.LEFT | Graphics.TOP);

        // Draw 'Distance' label image
         g.drawImage(ImageAssets.distanceImage, 20, this.getHeight() / 2 + 15,
                 Graphics.LEFT | Graphics.TOP);

        // Draw 'Main Menu' button (highlighted if pointer is on it)
        if ( pointerX > 10 && pointerX < 10 + ImageAssets.mainMenuSelected.getWidth() && pointerY > this.getHeight() - ImageAssets.mainMenuDim.getHeight() - 10
                && pointerY < this.getHeight() - 10) {
             g.drawImage(ImageAssets.mainMenuSelected, 10, this.getHeight() - ImageAssets.mainMenuDim.getHeight() - 10,
            
                     Graphics.LEFT | Graphics.TOP);

        } else {

             // Draw unselected Main Menu button
        	 g.drawImage(ImageAssets.mainMenuDim, 10, this.getHeight() - ImageAssets.mainMenuDim.getHeight() - 10,

                    Graphics.LEFT | Graphics.TOP);

        }

        // Draw 'Play Again' button (highlighted if pointer is on it)
       if ( pointerX > this.getWidth() - ImageAssets.playAgainDim.getWidth() - 20 && pointerX < this.getWidth() - 20 && pointerY > this.getHeight() - ImageAssets.mainMenuDim.getHeight() - 10

             && pointerY < this.getHeight() - 10) {
            //  draw playagain selected image

            g.drawImage(ImageAssets.playAgainSelected, this.getWidth() - ImageAssets.playAgainDim.getWidth() - 20, this.getHeight() - ImageAssets.mainMenuDim.getHeight() - 10,

                      Graphics.LEFT | Graphics.TOP);

        } else {

             // Draw unselected Play Again button
             g.drawImage(ImageAssets.playAgainDim, this.getWidth() - ImageAssets.playAgainDim.getWidth() - 20, this.getHeight() - ImageAssets.mainMenuDim.getHeight() - 10,

                     Graphics.LEFT | Graphics.TOP);

        }
        /*
         * ================= SCORE TEXT =================
         */

        g.drawString(scoreText, ImageAssets.highDistanceImage.getWidth() + 22, this.getHeight() / 3 + 18,

                Graphics.LEFT | Graphics.TOP);

        // The distance is read at the start of each paint, not stored when the game ended.
        g.drawString(dist, ImageAssets.distanceImage.getWidth() + 22, this.getHeight() / 2 + 18,

                Graphics.LEFT | Graphics.TOP);

        /*
         * ================= AD ENGINE =================
         */
          if (AdSupport.isAdEnabled()) {
                                // The banner is set for the full canvas at x 0, then its height is
                                // capped at 50.
                                AdSupport.setBanner(this.getWidth(), this.getHeight(), 0, this.getHeight() - 2);

                              if (AdSupport.getBannerHeight()>50)
                               {
                                       AdSupport.setBannerOffset(AdSupport.getBannerOffset(),50);
                                }
                             AdSupport.paintBanner(g);
                          }



    }

    /**
     * Called when screen becomes visible.
     */
    protected void showNotify() {
        // A stopped timer is cancelled and set to null, so each showing gets a fresh Timer, since
        // a cancelled one cannot be reused.
        if (timer == null) {
            timer = new Timer();
        }
        // A redraw after 100 ms, then every 500 ms, which drives the pose animation.
        timer.schedule(new RedrawTask(this), 100, 500);
         if (AdSupport.isAdEnabled())
            {
                    MenuCanvas.paused = false;
                    midlet.mainMenu.startTimer();
                    midlet.display.callSerially(midlet.mainMenu);
            }
    }

    /**
     * Called when screen is hidden.
     */
    protected void hideNotify() {
        // Cancels the redraw timer so it does not keep repainting a hidden screen.
        stopTimer();

         if (AdSupport.isAdEnabled())
            {
                    MenuCanvas.paused = true;
            }
            // This mirrors HelpCanvas: the menu timer stops only when ads are on and the ad layer
            // is not hidden.
            if (!AdSupport.isHidden())
            {
                     if (AdSupport.isAdEnabled())
                      midlet.mainMenu.stopTimer();

            }
    }

    
    
    /**
     * Handles pointer press.
     *
     * @param x X-coordinate of pointer
     * @param y Y-coordinate of pointer
     */
    protected void pointerPressed(int x, int y) {
        pointerX = x;

        pointerY = y;


		// top ad banner pressed
	 if(AdSupport.isAdEnabled())
    {

    		if(pointerX>0&&pointerX<this.getWidth()&&pointerY>0&&pointerY<AdSupport.getBannerHeight())
    		{
			if(AdSupport.isAdEnabled())
			AdSupport.setPressed(true);
    		}
    		else
        	{
        		AdSupport.setPressed(false);
        	}
    }
  
    }

    /**
     * Handles pointer release.
     *
     * @param x X-coordinate of pointer
     * @param y Y-coordinate of pointer
     */
    

    protected void pointerReleased(int x, int y) {
        
         pointerX = x;
         pointerY = y;

         // check for tap on ads
             if(AdSupport.isAdEnabled())
        {
            // A banner tap is handled, and then the button checks below still run for the same
            // release.
            if(pointerX>0&&pointerX<this.getWidth()&&pointerY>0&&pointerY<AdSupport.getBannerHeight())
    		{
    			if (AdSupport.isAdEnabled())
            		{
			AdSupport.onTap();
				}
				AdSupport.setPressed(false);//pressed false for AD refreshing

    		}

    	}


        // The button rectangles match the ones in paint(), so what is drawn highlighted is what
        // responds.
        if ( pointerX > 10 && pointerX < 10 + ImageAssets.mainMenuSelected.getWidth() && pointerY > this.getHeight() - ImageAssets.mainMenuDim.getHeight() - 10
          && pointerY < this.getHeight() - 10) {

            midlet.mainMenu.screenState = midlet.mainMenu.stateMenu;
            midlet.mainMenu.showScreen(midlet.mainMenu);

        } else if ( pointerX > this.getWidth() - ImageAssets.playAgainDim.getWidth() - 20 && pointerX < this.getWidth() - 20 && pointerY > this.getHeight() - ImageAssets.mainMenuDim.getHeight() - 10

            && pointerY < this.getHeight() - 10) {

            // Each branch re-randomizes only the current level's hazards before replay.
            if (LevelSelector.currentLevel == LevelSelector.waterLevel) {

                midlet.scoreScreen.waterScene.reset();

            } else if (LevelSelector.currentLevel == LevelSelector.cityLevel) {

                midlet.scoreScreen.cityScene.reset();

            } else if (LevelSelector.currentLevel == LevelSelector.greenLevel) {

                midlet.scoreScreen.greenScene.reset();

            }

            // Stopped before the switch; hideNotify would stop it again, which stopTimer allows
            // because the null check makes it safe to repeat.
            stopTimer();
            midlet.scoreScreen.resetGame();
            midlet.mainMenu.showScreen(midlet.scoreScreen);

        }

        // Moves the stored pointer off-screen so that no button stays highlighted on the next
        // paint.
        pointerX =  - 10;

        pointerY =  - 10;

    }


    /**
     * Called periodically to refresh UI elements.
     */
    public void refresh() {

        this.repaint();

    }

    /**
     * Stops background redraw timer.
     */
    private void stopTimer() {

        if (timer != null) {

            timer.cancel();

            timer = null;

        }

    }



}
