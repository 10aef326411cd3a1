package MelnoVio;

import java.util.TimerTask;

final class AdRefreshTask extends TimerTask {
    private AdLoadingCanvas canvas;

    public AdRefreshTask(AdLoadingCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Moves "Loading Data." on to its next text.
     */
    public final void run() {
        canvas.textIndex++;
        canvas.repaint();
    }
}
