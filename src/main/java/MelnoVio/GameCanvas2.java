/*
 * Runs the racing screen: the constructor measures the canvas, loads scaled images and creates the
 * road, player, track, ad manager and engine sound, and startGame resets player and track before
 * starting their timers and a 50 ms LevelTimerTask. Game state sits in static fields such as
 * racing, playing, crashed, showResult, currentScore and mode, so other classes can change what
 * the next paint shows. Key and pointer input goes to the player in game or menu mode and to the
 * ad manager otherwise, and is ignored while the canvas size differs from GameConfig's. The result
 * screen compares the current score with a high score kept through ScoreStore.
 */
package MelnoVio;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen game canvas. The static flags racing, showResult, mode and fitsScreen decide
 * whether paint draws the running game, the paused or next-level frame, the result screen or an
 * ad.
 */
public final class GameCanvas2 extends Canvas {
    private boolean started = false;
    /**
     * Set to 15 on screens at most 240 px tall, which lifts the top bar and overlays from y = 50
     * to y = 35 and drops the bottom bar by the same 15 px.
     */
    static int topOffset = 0;
    static boolean fitsScreen;

    /**
     * Only an exact match with GameConfig's size counts; any other size, such as after a rotation,
     * makes paint show the orientation warning and input is ignored.
     */
    protected final void sizeChanged(int w, int h) {
        if (w == GameConfig.screenWidth && h == GameConfig.screenHeight)
            fitsScreen = true;
        else
            fitsScreen = false;
    }

    /**
     * mode decides where input goes: MODE_GAME and MODE_MENU go to player, any other value
     * goes to adScreen.
     */
    public static int MODE_GAME = 1;
    private static int MODE_MENU = 2;
    public static int MODE_FULL_AD = 3;

    public static int mode = MODE_GAME;

    static int screenHeight, screenWidth;
    static ApplicationMidlet midlet;

    private Timer gameTimer;

    private Font scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
            Font.SIZE_SMALL);
    // variable for game status
    static boolean racing = false;
    static boolean playing = false;
    static boolean crashed = false;
    static boolean showResult = false;
    static int currentScore = 0;
    private static int highScore = 0;
    static boolean showNextLevel = false;
    /**
     * Top-left corner of the restart image on the result screen, set in startGame.
     */
    static int restartX;
    static int restartY;
    private GameCanvas road;
    private PlayerCanvas player;
    private TrackCanvas track;
    private AdManager adScreen;

    public GameCanvas2(ApplicationMidlet midlet) {
        // Full-screen mode is set before the size is read so the measured height and width are
        // those of the full-screen canvas.
        this.setFullScreenMode(true);
        fitsScreen = true;
        // The bottom bar shares the top bar's image.
        bottomBarImage = LinkUrls.topBarImage;

        screenHeight = getHeight();
        screenWidth = getWidth();
        if (screenHeight <= 240)
            topOffset = 15;
        else
            topOffset = 0;
        this.midlet = midlet;
        adScreen = new AdManager(midlet, screenHeight, screenWidth);
        adScreen.adY = getHeight();
        adScreen.adX = this.getWidth();
        // load images
        try {
            // Scaled to two thirds of the width and one third of the height, so a 240x320 screen
            // gives 160x106; a loading failure is only logged.
            restartImage = ImageUtil.scaleImage(Image
                    .createImage("/res/item/restart.png"),
                    2 * screenWidth / 3, screenHeight / 3);
        } catch (Exception exp) {
            System.out.println("Exception in the Boom image");
        }
        loadImages();
        AdManager.loadAdImages();
        // The game parts are created after the images are loaded; the player and track get this
        // canvas.
        road = new GameCanvas();
        player = new PlayerCanvas(this);
        engineSound = new SoundPlayer();
        track = new TrackCanvas(this);
    }

    /**
     * starts drawing animation and jumping
     */
    public final void startGame() {
        // reset player and track
        player.reset();
        track.restart();
        // Centres the restart image: a 240 px screen and a 160 px image give restartX = 120 - 80 =
        // 40.
        restartX = screenWidth / 2 - restartImage.getWidth() / 2;
        restartY = 50 - topOffset;

        racing = false;
        showResult = false;
        currentScore = 0;

        // start the higher level animation timer
        if (gameTimer == null) {
            gameTimer = new Timer();
            gameTimer.schedule(new LevelTimerTask(this), 50, 50);
        }

        // Started only after the player and track were reset above, so the first ticks see the
        // fresh state.
        track.startTimer();
        road.startTimer();
        player.startTimer();
        crashed = false;
        showNextLevel = false;
        System.out.println("Value of appid = " + ApplicationMidlet.appId);
    }

    /**
     * called when the screen is not visible any more
     */
    protected final void hideNotify() {
        // playing is cleared, so the next paint of the race draws the pause image.
        engineSound.stop();
        super.hideNotify();
        playing = false;
    }

    /**
     * called when the screen is visible again
     */
    protected final void showNotify() {

        super.showNotify();
    }

    /**
     * the background image
     */
    private static Image backgroundImage;

    private static Image pauseImage;
    static Image restartImage;
    private static Image scoreImage;

    private static Image nextLevelImage;
    private static Image initialImage;
    static Image bottomBarImage = null;

    /**
     * One IOException stops the remaining loads, so every image after the failing one stays unset.
     * On 240x320 the sizes are 240x320 background, 50x30 back, 200x100 next level, 240x220 initial
     * (with topOffset 0), 200x160 pause and 240x20 score bar.
     */
    private void loadImages() {
        try {
            backgroundImage = ImageUtil.scaleImage(Image
                    .createImage("/res/item/game_background.png"), screenWidth,
                    screenHeight);
            Image backImage = ImageUtil.scaleImage(Image
                    .createImage("/res/back.png"), (int) (screenWidth * 0.20833333333333337),
                    (int) (screenHeight * 0.09375));

            nextLevelImage = ImageUtil.scaleImage(Image
                    .createImage("/res/item/next_level.png"),
                    (int) (screenWidth * 0.8333333333333334), (int) (screenHeight * 0.3125));
            initialImage = ImageUtil.scaleImage(Image
                    .createImage("/res/item/initial.png"), screenWidth,
                    screenHeight - 100 + 2 * topOffset);
            pauseImage = ImageUtil.scaleImage(Image
                    .createImage("/res/item/pause.png"),
                    (int) (screenWidth * 0.8333333333333334), (int) (screenHeight * 0.5));
            scoreImage = ImageUtil.scaleImage(Image
                    .createImage("/res/item/Score.png"),
                    screenWidth, (int) (screenHeight * 0.0625));

        } catch (IOException exc) {

            System.out.println("Helloo =" + exc);
        }
    }

    private static void drawBackground(Graphics g) {
        g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * the main canvas paint routine
     */
    public final void paint(Graphics g) {
        // With racing set and showResult clear, the frozen game frame is drawn with its
        // overlays. With showResult set, the result screen is drawn instead.
        if (racing) {
            // During a race on a mismatched screen only the corner icon and the warning are drawn,
            // over whatever the canvas held.
            if (!fitsScreen) {
                drawCornerImage(g);
                drawOrientationWarning(g);
                return;
            }

            if (!showResult) {
                if (mode == MODE_GAME) {
                    System.out.println("Done With game screen add draw");
                    // Draw order sets layering: road, then track, then player, then bars and icon,
                    // then the pause, next-level and score overlays.
                    road.paint(g);
                    track.drawTrack(g);
                    player.paint(g);
                    drawSelection(g);
                    drawCornerImage(g);

                    // Drawn while playing is false.
                    if (!playing) {
                        g.drawImage(pauseImage, screenWidth / 2, 50 - topOffset,
                                Graphics.HCENTER | Graphics.TOP);
                    }
                    if (showNextLevel) {
                        g.drawImage(nextLevelImage, screenWidth / 2, 50 - topOffset,
                                Graphics.HCENTER | Graphics.TOP);
                    }

                    g.drawImage(scoreImage, 0, 50 - topOffset, Graphics.LEFT
                            | Graphics.TOP);
                    g.setFont(scoreFont);
                    g.setColor(0, 0, 0);
                    // Score at 30% of the width and the time left at 84%, both 2 px below the
                    // score bar's top.
                    g.drawString("" + currentScore, (int) (screenWidth * 0.3),
                            52 - topOffset, Graphics.LEFT | Graphics.TOP);
                    g.drawString("" + track.timeLeft,
                            (int) (screenWidth * .84), 52 - topOffset, Graphics.LEFT
                                    | Graphics.TOP);

                } else if (mode == MODE_FULL_AD) {
                    System.out.println("Done With full screen add draw");
                    adScreen.drawAd(g);
                }
            } else if (showResult) {
                // saveHighScore runs on every paint of the result screen, so the store is read on
                // each frame and written whenever the current score ties or beats the stored one.
                saveHighScore();
                drawBackground(g);
                drawSelection(g);
                drawCornerImage(g);
                g.setColor(0xFFFFFF);
                g.setFont(scoreFont);
                drawResult(g);
            }
        } else if (!racing) {
            // Before a race a mismatched screen shows the background with the warning.
            if (!fitsScreen) {
                drawBackground(g);
                drawOrientationWarning(g);
            } else {
                System.out.println("Hello thing");
                if (mode == MODE_GAME) {
                    System.out.println("Hello");
                    // This result view draws road and player but no track, and returns before the
                    // start screen overlay.
                    if (showResult) {
                        saveHighScore();
                        road.paint(g);
                        player.paint(g);
                        drawSelection(g);
                        drawCornerImage(g);
                        g.setFont(scoreFont);

                        g.setColor(0xFFFFFF);
                        drawResult(g);
                        return;
                    }

                    // The start screen draws road and player, then the initial image below the top
                    // bar at y = 50 - topOffset.
                    g.setColor(0xFFFFFF);
                    g.setFont(scoreFont);

                    road.paint(g);

                    player.paint(g);
                    g.drawImage(initialImage, 0, 50 - topOffset, Graphics.LEFT
                            | Graphics.TOP);
                    drawSelection(g);
                    drawCornerImage(g);

                } else if (mode == MODE_FULL_AD) {

                    System.out.println("Hello bacg");
                    // Ad mode before a race draws the ad over the road, with the bars and corner
                    // icon on top.
                    road.paint(g);
                    adScreen.drawAd(g);
                    drawSelection(g);
                    drawCornerImage(g);
                    return;
                }
            }
        }
    }

    /**
     * An empty stored value gives 0, and an unparsable one leaves highScore at its earlier value.
     * A current score equal to or above it replaces it and is written back: stored "120" with 90
     * keeps 120, with 150 writes "150". A high score of 0 is always overwritten.
     */
    private static void saveHighScore() {

        String pref = ScoreStore.read("HighScore");
        if (pref.length() == 0)
            highScore = 0;
        else {
            try {
                highScore = Integer.parseInt(pref);
            } catch (NumberFormatException exp) {
            }
        }
        if (highScore <= currentScore || highScore == 0) {
            highScore = currentScore;
            ScoreStore.write("HighScore", "" + highScore);
        }
    }

    /**
     * Four lines start just below the restart image and step down one font height each: restartY
     * 50, image height 106 and font height 13 place them at 156, 169, 182 and 195.
     */
    private void drawResult(Graphics g) {

        g.drawString("Your Best Score is :", screenWidth / 2, restartY
                + restartImage.getHeight(),
                Graphics.TOP | Graphics.HCENTER);
        g.drawString("" + highScore, screenWidth / 2, restartY
                + restartImage.getHeight() + scoreFont.getHeight(),
                Graphics.TOP | Graphics.HCENTER);
        g.drawString("Your Current Score is :", screenWidth / 2, restartY
                + restartImage.getHeight()
                + 2 * scoreFont.getHeight(), Graphics.TOP
                | Graphics.HCENTER);
        g.drawString("" + currentScore, screenWidth / 2, restartY
                + restartImage.getHeight()
                + 3 * scoreFont.getHeight(), Graphics.TOP
                | Graphics.HCENTER);

        g.drawImage(restartImage, restartX, restartY, Graphics.LEFT
                | Graphics.TOP);

        g.drawString("Press Back to Play Again", screenWidth / 2, screenHeight
                - 50 - scoreFont.getHeight(),
                Graphics.TOP | Graphics.HCENTER);

        drawSelection(g);

        drawCornerImage(g);
    }

    /**
     * draws a warning that the orientation needs to get changed back
     */
    private void drawOrientationWarning(Graphics g) {
        // Uses the width read at call time rather than screenWidth, so the text is centred on the
        // rotated screen.
        int width = this.getWidth();
        g.setColor(255, 255, 255);
        g.drawString("screen orientation change", width / 2, 55,
                Graphics.TOP | Graphics.HCENTER);
        g.drawString("is not supported", width / 2, 75, Graphics.TOP
                | Graphics.HCENTER);
        g.drawString("Please switch back to", width / 2, 95,
                Graphics.TOP | Graphics.HCENTER);
        g.drawString("previous screen orientation", width / 2, 115,
                Graphics.TOP | Graphics.HCENTER);
    }

    /* Draw Corner image */
    private static void drawCornerImage(Graphics g) {
        g.drawImage(ImageUtil.backIcon, screenWidth
                - ImageUtil.backIcon.getWidth(), screenHeight
                - ImageUtil.backIcon.getHeight(), Graphics.LEFT
                | Graphics.TOP);
    }

    /**
     * A 2 px yellow highlight marks the top bar when the focus is 0 and the bottom bar when the
     * focus is gameFocus + 1. Any exception skips the rest of the drawing, including the bars.
     */
    private void drawSelection(Graphics g) {
        try {
            if (player.focus == 0) {
                g.setColor(246, 234, 46);
                g.fillRect(0, 50 - topOffset, LinkUrls.topBarImage.getWidth(),
                        2);
                System.out.println("Helllo upper seletion");
            }

            if (player.focus == player.gameFocus + 1) {
                g.setColor(246, 234, 46);
                g.fillRect(0, screenHeight - 50 - 2 + topOffset,
                        LinkUrls.bottomBarImage.getWidth(),
                        LinkUrls.bottomBarImage.getHeight());
                System.out.println("Helllo down seletion");

            }
            // The top bar is anchored at its bottom edge, so it ends at y = 50 - topOffset and the
            // top highlight lies just below it; the bottom bar covers all of its highlight except
            // the 2 px above the bar.
            g.drawImage(LinkUrls.topBarImage, 0, 50 - topOffset,
                    Graphics.BOTTOM | Graphics.LEFT);
            g.drawImage(LinkUrls.bottomBarImage, 0, screenHeight - 50
                    + topOffset, Graphics.LEFT | Graphics.TOP);
        } catch (Exception e) {

        }
    }

    SoundPlayer engineSound;

    protected final void keyReleased(int keyCode) {
        // Releasing any non-zero key stops movement in both directions.
        if (keyCode != 0) {
            player.movingLeft = player.movingRight = false;
        }
    }

    protected final void keyPressed(int keyCode) {
        if (fitsScreen) {
            if (mode == MODE_GAME || mode == MODE_MENU)
                player.keyPressed(keyCode);
            else
                adScreen.handleKey(keyCode);
        }
    }

    protected final void pointerPressed(int x, int y) {
        if (fitsScreen) {
            if (mode == MODE_GAME || mode == MODE_MENU) {
                // Taps are ignored while the next-level image is shown.
                if (!showNextLevel) {
                    player.handlePointer(x, y);

                }
            }

            else
                adScreen.handlePointer(x, y);
        }
    }

    /**
     * Lifting the pointer stops movement in both directions, as a key release does.
     */
    protected final void pointerReleased(int x, int y) {
        if (fitsScreen)
            player.movingLeft = player.movingRight = false;
    }

    protected final void pointerDragged(int x, int y) {
        if (fitsScreen)
            player.pointerDragged(x, y);
    }
}
