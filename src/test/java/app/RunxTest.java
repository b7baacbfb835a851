/*
 * Every test shares one running MIDlet and its static state, so most tests first return to the
 * menu or clear the score store. Touches and keys go straight to the canvases' own handlers. The
 * static helpers cover three needs: polling against a 30-second deadline (waitFor, flush), reading
 * and writing private fields by reflection (field, get, set), and finding the game loop's thread
 * by looking at its stack.
 */
package app;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.AdSupport;

/**
 * Runs the real MIDlet in MicroEmulator's headless host, once for all tests, and drives its
 * screens as touches would. The tests run in name order, so Exit, which ends the MIDlet, comes
 * last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RunxTest {
    /**
     * These are the x positions of the three level tiles, each tapped at y 320. a2 expects them to
     * open levels 1, 0 and 2, so the level numbers do not follow the left-to-right order of the
     * tiles.
     */
    static final int GREEN_TILE = 75, CITY_TILE = 175, WATER_TILE = 275;
    /**
     * Set once in startMidlet, these are the MIDlet's own instances, so the tests read and write
     * the same objects the MIDlet draws.
     */
    static MyMidlet midlet;
    static MenuCanvas menu;
    static GameWorld game;
    /**
     * This is latched to true if the welcome canvas is current during any poll before the menu
     * appears. a1 checks it later, because by then the splash is gone.
     */
    static boolean sawSplash;

    /**
     * The host runs on its own thread so this method can poll MIDletBridge until the MIDlet
     * exists. The 360x640 size given here is the size that every hard-coded tap position below
     * assumes.
     */
    @BeforeClass
    public static void startMidlet() {
        new Thread(() -> Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "360", "640",
                "--propertiesjad", "src/main/jad/runx.jad", "app.MyMidlet"})).start();
        waitFor("the MIDlet starts", () -> MIDletBridge.getCurrentMIDlet() instanceof MyMidlet);
        // The fields are read only after the bridge holds a MyMidlet; before that, the cast would
        // fail.
        midlet = (MyMidlet) MIDletBridge.getCurrentMIDlet();
        menu = midlet.mainMenu;
        game = midlet.scoreScreen;
        // The |= keeps a single sighting of the splash, even though later polls see only the menu.
        waitFor("the main menu", () -> {
            sawSplash |= current() instanceof WelcomeCanvas;
            return current() == menu;
        });
    }

    // ---- helpers ----

    static void waitFor(String what, BooleanSupplier condition) {
        // This polls every 2 ms and fails with "timed out waiting for <what>" after 30 seconds.
        // The deadline is checked only after a false result, so a condition that is already true
        // returns at once. An interrupt becomes an AssertionError instead of ending the wait
        // quietly.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * This is the screen all the waits compare against.
     */
    static Displayable current() {
        return midlet.display.getCurrent();
    }

    /**
     * The lookup uses the object's own class, or the class itself when a Class is passed, so
     * static fields are reached as get(SomeClass.class, name). getDeclaredField searches that one
     * class only, so inherited fields are not found.
     */
    static Field field(Object o, String name) throws Exception {
        Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * For a static field the receiver is ignored, which is why passing a Class works here.
     */
    static Object get(Object o, String name) throws Exception {
        return field(o, name).get(o);
    }

    static void set(Object o, String name, Object value) throws Exception {
        field(o, name).set(o, value);
    }

    /**
     * This returns the first thread whose stack has a frame in app.GameWorld.run, or null if there
     * is none. Tests use it to tell whether a game loop is alive, since they hold no reference to
     * that thread.
     */
    static Thread gameLoop() {
        return Thread.getAllStackTraces().entrySet().stream().filter(t -> Arrays.stream(t.getValue())
                .anyMatch(e -> e.getClassName().equals("app.GameWorld") && e.getMethodName().equals("run")))
                .map(t -> t.getKey()).findFirst().orElse(null);
    }

    /** A touch on the menu: the paint between press and release sets the selection. */
    static void tapMenu(int x, int y) {
        // serviceRepaints returns only after the pending paint has run, so the release below sees
        // the selection that this paint set.
        menu.pointerPressed(x, y);
        menu.serviceRepaints();
        menu.pointerReleased(x, y);
    }

    /**
     * Unlike tapMenu, no paint is forced between press and release on the game canvas.
     */
    static void tapGame(int x, int y) {
        game.pointerPressed(x, y);
        game.pointerReleased(x, y);
    }

    /**
     * A tap at (180, 50) both pauses and resumes; c1 checks that the first tap stops play.
     */
    static void togglePause() {
        tapGame(180, 50);
    }

    /** Waits until the display has handled the events queued so far. */
    static void flush() {
        // callSerially runs the runnable after the events already queued, so once done is set,
        // those events have been handled.
        AtomicBoolean done = new AtomicBoolean();
        midlet.display.callSerially(() -> done.set(true));
        waitFor("the queued events", done::get);
    }

    static void toMenu() {
        // A live loop is ended by setting gameOver, and the method waits until its thread leaves
        // run, so that a later startLevel never runs two loops at once.
        if (gameLoop() != null) {
            game.gameOver = true;
            waitFor("the game loop to end", () -> gameLoop() == null);
        }
        // Setting screenState to 0 takes the menu back from the level or options view to its main
        // list.
        menu.screenState = 0;
        midlet.display.setCurrent(menu);
        flush();
        // setCurrent may take effect later, so this waits until the menu is actually showing.
        waitFor("the main menu", () -> current() == menu);
    }

    /** Key presses on the menu canvas, each followed by a paint, as on a keypad phone. */
    static void keys(int... codes) {
        // The test messages treat -1 as up, -2 as down, -4 as right and -5 as select.
        for (int code : codes) {
            menu.keyPressed(code);
            menu.serviceRepaints();
        }
    }

    /**
     * Play sits at (200, 200). The test fails at once if the tap did not open screenState 1,
     * before tapping a tile and waiting for the game canvas.
     */
    static void startLevel(int tileX) {
        toMenu();
        tapMenu(200, 200);
        assertEquals("Play opens the level screen", 1, menu.screenState);
        tapMenu(tileX, 320);
        waitFor("the game screen", () -> current() == game);
    }

    /**
     * A finished run leaves a LevelMenuCanvas on the display, which serves as the game over
     * screen.
     */
    static LevelMenuCanvas waitForGameOver() {
        waitFor("the game over screen", () -> current() instanceof LevelMenuCanvas);
        return (LevelMenuCanvas) current();
    }

    /**
     * The bests are also zeroed by hand, because b1 shows that loading from an empty store leaves
     * them as they were.
     */
    static void clearScores() {
        midlet.scoreStore.clearHistory();
        game.loadBestScores();
        game.bestCityDistance = game.bestGreenDistance = game.bestWaterDistance = 0;
    }

    /**
     * loadScore fills the static lastScore with the "city@green@water" string, and an empty store
     * gives "".
     */
    static String storedScores() {
        midlet.scoreStore.loadScore();
        return HighScoreStore.lastScore;
    }

    /**
     * The next record ID moves on only when a record is added, so comparing it before and after a
     * call shows whether that call wrote anything.
     */
    static int nextRecordId() throws Exception {
        RecordStore store = RecordStore.openRecordStore("HighScore", false);
        int next = store.getNextRecordID();
        store.closeRecordStore();
        return next;
    }

    /** The store holds "city@green@water" with this run's distance in the given slot. */
    static void assertSavedDistance(int slot) {
        // The game over screen reloads the store on its own timer, which clears lastScore first.
        String[] stored = {""};
        // The one-element array lets the lambda keep what it read, so the split below uses the
        // same string that ended the wait.
        waitFor("the saved scores", () -> !(stored[0] = storedScores()).isEmpty());
        // For example, slot 1 with "0@57@0" gives best 57, and zeroing that slot leaves {0,0,0},
        // which proves no other level was written.
        String[] saved = stored[0].split("@");
        int best = Integer.parseInt(saved[slot]);
        saved[slot] = "0";
        assertArrayEquals(new String[] {"0", "0", "0"}, saved);
        // The frame that ends the run may still count one distance step after the save.
        assertTrue(best + " saved, " + game.distance + " run", best > 0 && best <= game.distance && best >= game.distance - 1);
    }

    /**
     * While paused, the loop draws exactly one frame after firstFrame is set; it is set while the
     * loop sleeps between frames, since the end of a frame clears it.
     */
    static void stepPausedFrame() throws Exception {
        Thread loop = gameLoop();
        waitFor("the pause between frames", () -> loop.getState() == Thread.State.TIMED_WAITING);
        // firstFrame is static, so it is set and read with a null receiver. The wait ends when the
        // loop clears it after drawing its one frame.
        Field first = field(GameWorld.class, "firstFrame");
        first.set(null, true);
        waitFor("one drawn frame", () -> {
            try {
                return !first.getBoolean(null);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    // ---- one test a job ----

    @Test
    public void a1_splashEndsOnTheMainMenu() throws Exception {
        // These are the default items: Remove Ads is offered and there is no Lite Award.
        assertTrue(sawSplash);
        assertArrayEquals(new String[] {"Play", "Options", "Remove Ads", "About", "Help", "Exit"},
                (String[]) get(menu, "menuItems"));
        // Calling pauseApp and then startApp directly acts like a system suspend and resume. After
        // the flush, the menu must still be current.
        midlet.pauseApp();
        midlet.startApp();
        flush();
        assertSame("a resume keeps the screen the user was on", menu, current());
    }

    @Test
    public void a2_eachTileStartsItsLevel() {
        // Tile i should set level levels[i] and create the scene in slot i, in the order green,
        // city, water.
        int[] tiles = {GREEN_TILE, CITY_TILE, WATER_TILE};
        int[] levels = {1, 0, 2};
        for (int i = 0; i < 3; i++) {
            startLevel(tiles[i]);
            assertEquals(levels[i], LevelSelector.currentLevel);
            assertNotNull(new Object[] {game.greenScene, game.cityScene, game.waterScene}[i]);
            // While paused, the tap at (320, 620) is expected to go back to the menu.
            togglePause();
            tapGame(320, 620);
            waitFor("back to the menu", () -> current() == menu);
        }
        toMenu();
        // From no selection, the first up wraps to Exit, the last of six items. Four more ups
        // reach Options, and select opens screenState 2.
        keys(-1, -1, -1, -1, -1);
        keys(-5);
        assertEquals("up from no item wraps to Exit, four more reach Options", 2, menu.screenState);
        toMenu();
        tapMenu(200, 200);
        // On the level screen with no tile chosen, right and then select should start the green
        // level, level 1.
        keys(-4, -5);
        waitFor("right from no tile chooses the green level", () -> current() == game);
        assertEquals(1, LevelSelector.currentLevel);
    }

    @Test
    public void a3_hitAfterAJumpEndsTheRunAndSavesTheBest() {
        // Scores are cleared so that the saved string has only the city slot, slot 0, set.
        clearScores();
        startLevel(CITY_TILE);
        // The run jumps once and is then left until the game over screen appears.
        tapGame(100, 400);
        assertTrue("the player shows its jump frame from here on", game.jumping);
        waitForGameOver();
        assertSavedDistance(0);
    }

    @Test
    public void a4_gameOverScreenPlaysAgainOrGoesToTheMenu() {
        // On the game over screen, (270, 605) should replay the same level from distance 0, and
        // (70, 605) should return to the menu's main list.
        startLevel(GREEN_TILE);
        LevelMenuCanvas over = waitForGameOver();
        over.pointerPressed(270, 605);
        over.pointerReleased(270, 605);
        // The test reads the distance right after the release, so the reset must already have
        // happened before the game screen shows again.
        assertEquals(0, game.distance);
        assertEquals(1, LevelSelector.currentLevel);
        waitFor("the game screen", () -> current() == game);
        over = waitForGameOver();
        over.pointerPressed(70, 605);
        over.pointerReleased(70, 605);
        waitFor("the main menu", () -> current() == menu);
        assertEquals(0, menu.screenState);
    }

    @Test
    public void a5_waterRunEndsWithTheSplash() {
        // A frame with stopped set and gameOver not yet set marks the splash. It is latched
        // because those frames can pass between polls.
        clearScores();
        startLevel(WATER_TILE);
        boolean[] splashing = {false};
        waitFor("the fall into the water", () -> {
            splashing[0] |= game.stopped && !game.gameOver;
            return game.gameOver;
        });
        assertTrue("the splash frames play before the run ends", splashing[0]);
        waitForGameOver();
        // Slot 2 holds the water score.
        assertSavedDistance(2);
    }

    @Test
    public void a6_optionsToggleTheMusic() {
        // (200, 245) is Options. Two ups from no row wrap to reset and then to music, and select
        // turns music off, which must swap row 0's dim image. (180, 295) turns it on again, and
        // (320, 570) leaves the options.
        toMenu();
        tapMenu(200, 245);
        assertEquals(2, menu.screenState);
        keys(-1, -1, -5);
        assertFalse("up from no row wraps to reset, then music", MenuPanel.musicOn);
        assertSame(ImageAssets.musicOffDim, ImageAssets.optionImagesDim[0]);
        tapMenu(180, 295);
        assertTrue(MenuPanel.musicOn);
        assertSame(ImageAssets.musicOnDim, ImageAssets.optionImagesDim[0]);
        assertSame(ImageAssets.musicOnSelected, ImageAssets.optionImages[0]);
        tapMenu(320, 570);
        assertEquals(0, menu.screenState);
        assertSame(menu, current());
    }

    @Test
    public void a7_resetScoreAsksFirst() throws Exception {
        // The reset flow runs twice. No must keep screenState 2 and the stored "5@6@7". Yes must
        // then empty the store and zero the bests. The commands are read from the menu's private
        // fields so the listener gets the same instances the alert carries.
        for (String answer : new String[] {"noCommand", "yesCommand"}) {
            clearScores();
            midlet.scoreStore.saveScore("5@6@7");
            game.loadBestScores();
            toMenu();
            tapMenu(200, 245);
            // (180, 365) is the reset row in the options.
            tapMenu(180, 365);
            waitFor("the reset alert", () -> current() instanceof Alert);
            menu.commandAction((Command) get(menu, answer), current());
            waitFor("the menu canvas", () -> current() == menu);
            if (answer.equals("noCommand")) {
                assertEquals("No returns to the options", 2, menu.screenState);
                assertEquals("5@6@7", storedScores());
            }
        }
        // These checks run after the Yes pass.
        assertEquals("", storedScores());
        assertEquals(0, game.bestCityDistance + game.bestGreenDistance + game.bestWaterDistance);
        // Reopening the level screen must show all three best labels as "0".
        tapMenu(200, 200);
        Object levels = get(menu, "playScreen");
        assertArrayEquals(new String[] {"0", "0", "0"}, (String[]) get(levels, "labels"));
    }

    @Test
    public void a8_helpScrollsWithinTheText() throws Exception {
        toMenu();
        tapMenu(200, 380);
        waitFor("the help screen", () -> current() instanceof HelpCanvas);
        HelpCanvas help = (HelpCanvas) current();
        // At 360x640 the whole help text fits, so it gets a panel of half the height to scroll.
        Object fullPanel = get(help, "helpPanel");
        set(help, "helpPanel", new HelpPanel((String) get(help, "helpText"), 360, 320));
        // A drag from y 400 to 300, 100 pixels up, should scroll by 12, and each down key by 12
        // more. Five ups from 24 must stop at 0.
        help.pointerPressed(180, 400);
        help.pointerDragged(180, 300);
        assertEquals(12, HelpPanel.scrollOffset);
        help.keyPressed(-2);
        assertEquals(24, HelpPanel.scrollOffset);
        for (int i = 0; i < 5; i++) {
            help.keyPressed(-1);
        }
        assertEquals("stops at the top", 0, HelpPanel.scrollOffset);
        // 500 downs push the text to its end, and one more down must not move it.
        for (int i = 0; i < 500; i++) {
            help.keyPressed(-2);
        }
        int bottom = HelpPanel.scrollOffset;
        assertTrue(bottom > 24);
        help.keyPressed(-2);
        assertEquals("stops at the bottom", bottom, HelpPanel.scrollOffset);
        set(help, "helpPanel", fullPanel);
        // (320, 620) is the help screen's back control, and it should reset the menu to its main
        // list.
        help.pointerPressed(320, 620);
        help.pointerReleased(320, 620);
        waitFor("the main menu", () -> current() == menu);
        assertEquals(0, menu.screenState);
    }

    @Test
    public void a9_adsGoOnAfterAChangeOfScreen() {
        toMenu();
        tapMenu(200, 380);
        waitFor("the help screen", () -> current() instanceof HelpCanvas);
        HelpCanvas help = (HelpCanvas) current();
        help.pointerPressed(320, 620);
        help.pointerReleased(320, 620);
        waitFor("the main menu", () -> current() == menu);
        // The host queues the help screen's hideNotify while it shows the menu.
        flush();
        // Once the help screen's hide has been handled, the menu must not stay paused, and adTicks
        // must change again, which shows the ad timer is running.
        assertFalse(MenuCanvas.paused);
        int ticks = menu.adTicks;
        waitFor("the ad timer to go on", () -> menu.adTicks != ticks);
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void b1_scoreStoreRoundTrip() {
        // Bests of 7, 8 and 9 are packed as 789 so that one comparison shows an empty store
        // changed none of them.
        clearScores();
        assertEquals("", storedScores());
        game.bestCityDistance = 7;
        game.bestGreenDistance = 8;
        game.bestWaterDistance = 9;
        game.loadBestScores();
        assertEquals("an empty store leaves the bests", 7 * 100 + 8 * 10 + 9,
                game.bestCityDistance * 100 + game.bestGreenDistance * 10 + game.bestWaterDistance);
        // The three fields of "120@45@300" map to city, green and water, in that order.
        midlet.scoreStore.saveScore("120@45@300");
        game.loadBestScores();
        assertEquals(120, game.bestCityDistance);
        assertEquals(45, game.bestGreenDistance);
        assertEquals(300, game.bestWaterDistance);
        midlet.scoreStore.clearHistory();
        assertEquals("", storedScores());
    }

    @Test
    public void b2_boosterCoinAndTheEmptyBar() throws Exception {
        // The green level is paused and stepped one frame at a time, so booster and coin updates
        // land on known frames. From speedLevel 2 and levelTicks 7, a booster taken at the
        // player's x must lower the bar by one step, clear the ticks and raise speedBoost by one,
        // even though updateBooster is called twice.
        clearScores();
        startLevel(GREEN_TILE);
        togglePause();
        stepPausedFrame();
        set(game, "speedLevel", 2);
        set(game, "levelTicks", 7);
        Sprite player = game.playerSprite;
        int x = player.getX(), third = game.getHeight() / 3;
        player.setRefPixelPosition(x, third);
        game.updateBooster(x);
        game.updateBooster(x);
        // The first call already hides the booster, so the second must not count it again.
        assertFalse(game.boosterShown);
        int boost = game.speedBoost;
        stepPausedFrame();
        stepPausedFrame();
        assertEquals("one bar step per booster", 1, get(game, "speedLevel"));
        assertEquals(0, get(game, "levelTicks"));
        assertEquals(boost + 1, game.speedBoost);

        int distance = game.distance;
        // Two coin updates at the same spot must add 100 only once.
        game.updateCoin(x);
        stepPausedFrame();
        game.updateCoin(x);
        stepPausedFrame();
        assertEquals("a coin adds 100 once", distance + 100, game.distance);

        // With only green set, a save writes "0@<distance>@0". Saving the same score again must
        // leave the next record ID unchanged.
        game.saveBestScore();
        assertEquals("0@" + game.distance + "@0", storedScores());
        int next = nextRecordId();
        game.saveBestScore();
        assertEquals("a tie writes nothing", next, nextRecordId());

        // The distance is raised by 10, and after resuming with speedLevel 5 the test expects the
        // run to end and save that larger distance in slot 1.
        game.distance += 10;
        set(game, "speedLevel", 5);
        togglePause();
        waitForGameOver();
        assertSavedDistance(1);
    }

    @Test
    public void b3_wrapTextBreaksAtMarkersAndWidth() throws Exception {
        // wrapText is private and static, so it is called through reflection with a null receiver.
        // A ">" forces a break and the spaces around it are dropped. At width 100 every line must
        // fit unless it is a single word with no space, like the long word here.
        Method wrap = HelpPanel.class.getDeclaredMethod("wrapText", String.class, Font.class, int.class);
        wrap.setAccessible(true);
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        assertArrayEquals(new String[] {"one two", "three four"},
                (String[]) wrap.invoke(null, "one two >    three four", font, 1000));
        assertArrayEquals(new String[] {"one", "two"}, (String[]) wrap.invoke(null, "one > two", font, 1000));
        String[] lines = (String[]) wrap.invoke(null,
                "the runner keeps running along the valley while a supercalifragilistic word passes by", font, 100);
        assertTrue(lines.length > 3);
        for (String line : lines) {
            assertTrue(line, font.stringWidth(line) <= 100 || line.indexOf(' ') < 0);
        }
    }

    @Test
    public void b4_menuItemsShiftWithTheAdOffers() throws Exception {
        // Each pair is liteAward and removeAdsOffered. The menu has five fixed items plus one for
        // each offer that is on.
        boolean[][] offers = {{true, false}, {true, true}, {false, false}};
        try {
            for (boolean[] offer : offers) {
                AdSupport.liteAward = offer[0];
                AdSupport.removeAdsOffered = offer[1];
                menu.buildMenu();
                String[] items = (String[]) get(menu, "menuItems");
                assertEquals(4 + (offer[0] ? 1 : 0) + (offer[1] ? 1 : 0) + 1, items.length);
                for (int i = 0; i < items.length; i++) {
                    // Every tap starts from the menu with opened cleared, so the Lite Award check
                    // sees only this tap.
                    toMenu();
                    set(AdSupport.class, "opened", false);
                    // Items are 45 pixels apart and centred on y 320, so item i is at 320 - 20n +
                    // 45i. With n = 6 this gives 200, 245, 290, 335, 380 and 425, the same
                    // positions the other tests tap.
                    tapMenu(200, 320 - 20 * items.length + 45 * i);
                    String item = items[i];
                    if (item.equals("Play") || item.equals("Options")) {
                        assertEquals(item, item.equals("Play") ? 1 : 2, menu.screenState);
                    } else if (item.equals(AdSupport.getLiteAwardLabel())) {
                        assertTrue(item, AdSupport.isOpened());
                    } else if (item.equals("Help")) {
                        waitFor(item, () -> current() instanceof HelpCanvas);
                    } else if (item.equals("Exit")) {
                        waitFor(item, () -> current() == AdSupport.getExitScreen());
                    } else {
                        String title = item.equals("About") ? "About" : "Remove Ads";
                        waitFor(item, () -> current() instanceof Alert && title.equals(current().getTitle()));
                    }
                }
            }
        } finally {
            // This restores the default offers, no Lite Award and Remove Ads shown, which the
            // other tests' tap positions depend on.
            AdSupport.liteAward = false;
            AdSupport.removeAdsOffered = true;
            menu.buildMenu();
        }
    }

    @Test
    public void b5_tapNearTheHangingTyreRolls() throws Exception {
        // Each row gives the tile, the scene field, that scene's x field and the sprite to move
        // onto the player. While paused, the hazard is set to variant 4 at x 260 with no scroll. A
        // tap at (100, 400) should then start a roll instead of a jump, and no overlap may end the
        // run during the roll.
        Object[][] levels = {{CITY_TILE, "cityScene", "posX", "dustBinSprite"}, {GREEN_TILE, "greenScene", "spawnX", "obstacleA"}};
        for (Object[] level : levels) {
            startLevel((Integer) level[0]);
            togglePause();
            stepPausedFrame();
            Object hazard = get(game, (String) level[1]);
            set(hazard, "variant", 4);
            set(hazard, "scrollOffset", 0);
            set(hazard, (String) level[2], 260);
            togglePause();
            tapGame(100, 400);
            // The frameCounter before and after the roll gives its length, which must be 14 to 16
            // frames.
            int start = (Integer) get(game, "frameCounter");
            assertTrue(game.effectActive);
            assertFalse(game.jumping);
            Sprite player = game.playerSprite;
            ((Sprite) get(hazard, (String) level[3])).setRefPixelPosition(player.getX(), player.getY());
            waitFor("the roll to end", () -> {
                assertFalse("hits are ignored while rolling", game.gameOver);
                return !game.effectActive;
            });
            int frames = (Integer) get(game, "frameCounter") - start;
            assertTrue("rolled " + frames + " frames", frames >= 14 && frames <= 16);
            // The overlap is left in place after the roll, so the run is expected to end.
            waitForGameOver();
        }
    }

    @Test
    public void c1_runningJumpsPausesAndGoesBack() {
        // A second tap after the player has risen above y 520 must give a double jump.
        startLevel(GREEN_TILE);
        tapGame(100, 400);
        assertTrue(game.jumping);
        waitFor("the player to rise", () -> game.playerSprite.getY() < 520);
        tapGame(100, 400);
        assertTrue("a second tap in the air jumps higher", game.doubleJumping);
        waitFor("the distance to grow", () -> game.distance >= 1);
        togglePause();
        assertFalse(GameWorld.isPlaying);
        // The distance must not change during 600 ms of pause, and it must grow again after
        // resuming.
        int distance = game.distance;
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertEquals("paused", distance, game.distance);
        togglePause();
        waitFor("the distance to grow again", () -> game.distance > distance);
        // The game is paused again so that (320, 620) can lead back to the menu.
        togglePause();
        tapGame(320, 620);
        waitFor("the main menu", () -> current() == menu);
        assertEquals(0, menu.screenState);
    }

    @Test
    public void z_aboutRemoveAdsAndExit() throws Exception {
        // The About alert must name the MIDlet and carry the version the test expects. Remove Ads
        // must leave the ads on. Exit at (200, 425) shows the exit screen, and its Exit command,
        // sent through AdSupport's private listener, must end the MIDlet so the bridge no longer
        // holds it.
        toMenu();
        tapMenu(200, 335);
        waitFor("About", () -> current() instanceof Alert);
        String about = ((Alert) current()).getString();
        assertTrue(about, about.contains("Runx") && about.contains("1.0.0"));
        toMenu();
        tapMenu(200, 290);
        waitFor("Remove Ads", () -> current() instanceof Alert);
        assertTrue("unpaid: the ads stay on", AdSupport.isAdEnabled());
        toMenu();
        tapMenu(200, 425);
        waitFor("the exit screen", () -> current() == AdSupport.getExitScreen());
        ((CommandListener) get(AdSupport.class, "listener")).commandAction((Command) get(AdSupport.class, "exitCommand"), current());
        waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
