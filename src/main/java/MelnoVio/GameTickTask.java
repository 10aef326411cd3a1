package MelnoVio;

import java.util.TimerTask;

final class GameTickTask extends TimerTask {
	private TrackCanvas track;
	private int tickCount=0;
    public GameTickTask(TrackCanvas track) {

		this.track=track;
    }

    /**
     * Each tick while playing updates the track and adds 1 to the score unless crashed. Every 20
     * ticks timeLeft drops by 1.
     */
    public final void run() {

        if (GameCanvas2.mode==GameCanvas2.MODE_GAME&&GameCanvas2.racing&&GameCanvas2.playing&&GameCanvas2.fitsScreen&&!GameCanvas2.showNextLevel) {
            track.update();
            tickCount++;
            if(!GameCanvas2.crashed)
            GameCanvas2.currentScore++;

            if(tickCount==20)
            {
                tickCount=0;
                track.timeLeft--;
            }

            // Setting racing false makes this task's guard and the other tasks' guards fail, so
            // the time-up steps run once. A loaded ad switches to full-screen ad mode.
            if(track.timeLeft<=0) {
                GameCanvas2.racing=false;
                track.gameCanvas.engineSound.onTimeUp();
	            GameCanvas2.showResult=true;
	            GameCanvas2.playing=false;
	            if(AdManager.adImage!=null)
                {
                    GameCanvas2.playing=false;
                    GameCanvas2.mode=GameCanvas2.MODE_FULL_AD;
                    System.out.println("Hellojiiiiiiiiiiiiiii");
                }
            }
        }
    }
}
