/*
 * Shows the five-entry menu and supplies the nearest-pixel scaler used for the game's images. The
 * constructor switches to full screen, stores the canvas size in GameConfig for later screens to
 * read, and scales the shared back icon. Keys and taps change selected, and pick() turns it into a
 * call on the midlet or into a LinkUrls.currentScreen value.
 */
package MelnoVio;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main menu. Built right after the splash canvas, it records the screen size and loads the
 * back icon that the other screens share; scaleImage sizes every image of the game.
 */
public final class ImageUtil extends Canvas {
    static Image backIcon;

    private ApplicationMidlet midlet;
    private String[] entries = { "Start Game", "Help", "About", "Disclaimer", "Exit" };
    private int selected = 0;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int rowHeight = font.getHeight() + 10;

    public ImageUtil(ApplicationMidlet midlet) {
        this.midlet = midlet;
        // Set before the size is read, so GameConfig holds the whole display rather than the
        // normal-mode area.
        setFullScreenMode(true);
        GameConfig.screenWidth = getWidth();
        GameConfig.screenHeight = getHeight();
        try {
            // On a 240 by 320 screen the icon becomes 50 by 30 pixels.
            backIcon = scaleImage(Image.createImage("/res/back.png"),
                    (int) (GameConfig.screenWidth * 0.20833333333333337),
                    (int) (GameConfig.screenHeight * 0.09375));
        } catch (IOException e) {
            System.out.println("Back icon load error " + e);
        }
        new Timer().schedule(new RepaintTask(this), 100, 100);
    }

    /**
     * Nearest-pixel resize that keeps each pixel's alpha.
     */
    static Image scaleImage(Image src, int width, int height) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int[] srcPixels = new int[srcWidth * srcHeight];
        src.getRGB(srcPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Integer division picks the source row. Halving 100 rows to 50, y 7 reads row 14;
            // doubling 10 rows to 20, y 0 and y 1 both read row 0.
            int srcRow = (y * srcHeight / height) * srcWidth;
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = srcPixels[srcRow + x * srcWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    private int firstRowY() {
        // Centres the block of rows: five 22 px rows on a 320 px screen start at y 105.
        return (GameConfig.screenHeight - entries.length * rowHeight) / 2;
    }

    protected final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(font);
        for (int i = 0; i < entries.length; i++) {
            int y = firstRowY() + i * rowHeight;
            if (i == selected) {
                g.setColor(0xf6ea2e);
                g.fillRect(0, y, GameConfig.screenWidth, rowHeight);
                g.setColor(0, 0, 0);
            } else {
                g.setColor(255, 255, 255);
            }
            g.drawString(entries[i], GameConfig.screenWidth / 2, y + 5, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * -1 and -2 move the highlight and wrap, -5 picks the highlighted entry.
     */
    protected final void keyPressed(int keyCode) {
        switch (keyCode) {
        case -1:
            // Adding length - 1 keeps the sum non-negative, so moving up from row 0 gives (0 + 4)
            // % 5 = 4, the Exit row.
            selected = (selected + entries.length - 1) % entries.length;
            break;
        case -2:
            selected = (selected + 1) % entries.length;
            break;
        case -5:
            pick();
            break;
        }
        repaint();
    }

    protected final void pointerPressed(int x, int y) {
        // Only y picks the row. With rows starting at y 105 and 22 px high, y 140 gives 35 / 22 =
        // 1, which is Help; taps above or below the block do nothing.
        int row = y - firstRowY();
        if (row >= 0 && row < entries.length * rowHeight) {
            selected = row / rowHeight;
            pick();
        }
    }

    private void pick() {
        if (selected == 0) {
            midlet.showRaceScreen();
        } else if (selected == 4) {
            midlet.quit();
        } else {
            // Rows 1 to 3 match the LinkUrls constants of the same value, which the info canvas
            // reads to choose what to paint and which handler gets input.
            LinkUrls.currentScreen = selected == 1 ? LinkUrls.helpScreen
                    : selected == 2 ? LinkUrls.aboutScreen : LinkUrls.disclaimerScreen;
            midlet.showInfoScreen();
        }
    }
}
