package MelnoVio;

final class AdLoaderThread implements Runnable {
    private AdManager adManager;

    public AdLoaderThread(AdManager adManager) {
        this.adManager = adManager;
    }

    /**
     * Asks for a full-screen ad now and again after each pause, so a dismissed ad is replaced.
     */
    public final void run() {
        while (true) {
            adManager.refreshAd();
            try {
                Thread.sleep(20000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
