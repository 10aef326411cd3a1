package MelnoVio;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the MIDlet once per test JVM in MicroEmulator's headless host and drives it as a player
 * would: soft keys, keys and taps on what the display shows.
 */
final class Host {
    /** The links the MIDlet asked the device to open, oldest first. */
    static final Vector links = new Vector();

    static synchronized ApplicationMidlet start() {
        if (ApplicationMidlet.Jigsaw == null) {
            Message.addListener((level, title, text, error) -> {
                if (text.startsWith("MIDlet requests"))
                    links.addElement(text.substring(text.lastIndexOf(' ') + 1));
            });
            Headless.main(new String[] { "--device", System.getProperty("phone"), "--appclassloader", "system", "MelnoVio.ApplicationMidlet" });
            waitFor("the splash screen", () -> ApplicationMidlet.Jigsaw != null && current() instanceof AdLoadingCanvas);
        }
        return ApplicationMidlet.Jigsaw;
    }

    static Displayable current() {
        return Display.getDisplay(ApplicationMidlet.Jigsaw).getCurrent();
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                fail("interrupted");
            }
        }
    }

    static void waitForLink(String link) {
        waitFor("the device to open " + link, () -> links.contains(link));
        links.removeAllElements();
    }

    /** The commands on the current screen that carry label, in the order they were added. */
    static Vector commands(String label) {
        DisplayAccess display = MIDletBridge.getMIDletAccess(ApplicationMidlet.Jigsaw).getDisplayAccess();
        Vector commands = display.getCurrentUI().getCommandsUI();
        Vector found = new Vector();
        for (int i = 0; i < commands.size(); i++) {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            if (command.getLabel().equals(label))
                found.addElement(command);
        }
        return found;
    }

    private static Command command(String label) {
        Vector found = commands(label);
        return found.isEmpty() ? null : (Command) found.firstElement();
    }

    static void waitForCommands(String first, String second) {
        waitFor(first + " and " + second, () -> command(first) != null && command(second) != null);
    }

    /** Presses the soft key that carries label on the current screen, which listens to its own. */
    static void press(String label) {
        ((CommandListener) current()).commandAction(command(label), current());
    }

    /** Waits for the start ad and skips it to the menu. */
    static void menu() {
        start();
        waitForCommands("Click", "Skip");
        press("Skip");
        waitFor("the menu", () -> current() instanceof ImageUtil);
    }

    /** Taps the menu's entry at row (0 Start Game ... 4 Exit). */
    static void tapEntry(int row) {
        int rowHeight = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight() + 10;
        ((ImageUtil) current()).pointerPressed(GameConfig.screenWidth / 2,
                (GameConfig.screenHeight - 5 * rowHeight) / 2 + row * rowHeight + rowHeight / 2);
    }

    /** The RGB pixels, row by row, of a full screen that painter has drawn. */
    static int[] screen(Consumer<Graphics> painter) {
        int w = GameConfig.screenWidth, h = GameConfig.screenHeight;
        Image image = Image.createImage(w, h);
        painter.accept(image.getGraphics());
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, 0, 0, w, h);
        for (int i = 0; i < rgb.length; i++)
            rgb[i] &= 0xffffff;
        return rgb;
    }

    static int pixel(Consumer<Graphics> painter, int x, int y) {
        return screen(painter)[y * GameConfig.screenWidth + x];
    }

    /** Runs work on the display's thread, between its paints, and waits for it to end. */
    static void serially(Runnable work) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        Display.getDisplay(ApplicationMidlet.Jigsaw).callSerially(() -> {
            try {
                work.run();
                done.complete(null);
            } catch (Throwable failure) {
                done.completeExceptionally(failure);
            }
        });
        try {
            done.get(15, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static Object field(Object owner, String name) {
        try {
            Class type = owner instanceof Class ? (Class) owner : owner.getClass();
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
