/*
 * One full-screen canvas serves the three info screens. paint draws both 50 px bars and then the
 * sub-screen chosen by the static currentScreen, and keys and taps go to that same sub-screen.
 * When a handler sets currentScreen back to mainScreen, the canvas resets
 * ApplicationMidlet.ScreenNo and asks the midlet to show the menu again. Banners from the AdLoader
 * arrive through adsReceived and replace the top bar and its link.
 */
package MelnoVio;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdCallback;
import unnamed.AdLoader;

/**
 * Hosts the help, about and disclaimer screens between the top and bottom link bars. The top bar
 * is a banner that reloadAd replaces.
 */
public final class LinkUrls extends Canvas implements AdCallback {
    /**
     * Static and replaced at run time: adsReceived swaps in the top bar for each banner.
     */
    static Image topBarImage, bottomBarImage;
    static String moreAppsUrl = "http://www.pixelforge.example";
    static String storeUrl = "http://www.pixelforge.example";
    static String linkUrl = "http://www.pixelforge.example";

    static final int mainScreen = 0;
    static final int helpScreen = 1;
    static final int aboutScreen = 2;
    static final int disclaimerScreen = 3;
    /**
     * Values 1 to 3 equal the menu rows that open them; 0 means return to the menu.
     */
    static int currentScreen = mainScreen;

    int scrollOffset;
    ApplicationMidlet midlet;
    private HelpScreen help;
    private AboutMenu about;
    private DisclaimerScreen disclaimer;
    private AdLoader bannerLoader;

    public LinkUrls(ApplicationMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        try {
            // Scaled to the width GameConfig recorded, so the menu canvas must have been built
            // first.
            topBarImage = ImageUtil.scaleImage(Image.createImage("/res/top_bar.png"),
                    GameConfig.screenWidth, 50);
            bottomBarImage = ImageUtil.scaleImage(Image.createImage("/res/bottom_bar.png"),
                    GameConfig.screenWidth, 50);
        } catch (IOException e) {
            System.out.println("Bar image load error " + e);
        }
        help = new HelpScreen(this);
        about = new AboutMenu(this);
        disclaimer = new DisclaimerScreen(this);
        bannerLoader = new AdLoader(midlet, GameConfig.publisherId, GameConfig.screenWidth, 50,
                this, GameConfig.zoneId, "true");
        new Timer().schedule(new UrlInitTask(this), 100, 100);
    }

    /**
     * Starts the rows away from their places, so they slide in.
     */
    protected final void showNotify() {
        // updateScroll takes 5 off per call, so ten calls bring 50 to exactly 0 and the repaints
        // stop there.
        scrollOffset = 50;
    }

    final void updateScroll() {
        if (scrollOffset > 0) {
            scrollOffset -= 5;
            repaint();
        }
    }

    final void reloadAd() {
        bannerLoader.load();
    }

    public final void adsReceived(Vector ad) {
        // Element 0 is the banner image, scaled to the bar size whatever size it arrives in;
        // element 1 becomes moreAppsUrl.
        topBarImage = ImageUtil.scaleImage((Image) ad.elementAt(0), GameConfig.screenWidth, 50);
        moreAppsUrl = (String) ad.elementAt(1);
        repaint();
    }

    /**
     * A failed banner keeps the bar it has.
     */
    public final void adsReceivedError(int code) {
    }

    protected final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(topBarImage, 0, 0, Graphics.LEFT | Graphics.TOP);
        // Anchored by its bottom edge at screenHeight, so the lower bar sits flush with the
        // screen's last row whatever its height.
        g.drawImage(bottomBarImage, 0, GameConfig.screenHeight, Graphics.LEFT | Graphics.BOTTOM);
        if (currentScreen == helpScreen)
            help.paintHelp(g);
        else if (currentScreen == aboutScreen)
            about.paintMenu(g);
        else if (currentScreen == disclaimerScreen)
            disclaimer.drawText(g);
    }

    protected final void keyPressed(int keyCode) {
        if (currentScreen == helpScreen)
            help.handleCommand(keyCode);
        else if (currentScreen == aboutScreen)
            about.handleCommand(keyCode);
        else if (currentScreen == disclaimerScreen)
            disclaimer.handleKey(keyCode);
        // Runs after the handler, so a key that set currentScreen to mainScreen returns to the
        // menu in the same press.
        showMenuOnBack();
    }

    protected final void pointerPressed(int x, int y) {
        if (currentScreen == helpScreen)
            help.handlePointer(x, y);
        else if (currentScreen == aboutScreen)
            about.handlePointer(x, y);
        else if (currentScreen == disclaimerScreen)
            disclaimer.handlePointer(x, y);
        showMenuOnBack();
    }

    private void showMenuOnBack() {
        if (currentScreen == mainScreen) {
            ApplicationMidlet.ScreenNo = 0;
            midlet.showCurrentScreen();
        } else {
            repaint();
        }
    }
}
