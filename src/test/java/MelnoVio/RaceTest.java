/*
 * One GameCanvas2 race is driven through Host in test-name order, a_ to i_, and each test starts
 * from the state the last one left. openRace reaches the private player and track through
 * reflection. The helpers swipe, wait for lane moves, and step the paused track on the display
 * thread so their updates and paints never overlap the game's.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** One race played in order: lanes, jumps, pausing, crashes, levels, ads, results and exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RaceTest {
    static final String AD_LINK = "http://localhost/ads/pixelforge/fullscreen";
    static GameCanvas2 race;
    static PlayerCanvas bike;
    static TrackCanvas track;
    static int w, h, bikeWidth, groundY, fullTime;
    static Graphics offscreen;

    @BeforeClass
    public static void openRace() {
        Host.menu();
        Host.tapEntry(0);
        Host.waitFor("the race", () -> Host.current() instanceof GameCanvas2);
        race = (GameCanvas2) Host.current();
        // An off-screen target, so the tests can call paint themselves without drawing on the
        // display.
        offscreen = Image.createImage(GameCanvas2.screenWidth, GameCanvas2.screenHeight).getGraphics();
        bike = (PlayerCanvas) Host.field(race, "player");
        track = (TrackCanvas) Host.field(race, "track");
        w = GameCanvas2.screenWidth;
        h = GameCanvas2.screenHeight;
        bikeWidth = PlayerCanvas.bikeSprite.getWidth();
        // The bike's resting top edge: 50 px plus the sprite height above the screen bottom,
        // shifted by topOffset. With h 320, topOffset 0 and a 40 px sprite it is 230.
        groundY = h - 50 + GameCanvas2.topOffset - PlayerCanvas.bikeSprite.getHeight();
    }

    static void waitForBikeAt(int x) {
        Host.waitFor("the bike at x " + x, () -> PlayerCanvas.bikeSprite.getX() == x);
    }

    static void swipe(int dx, int dy) {
        // Waits for the last lane move to finish, so each swipe starts from a settled lane.
        Host.waitFor("the last move to end", () -> !bike.movingLeft && !bike.movingRight);
        race.pointerPressed(w / 2, h / 2);
        race.pointerDragged(w / 2 + dx, h / 2 + dy);
        race.pointerReleased(w / 2 + dx, h / 2 + dy);
    }

    /** Moves the paused track on, as its ticks would, until row 0 ends the level. */
    static void driveToLevelEnd(boolean adReady) {
        // A one-slot array, because the lambda cannot reassign a local; the count is read after
        // serially returns.
        int[] ticks = new int[1];
        Host.serially(() -> {
            for (; ticks[0] < 3000 && !GameCanvas2.showNextLevel; ticks[0]++) {
                // Clearing the ad on each tick makes the level end with the next-level picture
                // instead of the full-screen ad.
                if (!adReady)
                    AdManager.adImage = null;
                // Crashes are cleared so the road keeps moving forward instead of running back
                // after a hit.
                GameCanvas2.crashed = false;
                track.update();
                race.paint(offscreen);
            }
        });
        assertTrue("the level ended", GameCanvas2.showNextLevel);
        // With a fullTime of 60, the level must end within 1200 ticks.
        assertTrue("before its time ran out", ticks[0] < fullTime * 20);
    }

    @Test
    public void a_startPictureThenFireStartsScoreAndTime() {
        assertEquals(0x2850a0, Host.pixel(race::paint, w / 2, h / 2));
        fullTime = track.timeLeft;
        race.keyPressed(-5);
        assertTrue(GameCanvas2.racing && GameCanvas2.playing);
        Host.waitFor("score up, time down", () -> GameCanvas2.currentScore > 20 && track.timeLeft < fullTime);
    }

    @Test
    public void b_keysAndSwipesChangeLanesWithinTheThree() {
        race.keyPressed(-3);
        race.keyPressed(-3);
        race.keyPressed(-3);
        // Three left presses stop at the left lane, x 0; three right presses stop at the right
        // edge.
        waitForBikeAt(0);
        race.keyPressed(-4);
        race.keyPressed(-4);
        race.keyPressed(-4);
        waitForBikeAt(w - bikeWidth);
        swipe(-50, 0);
        waitForBikeAt(w / 2 - bikeWidth / 2);
        swipe(49, 0);
        swipe(50, 0);
        waitForBikeAt(w - bikeWidth);
        race.keyPressed(-3);
        waitForBikeAt(w / 2 - bikeWidth / 2);
    }

    @Test
    public void c_jumpRisesThenFallsBackToTheGround() {
        swipe(0, -50);
        assertTrue(PlayerCanvas.jumping);
        Host.waitFor("the fall", () -> PlayerCanvas.falling && PlayerCanvas.bikeY < groundY);
        // The left key while falling must leave x at the middle lane, checked after a paint.
        race.keyPressed(-3);
        race.paint(offscreen);
        assertEquals("no steering in the air", w / 2 - bikeWidth / 2, PlayerCanvas.bikeSprite.getX());
        Host.waitFor("the landing", () -> !PlayerCanvas.falling && !PlayerCanvas.jumping);
        assertEquals(groundY, PlayerCanvas.bikeY);
        race.keyPressed(-5);
        assertTrue(PlayerCanvas.jumping);
        Host.waitFor("the landing", () -> !PlayerCanvas.falling && !PlayerCanvas.jumping);
    }

    @Test
    public void d_focusOnABarPausesAndOpensItsLink() {
        // -1 moves focus from the track to a bar, which pauses the race and shows the pause
        // colour.
        race.keyPressed(-1);
        assertFalse(GameCanvas2.playing);
        assertEquals(0xa07828, Host.pixel(race::paint, w / 2, h / 2));
        race.keyPressed(-5);
        Host.waitForLink(LinkUrls.linkUrl);
        // From the track, -2 pauses, and a third -2 returns to the track, so focus cycles through
        // three stops.
        race.keyPressed(-2);
        assertTrue(GameCanvas2.playing);
        race.keyPressed(-2);
        assertFalse(GameCanvas2.playing);
        race.keyPressed(-2);
        race.keyPressed(-2);
        assertTrue("the focus wraps round to the track", GameCanvas2.playing);
        // A tap at y 5, in the top bar, also opens the link and pauses.
        race.pointerPressed(w / 2, 5);
        Host.waitForLink(LinkUrls.linkUrl);
        assertFalse(GameCanvas2.playing);
        race.keyPressed(-2);
        assertTrue(GameCanvas2.playing);
    }

    @Test
    public void e_anotherScreenSizeWarnsAndIgnoresInput() {
        // Swapped width and height stand for a rotated screen.
        race.sizeChanged(h, w);
        race.keyPressed(-1);
        assertTrue("input ignored", GameCanvas2.playing);
        int[] screen = Host.screen(g -> {
            g.setColor(0);
            g.fillRect(0, 0, w, h);
            race.paint(g);
        });
        int lit = 0;
        // Counts white pixels in rows 55 to 69 of a paint over black, where the warning text
        // falls.
        for (int i = 55 * w; i < 70 * w; i++)
            if (screen[i] == 0xffffff)
                lit++;
        assertTrue("the warning is shown", lit > 20);
        race.sizeChanged(w, h);
        race.keyPressed(-1);
        assertFalse(GameCanvas2.playing);
        race.keyPressed(-2);
    }

    @Test
    public void f_touchingABikerRunsTheRoadBackAndHoldsTheScore() {
        race.keyPressed(-1);
        boolean[] hits = new boolean[3];
        Host.serially(() -> {
            for (int i = 0; i < 3000 && !GameCanvas2.crashed; i++) {
                track.update();
                race.paint(offscreen);
            }
            hits[0] = GameCanvas2.crashed;
            GameCanvas2.crashed = false;
            // While jumping, a paint over the same biker registers no hit; after landing it
            // registers again.
            PlayerCanvas.jumping = true;
            race.paint(offscreen);
            hits[1] = GameCanvas2.crashed;
            PlayerCanvas.jumping = false;
            race.paint(offscreen);
            hits[2] = GameCanvas2.crashed;
        });
        assertTrue("a biker was hit", hits[0]);
        assertFalse("no hit in the air", hits[1]);
        assertTrue(hits[2]);
        // scrollY is static, so it is read through the class; after a crash an update lowers it.
        int roadY = ((Integer) Host.field(TrackCanvas.class, "scrollY")).intValue();
        track.update();
        assertTrue("the road runs back", ((Integer) Host.field(TrackCanvas.class, "scrollY")).intValue() < roadY);

        race.keyPressed(-2);
        int score = GameCanvas2.currentScore;
        Host.waitFor("the crash to pass", () -> !GameCanvas2.crashed);
        assertTrue("score held", GameCanvas2.currentScore <= score + 1);
    }

    @Test
    public void g_levelEndsShowTheAdThenTheNextLevelPictureUntilTheResult() {
        Host.waitFor("a full-screen ad", () -> AdManager.adImage != null);
        int adHeight = AdManager.adImage.getHeight();
        race.keyPressed(-1);
        driveToLevelEnd(true);
        assertEquals(GameCanvas2.MODE_FULL_AD, GameCanvas2.mode);
        // With the ad shown, the open button has focus, shown green at the right end of the ad's
        // bottom edge; -1 moves focus to close, shown red at the left of its top edge.
        assertEquals("open focused", 0x00dc00, Host.pixel(race::paint, w - 3, (h + adHeight) / 2));
        race.keyPressed(-1);
        assertEquals("close focused", 0xdc0000, Host.pixel(race::paint, 2, (h - adHeight) / 2));
        // Fire on close ends the ad, clears adImage and resumes level 2 within 1 of its full time.
        race.keyPressed(-5);
        assertTrue("closed", GameCanvas2.mode == GameCanvas2.MODE_GAME && !GameCanvas2.showNextLevel
                && GameCanvas2.playing && AdManager.adImage == null);
        assertTrue("level 2 starts with full time", track.timeLeft >= fullTime - 1);

        race.keyPressed(-2);
        race.keyPressed(-1);
        for (int level = 2; level <= 5; level++) {
            // With no ad ready, each level ends on the next-level picture, which the test waits
            // out; after level 5 the result screen comes instead.
            driveToLevelEnd(false);
            if (level == 2)
                assertEquals("next level picture", 0x28a028, Host.pixel(race::paint, w / 2, h / 4));
            Host.waitFor("the picture to go", () -> !GameCanvas2.showNextLevel);
        }
        assertTrue(GameCanvas2.showResult && !GameCanvas2.racing);
        assertEquals(0x7828a0, Host.pixel(race::paint, GameCanvas2.restartX + 2, GameCanvas2.restartY + 2));
        assertEquals("" + GameCanvas2.currentScore, ScoreStore.read("HighScore"));
    }

    @Test
    public void h_timeUpShowsTheAdThenTheResultKeepingTheBestScore() {
        String best = ScoreStore.read("HighScore");
        // Key 53, the 5 key, resets the race: no result, not racing, score 0.
        race.keyPressed(53);
        assertFalse(GameCanvas2.showResult || GameCanvas2.racing);
        assertEquals(0, GameCanvas2.currentScore);
        ((AdManager) Host.field(race, "adScreen")).refreshAd();
        Host.waitFor("a full-screen ad", () -> AdManager.adImage != null);
        race.keyPressed(-5);
        track.timeLeft = 1;
        Host.waitFor("time up", () -> GameCanvas2.showResult);
        assertFalse(GameCanvas2.racing);
        assertEquals(GameCanvas2.MODE_FULL_AD, GameCanvas2.mode);
        // A tap just inside the open button's lower edge opens the ad's link and closes the ad.
        race.pointerPressed(w - 3, (h + AdManager.adImage.getHeight()) / 2 - 3);
        Host.waitForLink(AD_LINK);
        assertEquals(GameCanvas2.MODE_GAME, GameCanvas2.mode);
        race.paint(offscreen);
        assertTrue(GameCanvas2.currentScore < Integer.parseInt(best));
        assertEquals("the best score stays", best, ScoreStore.read("HighScore"));
        race.pointerPressed(GameCanvas2.restartX + 2, GameCanvas2.restartY + 2);
        assertFalse(GameCanvas2.showResult || GameCanvas2.racing);
    }

    @Test
    public void i_exitKeyAndIconShowTheExitAd() {
        // -7 shows the exit ad; Click opens the splash ad's link and returns to this same race.
        race.keyPressed(-7);
        Host.waitFor("the exit ad", () -> Host.current() instanceof AdLoadingCanvas);
        Host.waitForCommands("Click", "Exit");
        Host.press("Click");
        Host.waitForLink("http://localhost/ads/pixelforge-splash/midp2");
        Host.waitFor("the race", () -> Host.current() == race);
        race.pointerPressed(w - 2, h - 2);
        Host.waitFor("the exit ad", () -> Host.current() instanceof AdLoadingCanvas);
    }
}
