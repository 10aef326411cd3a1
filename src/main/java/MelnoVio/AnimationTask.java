package MelnoVio;

import java.util.TimerTask;

final class AnimationTask extends TimerTask {
    private GameCanvas canvas;
    public AnimationTask(GameCanvas canvas) {
        this.canvas=canvas;
    }

    /**
     * The road only animates while every GameCanvas2 flag allows play; while crashed it steps
     * backward.
     */
    public final void run() {
        if (GameCanvas2.mode==GameCanvas2.MODE_GAME&&GameCanvas2.racing&&GameCanvas2.playing&!GameCanvas2.showNextLevel&&!GameCanvas2.showResult) {
            if (!GameCanvas2.crashed)
            canvas.roadSprite.nextFrame();
            else
                canvas.roadSprite.prevFrame();
        }
    }
}
