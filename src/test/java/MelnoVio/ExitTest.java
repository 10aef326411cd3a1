package MelnoVio;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit from the menu: the exit ad offers Click and Exit, and Exit ends the MIDlet. */
public class ExitTest {

    @Test
    public void exitShowsTheExitAdThenEndsTheMidlet() {
        Host.menu();
        Host.tapEntry(4);
        Host.waitFor("the exit ad", () -> Host.current() instanceof AdLoadingCanvas);
        Host.waitForCommands("Click", "Exit");
        assertFalse(((AdLoadingCanvas) Host.current()).skipAllowed);
        Host.press("Exit");
        Host.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != ApplicationMidlet.Jigsaw);
    }
}
