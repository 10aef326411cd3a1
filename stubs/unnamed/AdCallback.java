// Stand-in for the ad network SDK's callback interface (the SDK itself is not part of this project).
package unnamed;

import java.util.Vector;

public interface AdCallback {
    /**
     * ad holds the ad's Image at 0 and its click link at 1.
     */
    void adsReceived(Vector ad);

    void adsReceivedError(int code);
}
