/*
 * Drives the MIDlet through the Host harness from splash screen to a running race. Each test
 * starts from the screen the previous one left current, so the name-ascending order is required: c
 * reads the menu that b ends on, and d expects the race that c opens.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Start, splash ad, main menu, and the phone pausing and resuming the MIDlet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartMenuTest {

    @Test
    public void a_loadingTextCyclesThenSkipReachesMenu() {
        Host.start();
        AdLoadingCanvas splash = (AdLoadingCanvas) Host.current();
        // Waits until the loading text has advanced at least once, so it is seen cycling before
        // the skip.
        Host.waitFor("Loading Data. to cycle", () -> splash.textIndex > 0);
        Host.menu();
    }

    @Test
    public void b_clickOpensTheAdAndAFailedAdGoesOn() {
        ApplicationMidlet midlet = Host.start();
        midlet.startApp();
        Host.waitForCommands("Click", "Skip");
        Host.press("Click");
        Host.waitForLink("http://localhost/ads/pixelforge-splash/midp2");
        Host.waitFor("the menu", () -> Host.current() instanceof ImageUtil);

        // Restarting brings the splash back, and an ad error must still move on to the menu.
        midlet.startApp();
        Host.waitFor("the splash screen", () -> Host.current() instanceof AdLoadingCanvas);
        ((AdLoadingCanvas) Host.current()).adsReceivedError(1);
        Host.waitFor("the menu", () -> Host.current() instanceof ImageUtil);
    }

    @Test
    public void c_menuEntriesMoveWrapAndOpen() {
        ImageUtil menu = (ImageUtil) Host.current();
        // Three presses of -1 then -5 must open About, which pins the entry order and the wrap the
        // test name refers to.
        menu.keyPressed(-1);
        menu.keyPressed(-1);
        menu.keyPressed(-1);
        menu.keyPressed(-5);
        Host.waitFor("About", () -> Host.current() instanceof LinkUrls);
        assertEquals(LinkUrls.aboutScreen, LinkUrls.currentScreen);
        ((LinkUrls) Host.current()).keyPressed(-7);
        Host.waitFor("the menu", () -> Host.current() == menu);

        Host.tapEntry(3);
        Host.waitFor("Disclaimer", () -> Host.current() instanceof LinkUrls);
        assertEquals(LinkUrls.disclaimerScreen, LinkUrls.currentScreen);
        ((LinkUrls) Host.current()).keyPressed(-7);
        Host.waitFor("the menu", () -> Host.current() == menu);

        menu.keyPressed(-2);
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        Host.waitFor("the race", () -> Host.current() instanceof GameCanvas2);
        assertEquals(2, ApplicationMidlet.ScreenNo);
    }

    @Test
    public void d_resumeReturnsToTheRaceInProgress() {
        ApplicationMidlet midlet = Host.start();
        GameCanvas2 race = (GameCanvas2) Host.current();
        race.keyPressed(-5);
        // The score must be past 10 before pausing, so a reset on resume would show up in the
        // final check.
        Host.waitFor("the score to count", () -> GameCanvas2.currentScore > 10);
        midlet.pauseApp();
        midlet.startApp();
        assertSame(race, Host.current());
        assertTrue("the race goes on", GameCanvas2.racing && GameCanvas2.currentScore > 10);
    }
}
