/*
 * Loads one looping car sound into a Player, realized and prefetched in the constructor so that
 * play has little left to do. pause, resume and onTimeUp simply call stop and play.
 */
package MelnoVio;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundPlayer {
    private Player player;

    public SoundPlayer() {
        try {
            player=Manager.createPlayer(getClass().getResourceAsStream("/res/Sounds/car.wav"), "audio/x-wav");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException e) {
            e.printStackTrace();
        }
        // A loop count of -1 repeats without end; it is set here, before any start.
        player.setLoopCount(-1);

        try {
            player.realize();
        } catch (MediaException e) {
            e.printStackTrace();
        }

        try {
            player.prefetch();
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    public final void play(){
        try {
            player.start();

        } catch (MediaException e) {
            e.printStackTrace();
        }
    }
    public final void stop(){

        try {
            // Under MMAPI, stop keeps the media position, so the next start continues from there.
            player.stop();

        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    public final void pause(){
        stop();
    }

    public final void resume(){
        play();
    }

    public final void onTimeUp(){
        stop();
    }
}
