/*
 * Timer task that scrolls the LinkUrls screen on each run and puts default URLs in place while
 * either bar image is missing. It calls reloadAd once every 25 runs.
 */
package MelnoVio;

import java.util.TimerTask;

final class UrlInitTask extends TimerTask {
    private LinkUrls screen;
    private int tickCounter = 1;

    public UrlInitTask(LinkUrls c) {
        this.screen = c;
    }

    public final void run() {
        screen.updateScroll();

        if (LinkUrls.topBarImage == null)
        {
            LinkUrls.topBarImage = null;
            LinkUrls.moreAppsUrl = "http://www.pixelforge.example";

        }
        if (LinkUrls.bottomBarImage == null)
        {
            LinkUrls.bottomBarImage = null;
            LinkUrls.storeUrl = "http://www.pixelforge.example";
        }


        // Starting at 1, and resetting to 0 just before the increment, makes runs 25, 50, 75 and
        // so on reload.
        if (tickCounter % 25 == 0) {
            screen.reloadAd();
            tickCounter = 0;
        }

        tickCounter++;
    }
}
