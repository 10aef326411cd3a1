/*
 * Draws a fixed disclaimer, wrapped to the screen width and scrolled by the owner's scrollOffset,
 * with the back icon in the bottom-right corner and yellow lines along the top and bottom bars.
 * Key -7 returns LinkUrls to its main screen and key -5 opens LinkUrls.linkUrl through the owner's
 * midlet. handlePointer maps taps onto the same two actions.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DisclaimerScreen {

    private LinkUrls owner;
    int screenHeight = GameConfig.screenHeight;

    private int screenWidth = GameConfig.screenWidth;

    public DisclaimerScreen(LinkUrls linkUrls) {
        owner = linkUrls;
    }

    private String[] lines;
    private int lineIndex, textY;
    private String disclaimerText = "This app is for fun and entertainment "
            + "purpose only. The results are for entertainment purposes only, "
            + "and as such, they come with no guarantee of accuracy or usability "
            + "of the information and advice contained within.";

    private Font textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
            Font.SIZE_SMALL);

    /**
     * The text is wrapped again on every call, so a width change takes effect on the next draw.
     */
    final void drawText(Graphics g) {
        g.setColor(0xffff00);

        g
                .drawImage(ImageUtil.backIcon, screenWidth
                        - ImageUtil.backIcon.getWidth(),
                        screenHeight - ImageUtil.backIcon.getHeight(),
                        Graphics.LEFT | Graphics.TOP);

        // draw processed text on canvas row by row
        lines = HelpScreen.wrapText(disclaimerText, textFont, screenWidth);
        // The first line sits 10 px below the top bar and moves up as scrollOffset grows: with a
        // 40 px bar and an offset of 15 it is drawn at y = 35.
        textY = LinkUrls.topBarImage.getHeight() + 10 - owner.scrollOffset;
        g.setFont(textFont);
        for (lineIndex = 0; lineIndex < lines.length; lineIndex++) {
            g
                    .drawString(lines[lineIndex], 2, textY, 0);
            textY += textFont.getHeight();
        }
        // Any exception while drawing the bar lines is ignored; the bottom line is placed 2 px
        // above a strip as tall as the top bar image and moves down as scrollOffset grows.
        try {
            if (LinkUrls.topBarImage != null) {

                g.setColor(246, 234, 46);
                g.fillRect(0,
                        LinkUrls.topBarImage.getHeight() - owner.scrollOffset,
                        screenWidth, 2);
            }
            if (LinkUrls.bottomBarImage != null) {
                g.setColor(246, 234, 46);
                g.fillRect(0, screenHeight - LinkUrls.topBarImage.getHeight()
                        - 2 + owner.scrollOffset, screenWidth, 2);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Handles pressed keys on handy
     * 
     * @param keyCode the key code
     */
    protected final void handleKey(int keyCode) {
        // Only -7 and -5 act; -6, -2, -1 and all other codes do nothing.
        switch (keyCode) {
        // return to main screen
        case -7:
            LinkUrls.currentScreen = LinkUrls.mainScreen;
            break;
        case -6:
        case -2:
        case -1:
            break;
        // open the link
        case -5:
            // Any failure to open the link only prints a line.
            try {
                owner.midlet.platformRequest(LinkUrls.linkUrl);

            } catch (Exception exp) {
                System.out.println("Add");
            }
            break;

        default:
            break;
        }
    }

    protected final void handlePointer(int x, int y) {

        // Both clauses lie in the bottom strip as tall as the top bar image; together they cover
        // that strip except the back icon's corner box, and the strict comparisons exclude x = 0.
        if (x > 0 && x < screenWidth
                && y > screenHeight
                        - LinkUrls.topBarImage.getHeight()
                && y < screenHeight
                        - ImageUtil.backIcon.getHeight()
                || x > 0
                        && x < screenWidth
                                - ImageUtil.backIcon.getWidth()
                        && y > screenHeight
                                - LinkUrls.topBarImage.getHeight()
                        && y < screenHeight) {
            handleKey(-5);
        } else if (x > 0 && x < screenWidth && y > 0
                && y < LinkUrls.topBarImage.getHeight()) {
            handleKey(-5);
        }

        else if (x > screenWidth - ImageUtil.backIcon.getWidth()
                && y > screenHeight
                        - ImageUtil.backIcon.getHeight()) {
            // Only the back icon's corner box leads back to the main screen.
            LinkUrls.currentScreen = LinkUrls.mainScreen;

        }
    }
}
