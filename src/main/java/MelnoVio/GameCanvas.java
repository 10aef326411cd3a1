/*
 * Builds a two-frame road sprite from one scaled background image and paints it at the origin.
 * startTimer schedules an AnimationTask every 100 ms that steps the sprite, and paint only draws
 * the current frame.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Canvas showing the animated road background.
 */
public final class GameCanvas extends Canvas {
    /**
     * The number of frames laid side by side in the image. The width is first made a multiple of
     * this and then multiplied by it.
     */
    private int tileWidthDivisor = 2;
    private Image backgroundImage;
    private int tileHeightDivisor = 1;
    Sprite roadSprite;
    private int[] frameSequence = {0, 1};
    Timer timer;
    private int canvasHeight;
    private int canvasWidth;



    /**
     * Builds the two-frame road sprite from the scaled background image.
     */
    GameCanvas() {
        canvasWidth = GameCanvas2.screenWidth;
        canvasHeight = GameCanvas2.screenHeight;



        // Example: a width of 241 becomes 240 and then 480, so the image holds two frames each 240
        // wide. A height divisor of 1 leaves the height unchanged.
        if (canvasWidth % tileWidthDivisor != 0) {
            canvasWidth -= canvasWidth % tileWidthDivisor;
        }
        if (canvasHeight % tileHeightDivisor != 0) {
            canvasHeight -= canvasHeight % tileHeightDivisor;
        }

        canvasWidth *= tileWidthDivisor;

        try {
            backgroundImage = ImageUtil.scaleImage(Image.createImage("/res/item/game_background.png"),
                    canvasWidth, canvasHeight);

            // The frame width divides back by the divisor, giving the screen-sized frame. If
            // loading or scaling throws, roadSprite stays null.
            roadSprite = new Sprite(backgroundImage, canvasWidth / tileWidthDivisor,
                    canvasHeight );
            roadSprite.setFrameSequence(frameSequence);

        } catch (Exception e) {
            System.out.println("Exception in road= "+e);
        }


    }


    /**
     * Alternates the road's two frames; the timer is made once.
     */
    final void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new AnimationTask(this), 100, 100);
        }
    }

    /**
     *  Paints  the  game canvas background.
     */
    protected final void paint(Graphics g) {
        roadSprite.setPosition(0,0);
        roadSprite.paint(g);
    }






}
