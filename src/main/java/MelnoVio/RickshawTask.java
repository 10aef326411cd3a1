/*
 * Advances the rickshaw's animation on each timer run while the race is live. A jump or fall
 * update takes precedence; otherwise frame cycles 1, 2, 3, 1.
 */
package MelnoVio;

import java.util.TimerTask;

final class RickshawTask extends TimerTask {
    private PlayerCanvas rickshaw;

    public RickshawTask(PlayerCanvas c) {
        rickshaw=c;
    }

    public final void run() {
            if (GameCanvas2.mode==GameCanvas2.MODE_GAME&&GameCanvas2.racing&&GameCanvas2.playing&&GameCanvas2.fitsScreen) {
                if (PlayerCanvas.jumping) rickshaw.updateJump();
                else if (PlayerCanvas.falling)rickshaw.updateFall();
                else {
                    if (rickshaw.frame < 3) {
                        rickshaw.frame++;
                    }else{
                        rickshaw.frame = 1;
                    }
                }

                // Steering overrides the frame for one run. If both flags are set, left wins and
                // the right flag waits for the next run.
                if (rickshaw.movingLeft){
                    rickshaw.frame = 0;
                    rickshaw.movingLeft=false;
                    return;
                }

                if (rickshaw.movingRight){
                    rickshaw.frame = 5;
                    rickshaw.movingRight=false;
                }
            }

    }
}
