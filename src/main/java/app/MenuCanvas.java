package app;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdSupport;

/**
 * Main menu canvas. It draws the menu items, hosts the play and options
 * screens and shows the score reset alert.
 */
 
public final class MenuCanvas extends Canvas implements CommandListener, Runnable {

    private int itemGap = 5;
    private int menuY;
	
    // Reference to the MIDlet.
    MyMidlet midlet;
		
    public int width;
    public int height;
	
    // Used for the menu
    int selectedIndex = 0;
    int screenState;
    private int statePlay;
    int stateMenu, stateAlert;
    private int stateOptions;
    int topPadding;
		
    private LevelSelector playScreen;
    private MenuPanel optionsScreen;
    public Font font;

    // Menu Items
    private String[] menuItems;
	
    // Whether the menu shows the lite award item.
    private static boolean showScoreItem;
    // Whether the menu shows the "Remove Ads" item.
    private static boolean showRemoveAds;
	
    /**
     * Last pointer position.
     */
    private int pointerX, pointerY;

    private Timer repaintTimer;
    int adTicks=0;
	public static boolean paused = false;
    private Alert resetAlert;
		
    // Commands of the reset alert
 	private Command yesCommand, noCommand; 
 	private HelpCanvas helpScreen;
    /**
     * Constructor. Sets up the sub screens and the score reset alert.
     */
    public MenuCanvas(MyMidlet midlet) {
		    
        // Full screen mode is set first so that getWidth and getHeight below report the whole
        // display, not the area left beside a title or ticker.
        this.setFullScreenMode(true);
            
        // Reference to the MIDlet.
		this.midlet = midlet;
		this.width  = this.getWidth();
		this.height = this.getHeight();
                
		// creating index so that can handle from start
		this.stateMenu       = 0;
		this.statePlay       = 1;
		this.stateOptions    = 2;
		this.stateAlert      = 3; 
		this.screenState     = this.stateMenu;
		
		// The sub screens get this canvas, so they can draw through it and change its state.
		this.playScreen      = new LevelSelector(this);
	    
		this.optionsScreen = new MenuPanel(this);
		this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		
		// Help screen
		helpScreen = new HelpCanvas(this);
		
		// Score reset alert
		yesCommand = new Command("Yes",Command.OK,0);
		noCommand = new Command("No",Command.CANCEL,1);
		resetAlert=new Alert("Note","Do you want to reset the score?",null,AlertType.INFO);
		resetAlert.addCommand(yesCommand);
		resetAlert.addCommand(noCommand);
		// Both the Yes and No commands of the alert end up in commandAction below.
		resetAlert.setCommandListener(this);
		resetAlert.setCommandListener(this);
                
		// A 50 pixel top padding matches the 50 pixel cap that paint puts on the ad banners. paint
		// uses topPadding / 4, so 50 moves the menu down by 12 pixels.
		if (AdSupport.isAdsEnabled()) {
			topPadding = 50;
		} else {
			topPadding = 0;
		}	
		
	}
	
	/**
	 * Builds the menu items, adding the lite award item and the
	 * "Remove Ads" item when they are available.
	 */
	public final void buildMenu() {
		
		// The order of items built here is what handleSelection relies on, through showScoreItem
		// and showRemoveAds. Any change to a list must be made in the matching index chain there
		// too. The ads-on and ads-off branches build the same four lists.
		if (AdSupport.isAdsEnabled()){
			if (AdSupport.hasLiteAward() == false && AdSupport.isRemoveAdsAvailable() == true) {
				showScoreItem = false;
				showRemoveAds = true;
				
				// Without the lite award item, "Remove Ads" takes index 2 and Exit is 5.
				menuItems = new String[6];
				menuItems[0] = "Play";
				menuItems[1] = "Options";
				menuItems[2] = "Remove Ads";
				menuItems[3] = "About";
				menuItems[4] = "Help";
				menuItems[5] = "Exit";

			} else if (AdSupport.hasLiteAward() == true && AdSupport.isRemoveAdsAvailable() == true){
				showScoreItem = true;
				showRemoveAds = true;
				
				// With both optional items, the lite award label sits at 2, "Remove Ads" at 3 and
				// Exit at 6.
				menuItems = new String[7];
				menuItems[0] = "Play";
				menuItems[1] = "Options";
				menuItems[2] = AdSupport.getLiteAwardLabel();
				menuItems[3] = "Remove Ads";
				menuItems[4] = "About";
				menuItems[5] = "Help";
				menuItems[6] = "Exit";
				
			} else if (AdSupport.hasLiteAward() == true && AdSupport.isRemoveAdsAvailable() == false){
				showScoreItem = true;
				showRemoveAds = false;
				menuItems = new String[6];
				menuItems[0] = "Play";
				menuItems[1] = "Options";
				menuItems[2] = AdSupport.getLiteAwardLabel();
				menuItems[3] = "About";
				menuItems[4] = "Help";
				menuItems[5] = "Exit";
			
			} else if (AdSupport.hasLiteAward() == false && AdSupport.isRemoveAdsAvailable() == false){
	
				showScoreItem = false;
				showRemoveAds = false;
				menuItems = new String[5];
				menuItems[0] = "Play";
				menuItems[1] = "Options";
				menuItems[2] = "About";
				menuItems[3] = "Help";
				menuItems[4] = "Exit";
	
			}
			
		}else if(AdSupport.isAdsEnabled()==false){
			
				if(AdSupport.hasLiteAward()==false && AdSupport.isRemoveAdsAvailable()==true){

					showScoreItem=false;
					showRemoveAds=true;
					
					menuItems = new String[6];
					menuItems[0] = "Play";
					menuItems[1] = "Options";
					menuItems[2] = "Remove Ads";
					menuItems[3] = "About";
					menuItems[4] = "Help";
					menuItems[5] = "Exit";

				} else if(AdSupport.hasLiteAward()==true&& AdSupport.isRemoveAdsAvailable()==true){
					
					showScoreItem=true;
					showRemoveAds=true;
					
					menuItems = new String[7];
					menuItems[0] = "Play";
					menuItems[1] = "Options";
					menuItems[2] = AdSupport.getLiteAwardLabel();
					menuItems[3] = "Remove Ads";
					menuItems[4] = "About";
					menuItems[5] = "Help";
					menuItems[6] = "Exit";
					
				}else if(AdSupport.hasLiteAward()==true && AdSupport.isRemoveAdsAvailable()==false ){
					
					showScoreItem=true;
					showRemoveAds=false;
					
					menuItems = new String[6];
					menuItems[0] = "Play";
					menuItems[1] = "Options";
					menuItems[2] = AdSupport.getLiteAwardLabel();
					menuItems[3] = "About";
					menuItems[4] = "Help";
					menuItems[5] = "Exit";
				
				}else if(AdSupport.hasLiteAward()==false && AdSupport.isRemoveAdsAvailable()==false){
	
					showScoreItem=false;
					showRemoveAds=false;
					
					menuItems = new String[5];
					menuItems[0] = "Play";
					menuItems[1] = "Options";
					menuItems[2] = "About";
					menuItems[3] = "Help";
					menuItems[4] = "Exit";
			}
		}
	}
		
	/**
	 * Draws the current screen and the ad banners.
	 */
	
	protected final void paint(Graphics g) {
            
        // --draw a black screen
        	g.setColor(0);
        	g.fillRect(0, 0, this.getWidth(), this.getHeight());
            
        // Set Font
        g.setFont(this.font);
        // A press clears the selection, and a paint sets it again only while the last pointer
        // position lies on a bar; a key-chosen item stays. pointerReleased then acts on the value
        // left by the most recent paint.
        
        if (this.screenState == stateMenu){
        	
        	// Multiplication and division run left to right here. With height 320, 6 items, a bar
        	// 40 high and topPadding 50: 160 - 6*40/2 - 10 + 50/4 - 2 = 160 - 120 - 10 + 12 - 2 =
        	// 40.
        	this.menuY = this.height /2 - menuItems.length * ImageAssets.menuBarTop.getHeight()/2 -10+ this.topPadding / 4 - 2;
        	
        	// --- draw the image
        	g.drawImage(ImageAssets.splashImage,this.width/2,this.height/2, Graphics.HCENTER | Graphics.VCENTER);
        	
        	for (int i = 0; i < menuItems.length; i++) {
				// The hit box spans x from width - 1.5 bar widths to width - 0.5 bar widths, and
				// half a bar height above and below the current menuY. A pointer parked at -10
				// never matches. The key-chosen item is highlighted too.
				if (selectedIndex == i || pointerX > (this.width-(3*ImageAssets.menuBar.getWidth())/2) && pointerX < (this.width-(ImageAssets.menuBar.getWidth()/2))
						&& pointerY > (menuY - ImageAssets.menuBarTop.getHeight() / 2)
						&& pointerY < (menuY + ImageAssets.menuBar.getHeight() / 2)) {
					
					selectedIndex =i;
					
					g.setColor(255, 255, 255);
					g.drawImage(ImageAssets.menuBarTop,(this.width-(3*ImageAssets.menuBarTop.getWidth())/2), (menuY - ImageAssets.menuBarTop.getHeight() / 2), Graphics.TOP|Graphics.LEFT);
					
				} else {
					// The lite award item is drawn in red whenever it is not under the pointer.
					if (menuItems[i].equals(AdSupport.getLiteAwardLabel())) {
						g.setColor(255, 0, 0);
					} else {
						g.setColor(255, 255, 255);
					}
					
					g.drawImage(ImageAssets.menuBar,(this.width-(3*ImageAssets.menuBarTop.getWidth())/2), (menuY - ImageAssets.menuBarTop.getHeight() / 2), Graphics.TOP|Graphics.LEFT);
				}
				// The text is centred on the point one bar width in from the right edge, which is
				// the middle of the bar drawn at width - 1.5 bar widths.
				g.drawString(menuItems[i], (this.width - ImageAssets.menuBarTop.getWidth()) - (this.font.stringWidth(menuItems[i])/2),
						menuY - (this.font.getHeight()/2)-2, Graphics.TOP|Graphics.LEFT);
				// Each following item is placed one bar height plus itemGap lower.
				menuY += ImageAssets.menuBarTop.getHeight()+itemGap;
			}
            
        } else if (this.screenState == this.statePlay) {
            
            this.playScreen.drawMenu(g);
		
        } else if (this.screenState == this.stateAlert){
        	// The alert state draws nothing itself; it hands the display over to the reset alert.
        	midlet.display.setCurrent(resetAlert); // for alert

        } else if (this.screenState == this.stateOptions) {
            this.optionsScreen.paint(g);
        }
		
		if (AdSupport.isAdsEnabled()) {

			// Banner heights are capped at 50 pixels to match the top padding set in the
			// constructor.
			AdSupport.setAdArea(this.width, this.height, 0, this.height - 2);
			if (AdSupport.getTopAdHeight() > 50) {
				AdSupport.setTopAdSize(AdSupport.getTopAdWidth(),50);
			}

			if (AdSupport.getBottomAdHeight() > 50) {
				AdSupport.setBottomAdSize(AdSupport.getBottomAdWidth(), 50);
			}
			
			// The clip is reset to the full canvas so that a clip left by a sub screen does not
			// cut off the banners.
			g.setClip(0, 0, this.width, this.height);
			AdSupport.drawTopAd(g);
			AdSupport.drawBottomAd(g);
		}
	
	}
	
	/**
	 * Handle touches for mobiles
	 */
	protected final void pointerPressed(int x, int y) {

		this.pointerX = x;
		this.pointerY = y;
		this.selectedIndex = -1;
		
		if (AdSupport.isAdsEnabled()) {

			// The top ad zone runs from y = 0 to the top ad height. The bottom zone below is
			// measured up from the bottom edge by the bottom ad height.
			if (pointerX > 0 && pointerX < this.getWidth()
					&& pointerY > 0 && pointerY < AdSupport.getTopAdHeight()) {
				// Touch to top ad.
				if (AdSupport.isAdsEnabled()) {
					AdSupport.setTopAdPressed(true);
				}

			} else if (pointerX > 0 && pointerX < this.getWidth()
					&& pointerY > this.getHeight() - AdSupport.getBottomAdHeight()
					&& pointerY < this.getHeight()) {
				// Touch to bottom ad.
				if (AdSupport.isAdsEnabled()) {
					AdSupport.setBottomAdPressed(true);
				}

			} else{
				// A press outside both zones clears the pressed look of both banners.
				AdSupport.setTopAdPressed(false);
				AdSupport.setBottomAdPressed(false);				
			}
			
		}
			
		if (this.screenState == this.stateOptions) {
			this.optionsScreen.setPointerPosition(this.pointerX,
					this.pointerY);
		} else if (this.screenState == this.statePlay) {
			this.playScreen.onPointerPress(this.pointerX, this.pointerY);
		}
		this.repaint();
    }

    /**
     * A release over a banner opens that ad and clears both pressed flags, then the event is
     * passed on to the active screen in any case.
     */
    protected final void pointerReleased(int x, int y) {

		this.pointerX = x;
		this.pointerY = y;
		
		if (AdSupport.isAdsEnabled()) {
			if (pointerX > 0 && pointerX < this.getWidth()
					&& pointerY > 0 && pointerY < AdSupport.getTopAdHeight()) {
				// Touch to top ad.
				if (AdSupport.isAdsEnabled()) {
					AdSupport.openTopAd();
				}
				
				AdSupport.setTopAdPressed(false);
				AdSupport.setBottomAdPressed(false);

			} else if (pointerX > 0 && pointerX < this.getWidth()
					&& pointerY > this.getHeight() - AdSupport.getBottomAdHeight()
					&& pointerY < this.getHeight()) {
				// Touch to bottom ad.
				if (AdSupport.isAdsEnabled()) {
					AdSupport.openBottomAd();
				}

				AdSupport.setTopAdPressed(false);
				AdSupport.setBottomAdPressed(false);
				
			} 
		}
		
        // Processing the pointer event
        if (this.screenState == this.stateMenu) {
        	// This acts on the index set by the last paint, which is -1 unless the pointer was
        	// over a bar.
        	handleSelection(selectedIndex);
        	
        } else if (this.screenState == this.stateOptions ) {       	
            this.optionsScreen.handlePointerReleased(this.pointerX, this.pointerY);
        
        } else if (this.screenState == this.statePlay) {
        	this.playScreen.onPointerRelease(this.pointerX, this.pointerY);
        }
        
        // The position is parked off screen and the selection cleared, so that the next paint
        // highlights no bar.
        this.pointerX = -10;
        this.pointerY = -10;
        this.selectedIndex = -1;
        this.repaint();
    }
    
	/**
	 * Handles key presses for the menu and passes them on to the active
	 * sub screen.
	 */
	protected final void keyPressed(int keyCode) {
            // The negative codes are device key codes for the arrows, fire and right soft key,
            // each handled together with its number key twin.
            switch (keyCode) {
	            // Right soft key
	            case -7:
	                if (this.screenState == this.stateOptions) {
	                    this.optionsScreen.handleKey(keyCode);
	                } else if (this.screenState == this.statePlay) {
	                    this.playScreen.onKey(keyCode);
	                }
	                break;

	            // UP key
		        case Canvas.KEY_NUM2:
		        case -1:
		            if (this.screenState == this.stateMenu) {
		                this.selectedIndex -= 1;
		                // Moving up from the first item, or from no selection, wraps to the last one.
		                if (this.selectedIndex < 0) {
		                    selectedIndex = this.menuItems.length-1;
		                }
		            } else if (screenState == stateOptions) {
            			this.optionsScreen.handleKey(keyCode);
                    }
		            break;
	            
	            // DOWN key
	            case Canvas.KEY_NUM8:
	            case -2:
	                if (this.screenState == this.stateMenu) {
	                    this.selectedIndex += 1;
	                    // Moving down from the last item wraps to the first one.
	                    if (this.selectedIndex > (this.menuItems.length-1)) {
	                        this.selectedIndex = 0;
	                    }
	                } else if (screenState == stateOptions) {
            			this.optionsScreen.handleKey(keyCode);
                    }
	                break;
	            
	            // RIGHT key
	            case Canvas.KEY_NUM6:
	            case -4:
	                if (this.screenState == this.statePlay) {
	                    this.playScreen.onKey(keyCode);
	                }
	                break;
	            
	            // LEFT key
	            case Canvas.KEY_NUM4:
	            case -3:
	                if (this.screenState == this.statePlay) {
	                    this.playScreen.onKey(keyCode);
	                }
	                break;
	            
	            // FIRE key
	            case -5:
	            case Canvas.KEY_NUM5:
	                if (this.screenState == this.stateMenu) {
	                    handleSelection(selectedIndex);
	                } else if (this.screenState == this.statePlay) {
	                    this.playScreen.onKey(keyCode);
	                } else if (screenState == stateOptions) {
            			this.optionsScreen.handleKey(keyCode);
                    }
	                break;
            }

            this.repaint();
    }

	/**
	 * Runs the action of the chosen menu item. The item positions depend on
	 * whether the lite award item and the "Remove Ads" item are shown.
	 */
	private void handleSelection(int selectedIndex) {
        
		// The meaning of an index depends on the flags that buildMenu set, so buildMenu has to run
		// before any selection. An index with no matching branch, such as -1, does nothing.
		System.out.println("--selectedIndex---/" + selectedIndex);

		/*----- FOR ADS ON -----*/
		if (AdSupport.isAdsEnabled()) {

			if (showScoreItem == false) {
				if (showRemoveAds == true) {
					// Menu with "Remove Ads", without the lite award item
					System.out.println("OK---- 1 --------------");

					if (selectedIndex == 0) {

						// Clearing the level selection makes the play screen start with nothing
						// chosen.
						this.playScreen.selected = -1;
						this.screenState = this.statePlay;

					} else if (selectedIndex == 1) {
						
						optionsScreen.selectedIndex = -1;
						this.screenState = this.stateOptions;

					} else if (selectedIndex == 2) {
						AdSupport.removeAds();

					} else if (selectedIndex == 3) {
						AdSupport.showAbout();

					} else if (selectedIndex == 4) {
						// Help
						HelpPanel.scrollOffset = 0;
						HelpPanel.barY = 0;
						showScreen(helpScreen);

					} else if (selectedIndex == 5) {
						// In this ads-on branch the check is always true, so the exit screen
						// always goes through the ad support.
						if (AdSupport.isAdsEnabled()) {							
							AdSupport.showExitScreen(AdSupport.getExitScreen());
						} else {
							midlet.display.setCurrent(AdSupport.getExitScreen());
						}
					}

				} else if (showRemoveAds == false) {
					
					System.out.println("Enter into APPBUTTON FALSE===========");
					
					// Plain menu
					System.out.println("OK--- 2--------------");

					if (selectedIndex == 0) {

						this.playScreen.selected = -1;
						this.screenState = this.statePlay;

					} else if (selectedIndex == 1) {
						optionsScreen.selectedIndex = -1;
						this.screenState = this.stateOptions;

					} else if (selectedIndex == 2) {
						AdSupport.showAbout();

					} else if (selectedIndex == 3) {
						// Help
						HelpPanel.scrollOffset = 0;
						HelpPanel.barY = 0;
						showScreen(helpScreen);

					} else if (selectedIndex == 4) {
						if (AdSupport.isAdsEnabled()) {							
							AdSupport.showExitScreen(AdSupport.getExitScreen());
						} else {
							midlet.display.setCurrent(AdSupport.getExitScreen());
						}

					}

				}
				/* Menu with the lite award item */
			} else if (showScoreItem == true) {
				if (showRemoveAds == true) {
					
					System.out.println("OK--- 3--------------");

					if (selectedIndex == 0) {

						this.playScreen.selected = -1;
						this.screenState = this.statePlay;

					} else if (selectedIndex == 1) {
						
						optionsScreen.selectedIndex = -1;
						this.screenState = this.stateOptions;

					} else if (selectedIndex == 2) {
						AdSupport.openLiteAward();

					} else if (selectedIndex == 3) {
						AdSupport.removeAds();

					} else if (selectedIndex == 4) {
						AdSupport.showAbout();

					} else if (selectedIndex == 5) {
						// Help
						HelpPanel.scrollOffset = 0;
						HelpPanel.barY = 0;
						showScreen(helpScreen);

					} else if (selectedIndex == 6) {
						if (AdSupport.isAdsEnabled()) {							
							AdSupport.showExitScreen(AdSupport.getExitScreen());
						} else {
							midlet.display.setCurrent(AdSupport.getExitScreen());
						}
					}

				} else if (showRemoveAds == false) {
					
					System.out.println("OK--- 4--------------");

					if (selectedIndex == 0) {

						this.playScreen.selected = -1;
						this.screenState = this.statePlay;

					} else if (selectedIndex == 1) {
						optionsScreen.selectedIndex = -1;
						this.screenState = this.stateOptions;

					} else if (selectedIndex == 2) {
						AdSupport.openLiteAward();

					} else if (selectedIndex == 3) {
						AdSupport.showAbout();

					} else if (selectedIndex == 4) {
						// Help
						HelpPanel.scrollOffset = 0;
						HelpPanel.barY = 0;
						showScreen(helpScreen);
					
					} else if (selectedIndex == 5) {
						if (AdSupport.isAdsEnabled()) {							
							AdSupport.showExitScreen(AdSupport.getExitScreen());

						} else {
							midlet.display.setCurrent(AdSupport.getExitScreen());
						}

					}
				}
			}
		} else if (AdSupport.isAdsEnabled() == false) {
			/*----- FOR ADS OFF -----*/
			
			if (showScoreItem == false) {
				if (showRemoveAds == true) {
					// Menu with "Remove Ads", without the lite award item
					System.out.println("OK---- 1--------------");

					if (selectedIndex == 0) {

						this.playScreen.selected = -1;
						this.screenState = this.statePlay;

					} else if (selectedIndex == 1) {
						
						optionsScreen.selectedIndex = -1;
						this.screenState = this.stateOptions;

					} else if (selectedIndex == 2) {
						AdSupport.removeAds();

					} else if (selectedIndex == 3) {
						AdSupport.showAbout();

					} else if (selectedIndex == 4) {
						// Help
						HelpPanel.scrollOffset = 0;
						HelpPanel.barY = 0;
						showScreen(helpScreen);

					} else if (selectedIndex == 5) {
						midlet.display.setCurrent(AdSupport.getExitScreen());
					}

				} else if (showRemoveAds == false) {
					// Plain menu
					System.out.println("OK--- 2--------------");

					if (selectedIndex == 0) {

						this.playScreen.selected = -1;
						this.screenState = this.statePlay;

					} else if (selectedIndex == 1) {
						optionsScreen.selectedIndex = -1;
						this.screenState = this.stateOptions;

					} else if (selectedIndex == 2) {
						AdSupport.showAbout();

					} else if (selectedIndex == 3) {
						// Help
						HelpPanel.scrollOffset = 0;
						HelpPanel.barY = 0;
						showScreen(helpScreen);

					} else if (selectedIndex == 4) {
						midlet.display.setCurrent(AdSupport.getExitScreen());

					}
				}
		
			/* Menu with the lite award item */		
			} else if (showScoreItem == true) {
				
				if (showRemoveAds == true) {
					System.out.println("OK--- 3--------------");

					if (selectedIndex == 0) {

						this.playScreen.selected = -1;
						this.screenState = this.statePlay;

					} else if (selectedIndex == 1) {
						
						optionsScreen.selectedIndex = -1;
						this.screenState = this.stateOptions;

					} else if (selectedIndex == 2) {
						AdSupport.openLiteAward();

					} else if (selectedIndex == 3) {
						AdSupport.removeAds();

					} else if (selectedIndex == 4) {
						AdSupport.showAbout();

					} else if (selectedIndex == 5) {
						// Help
						HelpPanel.scrollOffset = 0;
						HelpPanel.barY = 0;
						showScreen(helpScreen);

					} else if (selectedIndex == 6) {
						midlet.display.setCurrent(AdSupport.getExitScreen());
					}

				} else if (showRemoveAds == false) {
					
					System.out.println("OK--- 4--------------");

					if (selectedIndex == 0) {

						this.playScreen.selected = -1;
						this.screenState = this.statePlay;

					} else if (selectedIndex == 1) {
						optionsScreen.selectedIndex = -1;
						this.screenState = this.stateOptions;

					} else if (selectedIndex == 2) {
						AdSupport.openLiteAward();

					} else if (selectedIndex == 3) {
						AdSupport.showAbout();

					} else if (selectedIndex == 4) {
						// Help
						HelpPanel.scrollOffset = 0;
						HelpPanel.barY = 0;
						showScreen(helpScreen);

					} else if (selectedIndex == 5) {
						midlet.display.setCurrent(AdSupport.getExitScreen());

					}
				}

			}
		}
	}
        
    /**
     * Handles the commands of the score reset alert.
     */
	public final void commandAction(Command c, Displayable d) {
		// Yes wipes the stored history and resets the city, green and water bests to 0 before going
		// back to the menu.
		if(c==yesCommand){
			
			
			// To clear record store
			midlet.scoreStore.clearHistory();
			
			// Clear the city best
			midlet.scoreScreen.bestCityDistance = 0;
			
			// Clear the green best
			midlet.scoreScreen.bestGreenDistance = 0;
			
			// Clear the water best
			midlet.scoreScreen.bestWaterDistance = 0;
			
			// Back to the menu
			screenState=stateMenu;
			
			// Display to main
			midlet.display.setCurrent(this);
			
		}else if(c==noCommand){
			
			// No goes back to the options screen, from which the reset is asked.
			screenState=stateOptions;
			midlet.display.setCurrent(this);
		}
	}
	
	/**
	 * Shows the given screen, through the ad support when ads are on.
	 */
	public final void showScreen(Displayable d1) {
		if (AdSupport.isAdsEnabled()) {
			AdSupport.showScreen(d1);
		} else {
			midlet.display.setCurrent(d1);
		}
	}
	
	/**
	 * Starts the ad refresh timer. Does nothing if already started.
	 */
	public final void startTimer() {
		
		// The null check keeps a second Timer from starting. stopTimer sets the field back to
		// null, so the timer can start again later.
		if (this.repaintTimer == null) {
			
			// The first run comes after 1 ms, then one run every 1000 ms.
			this.repaintTimer = new Timer();
			// Repeat the task every second.
			this.repaintTimer.schedule(new AdRefreshTask(this), 1, 1000);
		}
	}
	
	public final void stopTimer() {
		if (this.repaintTimer != null) {
			this.repaintTimer.cancel();
			this.repaintTimer = null;
		}
	}
	
	protected final void showNotify() {
			
		if (AdSupport.isAdsEnabled()) {
			// Ads resume on showing, and the selection is cleared so that no stale index is acted
			// on.
			paused = false;
			startTimer();
			midlet.display.callSerially(this);
		}
		selectedIndex =  -1;
	}
	
	/**
	 * Restarts the ads once more after a screen with banners shows. The host may call the old
	 * screen's hideNotify after the new screen's showNotify, and that call pauses the ads and
	 * stops the timer; this runs after it, through callSerially.
	 */
	public final void run() {
		paused = false;
		startTimer();
	}
	
	protected final void hideNotify() {
		
		if (AdSupport.isAdsEnabled()) {
			paused = true;
			// The timer keeps running while hidden only when the ad support asks for that; paused
			// is still set, and it is passed to refreshAds.
			if (!AdSupport.keepsRefreshingWhenHidden()) {
				stopTimer();
			}
		}
	}

	
}
