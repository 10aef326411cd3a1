/*
 * Moves the player's bike in response to keys and touches: lane changes set bikeX through updateX,
 * jumps start at frame 6, and updateJump then updateFall step the bike up and back down to the
 * ground line. startTimer schedules a RickshawTask every 60 ms, and paint draws the sprite at
 * frame, bikeX and bikeY. Pausing, resuming and starting the race go through GameCanvas2's static
 * playing and racing flags and the engine sound. reset places the bike and sets the focus bounds,
 * which stay zero until it runs.
 */
package MelnoVio;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The player's bike has three lanes and an 11-frame strip. TrackCanvas reads the static
 * bikeSprite, bikeY, jumping and falling fields for collisions.
 */
public final class PlayerCanvas extends Canvas {
	private Image bikeImage;
	private Timer timer;
	/**
	 * Static, so each new PlayerCanvas replaces the sprite that TrackCanvas tests for collisions.
	 */
	static Sprite bikeSprite;
	private int bikeWidth;
	private int bikeHeight;
	private int frameRows = 1;
	private int frameColumns = 11;
	private static int bikeX;
	static int bikeY;
	int frame = 0;
	boolean movingLeft = false;
	boolean movingRight = false;
	private int minFocus;  
	private int maxFocus;
	int gameFocus = 1;
	int focus = 1;
	/**
	 * Index 0 lets focus reach the top link (minFocus 0), and index 1 lets it reach the bottom
	 * link (maxFocus gameFocus + 1).
	 */
	private boolean[] linksEnabled = new boolean[] { true, true };
	private GameCanvas2 gameCanvas;
	/**
	 * 0 is the left edge, 1 the centre and 2 the right edge; updateX turns it into bikeX.
	 */
	private int laneIndex;
	/**
	 * Touch start point that pointerDragged measures 50-pixel swipes from.
	 */
	private int swipeX;
	private int swipeY;

	static boolean jumping = false;
	static boolean falling = false;

	/**
	 * Toggles on each jump or fall step, so the frame changes only every other call.
	 */
	private static boolean animating = false;

	public PlayerCanvas(GameCanvas2 gameCanvas) {
		this.gameCanvas = gameCanvas;
		try {
			// At width 240 each frame is 84 pixels square, trimmed to 77 wide so it divides by 11,
			// and the strip is then scaled to 847 by 84.
			bikeWidth = (int) (GameCanvas2.screenWidth * 0.35);
			bikeHeight = (int) (GameCanvas2.screenWidth * 0.35);

			if (bikeWidth % frameColumns != 0)
				bikeWidth = bikeWidth
						- (bikeWidth % frameColumns);
			if (bikeHeight % frameRows != 0)
				bikeHeight = bikeHeight  
				- (bikeHeight % frameRows);
			bikeWidth *= frameColumns;  
			bikeHeight *= frameRows;
			
			bikeImage = ImageUtil.scaleImage(Image
					.createImage("/res/item/bike.png"), bikeWidth, bikeHeight);  

		} catch (IOException e) {
			// On an IOException bikeImage stays null, and the Sprite constructor below then throws
			// a NullPointerException.
			System.out.println("Hellloooo = "+e);
		}
			bikeSprite = new Sprite(bikeImage, bikeWidth / frameColumns,  
					bikeHeight / frameRows);

	}

	/**
	 * Puts the bike in the centre lane on the ground line. maxFocus depends on gameFocus, so
	 * gameFocus must already be set.
	 */
	final void reset() {
		movingLeft = false;
		movingRight = false;
		frame = 1;
		falling = false;
		animating = false;
		jumping = false;
		laneIndex = 1; 
		updateX();
		gameFocus = 1;
		focus = 1;
		// The bike's bottom sits 50 pixels above the screen bottom, shifted by topOffset: at
		// height 320, offset 0 and an 84-pixel sprite, bikeY is 186.
		bikeY = GameCanvas2.screenHeight - 50  + GameCanvas2.topOffset - bikeSprite.getHeight();

		minFocus = linksEnabled[0] ? 0 : 1;
		maxFocus = linksEnabled[1] ? gameFocus + 1 : gameFocus;

	}

	protected final void paint(Graphics g) {
		bikeSprite.setFrame(frame);
		bikeSprite.setPosition(bikeX, bikeY);
		bikeSprite.paint(g);
	}

	final void startTimer() { 
		// The null check means repeated calls schedule only one task.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new RickshawTask(this), 60, 60);
		}
	}

	/**
	 * Focus is 0 (top link), gameFocus (game) or gameFocus + 1 (bottom link). Leaving gameFocus
	 * pauses the game. The wrap comes after the resume check, so a wrap onto gameFocus stays
	 * paused.
	 */
	private void previousFocus() {
		focus = focus - 1;
		GameCanvas2.playing = false;
		gameCanvas.engineSound.pause();
		if (focus == gameFocus) {
			GameCanvas2.playing = true;
			gameCanvas.engineSound.resume();

		}
		if (focus < minFocus) {
			focus = maxFocus;
		}
	}

	private void nextFocus() {
		focus = focus + 1;
		GameCanvas2.playing = false;
		gameCanvas.engineSound.pause();
		if (focus == gameFocus) {
			GameCanvas2.playing = true;
			gameCanvas.engineSound.resume();
		}
		// From the bottom link (2 with gameFocus 1) the next step wraps to 0, the top link, and
		// play stays paused; the step after that reaches gameFocus and resumes.
		if (focus > maxFocus) {
			focus = minFocus;
		}
	}

	/**
	 * Lane index stays within 0 to 2. Ignored while paused, falling or jumping.
	 */
	private void moveLeft() {
		if (GameCanvas2.playing && !falling && !jumping) {
			if (laneIndex > 0) {
				laneIndex = laneIndex - 1;

			}
			updateX();
		}

	}

	private void updateX() {
		if (laneIndex == 0) {
			
			bikeX = 0;
		}
		if (laneIndex == 1) {
			// Centres the sprite: at width 240 with a 77-pixel frame, bikeX is 120 - 38 = 82.
			bikeX = GameCanvas2.screenWidth / 2 - bikeSprite.getWidth() / 2;
		}
		if (laneIndex == 2) {
			bikeX = GameCanvas2.screenWidth - bikeSprite.getWidth();
		}
	}

	private void moveRight() {
		if (GameCanvas2.playing && !falling && !jumping) {
			if (laneIndex < 2) {
				laneIndex = laneIndex + 1;
			}
			updateX();
		}

	}

	private void handleAction() {

		// Both link focuses open LinkUrls.linkUrl, and any exception from platformRequest is
		// ignored.
		if (focus == 0) {
			try {
				GameCanvas2.midlet.platformRequest(LinkUrls.linkUrl);
			} catch (Exception e) {
			}
		} 
		else {
			if (focus == (gameFocus + 1)) {
				try {
					GameCanvas2.midlet.platformRequest(LinkUrls.linkUrl);
				} catch (Exception e) {
				}


			} 
			else {
				// On the game focus during a running race this starts a jump; when not racing or
				// when paused, it starts or resumes the race instead, unless a result or the
				// banner is showing.
				if (focus == gameFocus && GameCanvas2.racing && GameCanvas2.playing) {
					if (!jumping && !falling) {
						jumping = true;
						frame = 6;

					}
				} else {
					if(!GameCanvas2.showResult && focus == gameFocus && !GameCanvas2.showNextLevel)
					{

						GameCanvas2.playing = true;
						GameCanvas2.racing = true;
						gameCanvas.engineSound.resume();
					}

				}
			}
		}
	}

	/**
	 * The frame advances on every other call, from 6 up to 10. The call after that sets falling.
	 * Each call lifts the bike 4% of the screen height, e.g. 12 pixels at 320.
	 */
	final void updateJump() {
		// Clearing crashed on every step also stops TrackCanvas.update's scroll-back during a
		// jump.
		GameCanvas2.crashed = false;
		if (frame < 10 && !animating) {
			frame = frame + 1;
			animating = true;
		} else if (animating)
			animating = false;
		else {
			jumping = false;
			falling = true;
		}

		// Starting from frame 6, a jump runs 9 calls and raises the bike 108 pixels at height 320.
		bikeY = bikeY - (int) (GameCanvas2.screenHeight * 0.04);
	}

	final void updateFall() {
		if (frame > 6 && !animating) {
			frame = frame - 1;
			animating = true;
		} else if (animating)
			animating = false;

		// The check comes before the move, and the fall step equals the rise step, so after a full
		// jump from the ground nine falls land exactly on the ground line and the tenth call
		// clears both flags.
		if (bikeY + bikeSprite.getHeight() < (GameCanvas2.screenHeight - 50 + GameCanvas2.topOffset)) {
			bikeY = bikeY + (int) (GameCanvas2.screenHeight * 0.04);
		} else {
			jumping = false;
			falling = false;
		}
	}

	public final void keyPressed(int key) {
		// Keys are ignored entirely unless GameCanvas2.fitsScreen is set.
		if(GameCanvas2.fitsScreen)
		{
			// -3 moves left, -4 right, -1 and -2 move focus, and -5 acts. KEY_NUM5 restarts only
			// on the result screen.
			switch (key) {


			case -3:
				if (GameCanvas2.playing && !falling && !jumping) {
					movingLeft = true;
					moveLeft();
					break;

				} else
					break;

			case -4:
				if (GameCanvas2.playing && !falling && !jumping) {
					movingRight = true;
					moveRight();
					break;
				} else
					break;
			case -1:
				previousFocus();
				break;

			case -2:
				nextFocus();
				break;

			case -5:
				handleAction();
				break;
			case -7:
				exitGame();
				break;
			case KEY_NUM5:  
				if(GameCanvas2.showResult)
					GameCanvas2.midlet.restartGame();
				break;

			}
		}
	}
	final void handlePointer(int x, int y) {
		// Below the ground line, a touch left of the back icon's column opens the link, as does
		// one above the icon's row unless the banner shows; the icon's own corner falls through to
		// exitGame.
		if (((y > (GameCanvas2.screenHeight - 50  + GameCanvas2.topOffset)
				&& !GameCanvas2.showNextLevel && y < (GameCanvas2.screenHeight-ImageUtil.backIcon.getHeight())) || (x < GameCanvas2.screenWidth
				- ImageUtil.backIcon.getWidth() && y > (GameCanvas2.screenHeight - 50  + GameCanvas2.topOffset)))) {
			gameCanvas.engineSound.pause();
			focus = gameFocus + 1;
			GameCanvas2.playing = false;
			try {
				GameCanvas2.midlet.platformRequest(LinkUrls.linkUrl);
			} catch (Exception e) {
			}

		} else if (y > 0 && y < 50 - GameCanvas2.topOffset
				&& !GameCanvas2.showNextLevel) {

			gameCanvas.engineSound.pause();
			focus = 0;
			GameCanvas2.playing = false;
			try {
				GameCanvas2.midlet.platformRequest(LinkUrls.linkUrl);
			} catch (Exception e) {
			}

		}
		else if(x > GameCanvas2.screenWidth - ImageUtil.backIcon.getWidth()  && y > GameCanvas2.screenHeight-ImageUtil.backIcon.getHeight() ) {
			exitGame();

		}
		else if(x > GameCanvas2.screenWidth - ImageUtil.backIcon.getWidth()  && y > GameCanvas2.screenHeight-ImageUtil.backIcon.getHeight() ) {
			exitGame();

		}

		else if(!GameCanvas2.showResult && !GameCanvas2.showNextLevel)
		{

			// Touches between the two bands record a swipe start during a running race, or
			// otherwise start or resume the race.
			if (x > 0 && y > (50 - GameCanvas2.topOffset) && y < (GameCanvas2.screenHeight - 50 + GameCanvas2.topOffset)) {

				if (GameCanvas2.racing
						&& (GameCanvas2.playing || GameCanvas2.showNextLevel)) {
					// The enclosing checks already hold the other terms, so only falling, jumping
					// or a move in progress ignore the touch.
					if (!GameCanvas2.racing || !GameCanvas2.playing
							|| GameCanvas2.showNextLevel || falling || jumping
							|| movingLeft || movingRight)
					{
						// ignored while the bike is busy
					}
					else {
						this.swipeX = x;
						this.swipeY = y;
						System.out.println("Value Initialized in swipe");
					}

				} else {

					focus = gameFocus;
					GameCanvas2.playing = true;
					GameCanvas2.racing = true;
					gameCanvas.engineSound.resume();

				}

			}
		} else { 
			// While only the banner shows, touches outside the link and back areas do nothing; on
			// the result screen only the restart image reacts.
			if (GameCanvas2.showResult  && x > GameCanvas2.restartX && x <= (GameCanvas2.restartX +GameCanvas2.restartImage.getWidth())
					&& y > GameCanvas2.restartY && y <= (GameCanvas2.restartY +GameCanvas2.restartImage.getHeight()))
				GameCanvas2.midlet.restartGame();

		}
	}
	protected final void pointerDragged(int x, int y) { 
		if (GameCanvas2.racing && GameCanvas2.playing && !GameCanvas2.showNextLevel)

		{
			// Horizontal drags are tested before vertical ones, so a drag of 50 pixels in both
			// directions changes lane rather than jumping. Resetting swipeX makes the next lane
			// change measure from this point.
			if (swipeX - x >= 50) // horizontal swipe
			{   
				if (!jumping && !falling && !movingLeft
						&& !movingRight) {
					movingLeft = true;
					moveLeft();
					swipeX = x;
				}

			} else if (swipeX - x <= -50) // horizontal swipe
			{

				if (!jumping && !falling && !movingLeft
						&& !movingRight) {
					movingRight = true;
					moveRight();
					swipeX = x;
				}

			} else if (swipeY - y >= 50) // vertical swipe
			{  

				if (!jumping && !falling && !movingLeft
						&& !movingRight) {
					jumping = true;
					frame = 6;   
					swipeY = y;   
				}

			}
		}
	}
	private void exitGame() {
		gameCanvas.engineSound.pause();
		GameCanvas2.midlet.quit();
	}


}
