package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AdSupport;

/**
 * Help screen: a full-screen canvas that draws a HelpPanel, a back button in the bottom-right
 * corner and an optional ad banner.
 */
public final class HelpCanvas extends Canvas {

    // Help text displayed on the screen
    private String helpText=" >   * Press Play to start the game."+"   >    >      *"+
                        " You can chose from three different locations to run."+
                          " >    >    * Each location has different types of hurdles, you need to jump over the hurdles."+
                                "Tap on screen to make the runner jump. >    >"+
                        "     * If you run through a hurdle, game ends. "+
                       	">    >     * While running runner's energy will keep decreasing. To maintain the energy level, you need to grab the 'Energy Booster Drinks' Game will be over if energy bar has completely drained. >    >"+
                        "     * The longer you run, the higher is the score. "+
                       	">    >     * You can turn sound ON or OFF from 'Options' button in main menu.You can also reset the scores from 'Options'. >     ";

    // Scrollable panel that renders help content
    private HelpPanel helpPanel;

    // Space at the top for the ad banner
    public static int topInset;

    // X position of pointer (touch)
    private int pointerX;

    // Y position of pointer (touch)
    private int pointerY;

    // Reference to main menu
    private MenuCanvas owner;

    /**
 * Handles pointer (touch) press event.
 *
 * This method updates the pressed state of the ad banner and
 * stores the pointer position for drag scrolling.
 *
 * @param x X-coordinate of touch input
 * @param y Y-coordinate of touch input
 */
    public void pointerPressed(int x, int y) {
				// Kept for paint(), which draws the back button pressed while the pointer stays
				// over it.
				pointerX = x;
		pointerY = y;
		
		// top ad banner pressed
	 if(AdSupport.isAdEnabled())
    {
			
    		// The banner hit area is the top strip, from y = 0 up to the banner height, across the
    		// full width.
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

		// Gives the panel the press Y, which it uses as the reference for drag direction.
		helpPanel.setPointerY( pointerX,pointerY);
		repaint();
    }
    private int screenWidth;
    private int screenHeight;

    /**
     * topInset must be set before the HelpPanel is built, because the panel reads it to compute
     * contentHeight.
     */
    public HelpCanvas(MenuCanvas owner) {

        setFullScreenMode(true);

        // Store reference to main menu
        this.owner = owner;

       
       if (AdSupport.isAdEnabled())
            {
                // Static and shared: HelpPanel reads it to push the header and text down below the
                // ad band.
                topInset = 60;
                			}else
                			{
				topInset = 0;

				}


        // Create HelpPanel and pass help text and screen size
        helpPanel = new HelpPanel(helpText, getWidth(), getHeight());


		// Read after setFullScreenMode, so the values are the full-screen size also used for the
		// back button hit test.
		screenWidth=getWidth();
        screenHeight =getHeight();
    }

/**
 * Renders the help screen including background, scrollable content,
 * header, back button, and advertisement banner.
 *
 * This method is responsible for drawing all visual elements of the
 * help screen. It ensures proper UI rendering based on current
 * screen size and user interaction state.
 *
 * @param g Graphics object used for rendering
 */
    public void paint(Graphics g) {

        // Set the menu font
        		g.setFont(owner.font);   
        
         // Fill entire screen with black background    
        g.setColor(0x000);
        // The 0x000 literal is black.
        g.fillRect(0,0,this.getWidth(),this.getHeight());

        // Set text color to white
        g.setColor(255, 255, 255);

        // Draw help content
        helpPanel.paint(g);

        // Set color to white for back button
        g.setColor(255,255,255);

         // Same rectangle as the back hit test in pointerReleased, so the pressed image shows
         // exactly where a release goes back.
         if( pointerX > screenWidth - ImageAssets.backImage2.getWidth() && pointerX < screenWidth && pointerY > screenHeight - ImageAssets.backImage2.getHeight()
        
            && pointerY < screenHeight) {
           		  System.out.println("inside");
              // Draw pressed back button image
			 g.drawImage(ImageAssets.backImage, screenWidth - ImageAssets.backImage2.getWidth(),

           		 screenHeight - ImageAssets.backImage2.getHeight(), Graphics.LEFT | Graphics.TOP);

        } else {

              // Draw unpressed back button image
			  g.drawImage(ImageAssets.backImage2, screenWidth - ImageAssets.backImage2.getWidth(),

                screenHeight - ImageAssets.backImage2.getHeight(), Graphics.LEFT | Graphics.TOP);

        }

         // Draw ad banner
            if (AdSupport.isAdEnabled()) {
                
               // Banner settings are reapplied on every paint, and the height is capped at 50 when
               // it comes out larger.
               AdSupport.setBanner(owner.width+37,owner.height, 25, owner.height - 2);
                                
                if (AdSupport.getBannerHeight()>50)
                {
                    AdSupport.setBannerOffset(AdSupport.getBannerOffset(),50); 
                }     
                AdSupport.paintBanner(g);
            }

    }

    
    
    /**
 * Handles pointer (touch) drag event.
 *
 * This method tracks the drag movement of the user's finger
 * and delegates the drag handling to helpPanel for scrolling.
 * It also triggers a screen repaint to reflect changes.
 *
 * @param x Current X-coordinate of pointer
 * @param y Current Y-coordinate of pointer
 */
public void pointerDragged(int x, int y) {
		pointerX = x;
		pointerY = y;
helpPanel.onDrag(pointerX, pointerY);
    	// schedule a repaint
		repaint();
    }
   
  
    /**
 * Handles pointer (touch) release event.
 *
 * This method detects if the advertisement banner was clicked
 * and processes the user interaction accordingly. It also handles
 * navigation when the user presses the BACK button.
 *
 * @param x X-coordinate where pointer was released
 * @param y Y-coordinate where pointer was released
 */
    public void pointerReleased(int x, int y) {
				// The ad-tap test below is not gated on isAdEnabled, but activateBanner checks it
				// before calling onTap.
				pointerX = x;
		pointerY = y;
		
// check for tap on ads
        if(pointerX>0&&pointerX<this.getWidth()&&pointerY>0&&pointerY<AdSupport.getBannerHeight())
    		{
                         activateBanner();
    		}

// Check if back button is clicked / released

        if( pointerX > screenWidth - ImageAssets.backImage2.getWidth() && pointerX < screenWidth && pointerY > screenHeight - ImageAssets.backImage2.getHeight()
        
            && pointerY < screenHeight) {
               	System.out.println( "inside main menu in back pointer realeaesed");

            // Resets the menu's state and selection before switching back to it.
            owner.screenState = owner.stateMenu;

            owner.selectedIndex =  - 1;

            owner.showScreen(owner);

        }

       // Moves the stored pointer off-screen so that no button is drawn pressed after the release.
       pointerX = -10;
	pointerY = -10;
	
    }


  /**
 * Method called when the help screen becomes visible.
 *
 * It resumes game activity and restarts the timer if
 * advertisements are enabled.
 */
protected void showNotify()
    {   
            // Runs only when ads are on; it clears the shared pause flag and restarts the menu
            // timer.
            if (AdSupport.isAdEnabled())
            {
				MenuCanvas.paused = false;
                owner.startTimer();
                owner.midlet.display.callSerially(owner);
            }  
    }
    
    
/**
 * Method called when the help screen is hidden.
 *
 * It pauses the game and stops the timer if necessary.
 */
    protected void hideNotify()
    {

		                if (AdSupport.isAdEnabled())
            		{
		                MenuCanvas.paused = true;
           		}
            	        // The timer is stopped only when the ad layer is not hidden; the pause
            	        // flag is set either way.
            	        if (!AdSupport.isHidden())
            		{
		               if (AdSupport.isAdEnabled())
		        owner.stopTimer();
		    
            	}
}
    
    /**
 * Activates the advertisement banner.
 *
 * This method triggers the navigation action for the ad banner
 * if advertisement support is enabled.
 */
    private void activateBanner()
    {	
      if (AdSupport.isAdEnabled())
            	{
			AdSupport.onTap();
            	}
		// Press and refresh flags are cleared even when ads are off.
		AdSupport.setPressed(false);//pressed false for AD refreshing	
		AdSupport.setRefreshing(false);//pressed false for AD refreshing
           
     }
    
    
    
    
	
	  /**
 * Handles key press events.
 *
 * This method processes keyboard input for navigation:
 * UP and DOWN keys scroll the help content,
 * while the BACK key returns to the main menu.
 *
 * @param keycode Code of the key pressed
 */
    public void keyPressed(int keycode) {
       
         // Scroll keys go to the panel first, so every key reaches it, -7 included.
         helpPanel.onKey(keycode);
		
// Goes back without resetting screenState, unlike the pointer back path.
if (keycode == -7) {

            owner.showScreen(owner);

        }

        // Repaints after any key, since a scroll key may have changed the offset.
        repaint();

    }
}
