/*
 * Shows a loading text while an ad is fetched, then shows the received ad image with commands to
 * open its link and to skip or exit. startLoading builds an AdLoader with this canvas as its
 * callback and schedules an AdRefreshTask every 500 ms. The loader's result arrives in adsReceived
 * or adsReceivedError, which stop that timer. skipAllowed decides how the screen is left: Skip or
 * failure returns to the midlet's current screen when true, and Exit or failure ends the app when
 * false.
 */
package MelnoVio;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdCallback;
import unnamed.AdLoader;

public final class AdLoadingCanvas extends Canvas implements AdCallback,
        CommandListener {

    /**
     * Static, so each startLoading call replaces the loader held for every instance of this
     * canvas.
     */
    private static AdLoader adLoader;
    private Image adImage = null;
    private Command acceptCommand;
    private Command skipCommand;
    private Command exitCommand;
    private String adLink;
    /**
     * paint picks an entry by textIndex modulo 3, so textIndex 4 shows "Loading Data..".
     */
    private String[] loadingTexts = { "Loading Data.", "Loading Data..",
            "Loading Data...", };
    boolean skipAllowed = true;

    /**
     * MIDlet is needed to stop itself
     */
    ApplicationMidlet midlet;

    /**
     * to get screensize
     */
    private int canvasWidth = getWidth();
    private int canvasHeight = getHeight();

    private Timer repaintTimer;

    /**
     * Font of the Loading Canvas
     */
    private Font loadingFont = Font.getFont(Font.FACE_MONOSPACE,
            Font.STYLE_BOLD, Font.SIZE_SMALL);

    int textIndex = 0;

    /**
     * Keeps paint's fill and centring in step with the canvas; the loader still uses the size read
     * in startLoading.
     */
    public final void sizeChanged(int w, int h) {
        canvasHeight = h;
        canvasWidth = w;
    }

    public AdLoadingCanvas(ApplicationMidlet mainAppMidlet) {
        midlet = mainAppMidlet;
    }

    public final void startLoading(boolean skipAllowed) {
        textIndex = 0;
        canvasWidth = getWidth();
        canvasHeight = getHeight();
        this.skipAllowed = skipAllowed;

        adLoader = new AdLoader(midlet, GameConfig.adId, canvasWidth,
                canvasHeight, this, GameConfig.platform, "true");
        adLoader.load();

        // The null check stops repeated calls from stacking timers; stopRepaintTimer clears the
        // field so the next call schedules a fresh one.
        if (repaintTimer == null) {
            repaintTimer = new Timer();
            repaintTimer.schedule(new AdRefreshTask(this), 500, 500);
        }
    }

    protected final void paint(Graphics g) {
        // The two Nokia platform values get a white background with black text; every other
        // platform gets the reverse.
        if (GameConfig.platform.equals("nokia1") ||
                GameConfig.platform.equals("nokia_cn1")) {
            g.setColor(255, 255, 255);
        } else {
            g.setColor(0, 0, 0);
        }
        g.fillRect(0, 0, canvasWidth, canvasHeight);

        g.setFont(loadingFont);
        if (GameConfig.platform.equals("nokia1") ||
                GameConfig.platform.equals("nokia_cn1")) {
            g.setColor(0, 0, 0);
        } else {
            g.setColor(255, 255, 255);
        }
        // Once an ad image is set it replaces the loading text, centred on the canvas.
        if (adImage != null) {
            g.drawImage(adImage, canvasWidth / 2, canvasHeight / 2, Graphics
                    .VCENTER
                    | Graphics.HCENTER);
        } else
            g.drawString(loadingTexts[(textIndex % loadingTexts.length)],
                    canvasWidth / 2, canvasHeight / 2, Graphics.TOP
                            | Graphics.HCENTER);

    }

    /**
     * After cancel the field is nulled so startLoading can create a new Timer.
     */
    final void stopRepaintTimer() {
        if (repaintTimer != null) {
            repaintTimer.cancel();
            repaintTimer = null;
        }
    }

    /**
     * Element 0 must be the image and element 1 the link string; a null image is handled like a
     * load error.
     */
    public final void adsReceived(Vector images) {
        adImage = (Image) images.elementAt(0);
        adLink = (String) images.elementAt(1);

        if (adImage != null) {
            if (skipAllowed) {
                repaint();
                serviceRepaints();
                acceptCommand = new Command("Click", Command.OK, 0x01);
                skipCommand = new Command("Skip", Command.CANCEL, 0x02);
                addCommand(acceptCommand);
                addCommand(skipCommand);
                setCommandListener(this);
            } else {
                repaint();
                serviceRepaints();
                // Clears commands left from an earlier ad; any exception from the removal is
                // ignored.
                try {
                    removeCommand(acceptCommand);
                    removeCommand(skipCommand);
                    removeCommand(exitCommand);

                } catch (Exception exp) {

                }
                acceptCommand = new Command("Click", Command.OK, 0x01);
                exitCommand = new Command("Exit", Command.EXIT, 0x03);
                addCommand(acceptCommand);
                addCommand(exitCommand);
                setCommandListener(this);
            }

            stopRepaintTimer();
        } else {
            if (skipAllowed)
                midlet.showCurrentScreen();
            else
                midlet.exitApp();
            stopRepaintTimer();
        }
    }

    public final void adsReceivedError(int e) {
        if (skipAllowed)
            midlet.showCurrentScreen();
        else
            midlet.exitApp();
        stopRepaintTimer();
    }

    /**
     * Click first returns to the current screen and then asks the platform to open adLink; a
     * ConnectionNotFoundException is only printed.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == acceptCommand) {
            try {
                midlet.showCurrentScreen();
                midlet.platformRequest(adLink);
            } catch (ConnectionNotFoundException exp) {
                exp.printStackTrace();

            }
        }
        if (command == skipCommand) {
            midlet.showCurrentScreen();
        }
        if (command == exitCommand)
            midlet.exitApp();

        // After every command Click and Skip are removed and the image is cleared, so a later
        // paint shows the loading text again.
        removeCommand(acceptCommand);
        removeCommand(skipCommand);
        adImage = null;
    }
}
