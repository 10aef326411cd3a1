package MelnoVio;

import java.util.TimerTask;

final class AnimationTask extends TimerTask {
    private GameCanvas canvas;
    public AnimationTask(GameCanvas canvas) {
        this.canvas=canvas;
    }

    /**
     * The road only animates while every GameCanvas2 flag allows play; once finished it steps
     * backward.
     */
    public final void run() {
        if (GameCanvas2.mode==GameCanvas2.MODE_GAME&&GameCanvas2.gameOver&&GameCanvas2.pauseShown&!GameCanvas2.showNextLevel&&!GameCanvas2.showResult) {
            if (!GameCanvas2.finished)
            canvas.roadSprite.nextFrame();
            else
                canvas.roadSprite.prevFrame();
        }
    }
}
