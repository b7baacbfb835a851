package app;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AdSupport;

/**
 * The main entry point of the <b>Runx</b> game.
 *
 * This MIDlet is responsible for initializing core game components
 * and handling the application lifecycle (start/pause/destroy).
 */
  public class MyMidlet extends MIDlet {

    // Game screen (gameplay, distance and score tracking)
    GameWorld scoreScreen;

    // Splash or entry screen of the application
    private WelcomeCanvas startScreen;

    // Plays the game sounds
    SoundPlayer soundPlayer;

    // Stores high scores
    HighScoreStore scoreStore;

    // Display manager to control which screen is currently visible
    public Display display;

    // Main navigation menu of the game
    public MenuCanvas mainMenu;

    // Instance of AdSupport (used to display banner ads)
    private AdSupport engine;



     /**
     * Constructor:
     * Initializes core components like display, score system,
     * menu, and game screens.
     */

    public MyMidlet() {

        // Create object to load and store game images
        new ImageAssets();

        // Get the current display instance of the application
        display = Display.getDisplay(this);

     // Initialize the storage system
        scoreStore = new HighScoreStore();

        // Initialize the main navigation menu of the game
        mainMenu = new MenuCanvas(this);

        // Create the settings screen (allows user to modify options)
        soundPlayer = new SoundPlayer(this);

        // Initialize the game screen
        scoreScreen = new GameWorld(this);

        // Create the welcome/splash screen shown at game start
        startScreen = new WelcomeCanvas(this);

    }


    /**
     * This method is called when the MIDlet is launched.
     * It initializes the ad system and sets up the initial screen configuration.
     */
    protected void startApp() {

        // A resume after pauseApp keeps the ad engine and the screen the user was on.
        if (engine != null) {
            return;
        }

        // Initialize the ad engine with the current MIDlet and main menu screen
        engine = new AdSupport(this, mainMenu);

        // Set banner size to 360x640 
        AdSupport.setBanner(360, 640, 2, 300);
        
         // Set the screen size for the application
        AdSupport.setScreenSize(360, 640);
       
        // Reconfigure banner
        AdSupport.setBanner(360, 640, 2, 300);

        // Build the main menu's items, which depend on the ad engine's offers
        mainMenu.buildMenu();
       
         // Check if ads are enabled
        if (AdSupport.isAdEnabled()) {

                // If ads are enabled, attach the start screen with banner integration
                AdSupport.attach(startScreen);

        } else {
                // If ads are disabled, directly show the start screen
                // without banner/ad overlay
                display.setCurrent(startScreen);
         }

        }
    

   /**
     * Called when the MIDlet is paused.
     * Currently not implementing any specific behavior.
     */
    protected void pauseApp() {

    }

    /**
     * Called when the MIDlet is destroyed.
     * Notifies the platform that the application has exited.
     *
     * @param unconditional Indicates whether cleanup is unconditional
     */

    public void destroyApp(boolean unconditional) {
        // Reports the exit to the platform on every call, whatever unconditional says, so the MIDlet never
        // refuses to be destroyed.
        notifyDestroyed();

    }

}
