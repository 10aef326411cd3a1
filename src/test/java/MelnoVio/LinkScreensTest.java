/*
 * JUnit checks driven through Host. Each test taps a menu row, sends keys and taps to the info
 * canvas, waits for the links the device is asked to open, and ends back on the menu. toMenu runs
 * once and waits for the first banner, so moreAppsUrl already holds the banner link.
 */
package MelnoVio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** Help, About and Disclaimer between the link bars, and the banner that the top bar shows. */
public class LinkScreensTest {
    static final String HOME = "http://www.pixelforge.example";
    /**
     * BANNER is what moreAppsUrl holds once a banner has arrived in this setup; HOME is the value
     * all three links start with.
     */
    static final String BANNER = "http://localhost/ads/pixelforge/fullscreen";
    static final String PRIVACY = "http://pixelforge.example/privacy-policy.html";
    static int w, h;

    @BeforeClass
    public static void toMenu() {
        Host.menu();
        Host.waitFor("the first banner", () -> BANNER.equals(LinkUrls.moreAppsUrl));
        w = GameConfig.screenWidth;
        h = GameConfig.screenHeight;
    }

    static LinkUrls open(int row) {
        Host.tapEntry(row);
        Host.waitFor("the screen to show", () -> Host.current() instanceof LinkUrls);
        return (LinkUrls) Host.current();
    }

    static void backToMenu() {
        Host.waitFor("the menu", () -> Host.current() instanceof ImageUtil);
        assertEquals(0, ApplicationMidlet.ScreenNo);
    }

    @Test
    public void helpShowsItsTextOpensTheStoreAndGoesBack() {
        LinkUrls help = open(1);
        Host.waitFor("the rows to slide in", () -> help.scrollOffset == 0);
        int[] screen = Host.screen(help::paint);
        int textRows = 0;
        // Rows 53 to h - 53 leave out both 50 px bars. A row counts once it has a pixel that is
        // high in red and green but low in blue.
        for (int y = 53; y < h - 53; y++)
            for (int x = 0; x < w; x++)
                if (screen[y * w + x] >> 16 > 128 && (screen[y * w + x] >> 8 & 255) > 128
                        && (screen[y * w + x] & 255) < 64) {
                    textRows++;
                    break;
                }
        assertTrue("several lines of text", textRows > 40);
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // '!' splits the line and is dropped, along with the space before it.
        assertArrayEquals(new String[] { "use:", "1. Launch" }, HelpScreen.wrapText("use: !1. Launch", font, w));
        help.keyPressed(-5);
        Host.waitForLink(LinkUrls.storeUrl);
        // y 10 lies in the top bar, which opens the same store link as the fire key; the
        // bottom-right corner goes back.
        help.pointerPressed(w / 2, 10);
        Host.waitForLink(LinkUrls.storeUrl);
        help.pointerPressed(w - 2, h - 2);
        backToMenu();
    }

    @Test
    public void aboutSlidesInMovesItsUnderlineAndOpensEachLinkByKeyOrTap() {
        LinkUrls about = open(2);
        // Both waits together show that the rows start offset and then slide into place.
        Host.waitFor("the rows to start away", () -> about.scrollOffset > 0);
        Host.waitFor("the rows to slide in", () -> about.scrollOffset == 0);
        about.keyPressed(-5);
        Host.waitForLink(PRIVACY);
        about.pointerPressed(w / 2, 10);
        Host.waitForLink(LinkUrls.moreAppsUrl);
        about.keyPressed(-1);
        // Each -1 moves the highlight. The pixel just above the bottom bar, and later the one just
        // below the top bar, shows which row has it.
        assertEquals(0xf6ea2e, Host.pixel(about::paint, w / 2, h - 52));
        about.pointerPressed(w / 2, h - 53);
        Host.waitForLink(PRIVACY);
        about.keyPressed(-1);
        assertEquals(0xf6ea2e, Host.pixel(about::paint, w / 2, 50));
        // -5 now opens the top row's link, the banner's.
        about.keyPressed(-5);
        Host.waitForLink(LinkUrls.moreAppsUrl);
        about.pointerPressed(w / 2, h - 10);
        Host.waitForLink(LinkUrls.storeUrl);
        about.keyPressed(-7);
        backToMenu();
    }

    @Test
    public void disclaimerOpensTheLinkAndGoesBack() {
        LinkUrls disclaimer = open(3);
        disclaimer.keyPressed(-5);
        Host.waitForLink(LinkUrls.linkUrl);
        disclaimer.pointerPressed(w / 2, 10);
        Host.waitForLink(LinkUrls.linkUrl);
        disclaimer.pointerPressed(w - 2, h - 2);
        backToMenu();
    }

    @Test
    public void bannerReloadsAndMissingBarsFallBackToTheDefaultLinks() {
        // Kept so it can be put back for the tests that paint after this one.
        Image bottomBar = LinkUrls.bottomBarImage;
        LinkUrls.topBarImage = null;
        LinkUrls.storeUrl = "";
        LinkUrls.bottomBarImage = null;
        // With storeUrl emptied and both bars gone, the test waits until both links read HOME
        // again, then for a fresh banner to replace the top bar.
        Host.waitFor("the default links", () -> HOME.equals(LinkUrls.moreAppsUrl) && HOME.equals(LinkUrls.storeUrl));
        Host.waitFor("the next banner", () -> LinkUrls.topBarImage != null && BANNER.equals(LinkUrls.moreAppsUrl));
        // The banner is scaled to the full width and the 50 px bar height.
        assertTrue(LinkUrls.topBarImage.getWidth() == w && LinkUrls.topBarImage.getHeight() == 50);
        LinkUrls.bottomBarImage = bottomBar;
    }
}
