// Stand-in for the ad network's SDK: it contacts nothing, and answers every load with a blank
// image and a link on this machine.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AdLoader {
    private String id;
    private String zone;
    private int width;
    private int height;
    private AdCallback callback;

    public AdLoader(MIDlet midlet, String id, int width, int height, AdCallback callback,
            String zone, String flag) {
        this.id = id;
        this.zone = zone;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    /**
     * Answers on a thread of its own after a short pause, as a network request would, with an
     * image two thirds of the asked size each way.
     */
    public void load() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    return;
                }
                Vector ad = new Vector();
                ad.addElement(Image.createImage(width * 2 / 3, height * 2 / 3));
                ad.addElement("http://localhost/ads/" + id + "/" + zone);
                callback.adsReceived(ad);
            }
        }).start();
    }
}
