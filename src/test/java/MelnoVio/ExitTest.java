package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Exit from the menu: the exit ad offers Click and Exit; Click returns to the menu, and the next
 * exit ad offers a single Exit, which ends the MIDlet.
 */
public class ExitTest {

    @Test
    public void exitAdOffersOneExitAfterAClickAndExitEndsTheMidlet() {
        Host.menu();
        Host.tapEntry(4);
        Host.waitFor("the exit ad", () -> Host.current() instanceof AdLoadingCanvas);
        Host.waitForCommands("Click", "Exit");
        assertFalse(((AdLoadingCanvas) Host.current()).skipAllowed);
        Host.press("Click");
        Host.waitForLink("http://localhost/ads/pixelforge-splash/midp2");
        Host.waitFor("the menu", () -> Host.current() instanceof ImageUtil);

        Host.tapEntry(4);
        Host.waitFor("the exit ad", () -> Host.current() instanceof AdLoadingCanvas);
        Host.waitForCommands("Click", "Exit");
        assertEquals("Exit commands", 1, Host.commands("Exit").size());
        Host.press("Exit");
        Host.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != ApplicationMidlet.Jigsaw);
    }
}
