/*
 * Scrolls a level table of 150 rows by 3 lanes down the screen, paints an opposing biker for each
 * cell from 1 to 5, and sets GameCanvas2.crashed when one meets the player's bike. drawTrack
 * paints from row 149 - rowOffset upward, one sprite height per row, while update moves scrollY by
 * stepSize and advances rowOffset each time scrollY passes height + spriteHeight. When the current
 * row reaches 0, drawTrack raises level, sets the banner or result flags and loads the next table;
 * restart returns to Level1. paint draws nothing, so drawing happens only through drawTrack.
 */
package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Level1;
import unnamed.Level2;
import unnamed.Level3;
import unnamed.Level4;
import unnamed.Level5;

/**
 * Draws a 150-row, three-lane track that scrolls down the screen. Each cell value from 1 to 5
 * selects a biker sprite, and touching the player's bike sets GameCanvas2.crashed.
 */
public final class TrackCanvas extends Canvas {
	/**
	 * Read from this canvas at construction, while the sprites are sized from
	 * GameCanvas2.screenWidth.
	 */
	private int width = getWidth();
	private int height = getHeight();
	private Timer timer;
	/**
	 * Rows scrolled past; currentRow is 149 minus this.
	 */
	private int rowOffset;
	private int currentRow;
	private int rowsVisible;
	/**
	 * Copy of the current level table; values 1 to 5 pick a biker sprite, and any other value
	 * draws nothing.
	 */
	private int[][] rowLanes;
	private static int spriteHeight;
	private static int laneX;
	/**
	 * Screen y of currentRow's sprite; each row further up the table is drawn one sprite height
	 * higher.
	 */
	private static int scrollY;
	private int minSide = 0;
	private int step;

	/**
	 * Replaced in the constructor by shared 150-element arrays.
	 */
	private int frameIndex2[] = {0, 1, 2};
	private int frameIndex3[] = frameIndex2, frameIndex4[] = frameIndex2, frameIndex5[] = frameIndex2;
	private int frameIndex1[] = frameIndex2;
	private int tick1[] = frameIndex2, tick2[] = frameIndex2, tick3[] = frameIndex2, tick4[] = frameIndex2,  tick5[] = frameIndex2;
	/**
	 * Set to a quarter of the height on restart and on each level load.
	 */
	int timeLeft = 0;
	private int scaledWidth;
	private int scaledHeight;
	/**
	 * Each biker strip holds 5 frames, so frame indexes stop at 4.
	 */
	private int frameColumns = 5;
	private int frameRows = 1;
	private static int stepSize;
	private Image bikerImage1;
	private Image bikerImage4;
	private Image bikerImage2;
	private Image bikerImage3;
	private Image bikerImage5;


	private Sprite bikerSprite1;
	private Sprite bikerSprite4;
	private Sprite bikerSprite2;
	private Sprite bikerSprite3;
	private Sprite bikerSprite5;
	private boolean levelChanged = false;
	/**
	 * Runs from 1 to 5; drawTrack raises it to 6 after the last table, which ends the race.
	 */
	private int level;
	GameCanvas2 gameCanvas;

	private Font font;

	public TrackCanvas(GameCanvas2 gameCanvas) {
		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		this.gameCanvas = gameCanvas;
		// 3% of height per tick, e.g. 9 at height 320.
		stepSize = (int) (height * 0.03);
		level = 1;

		if (width < height) {
			minSide = width;
		} else {
			minSide = height;
		}
		step = 1;
		try {
			// At width 240 a frame is 33 pixels wide, trimmed to 30 so it divides by 5, giving a
			// 150 by 52 strip.
			this.scaledWidth = (int) (GameCanvas2.screenWidth * .14);
			this.scaledHeight  =  (int) (GameCanvas2.screenWidth * .22);
			if (scaledWidth % frameColumns != 0)
				scaledWidth = scaledWidth
						- (scaledWidth % frameColumns);
			if (scaledHeight % frameRows != 0)
				scaledHeight = scaledHeight - (scaledWidth % frameRows);
			scaledWidth *= frameColumns;
			bikerImage1 = ImageUtil.scaleImage(Image.createImage("/res/item/biker1.png"), scaledWidth, scaledHeight);
			bikerImage4 = ImageUtil.scaleImage(Image.createImage("/res/item/biker4.png"), scaledWidth, scaledHeight);
			bikerImage2 = ImageUtil.scaleImage(Image.createImage("/res/item/biker2.png"), scaledWidth, scaledHeight);
			bikerImage3 = ImageUtil.scaleImage(Image.createImage("/res/item/biker3.png"), scaledWidth, scaledHeight);
			bikerImage5 = ImageUtil.scaleImage(Image.createImage("/res/item/biker5.png"), scaledWidth, scaledHeight);
			bikerSprite1 = new Sprite(bikerImage1, bikerImage1.getWidth() / frameColumns, scaledHeight);
			bikerSprite4 = new Sprite(bikerImage4, bikerImage4.getWidth() / frameColumns, scaledHeight);
			bikerSprite2 = new Sprite(bikerImage2, bikerImage2.getWidth() / frameColumns, scaledHeight);
			bikerSprite3 = new Sprite(bikerImage3, bikerImage3.getWidth() / frameColumns, scaledHeight);
			bikerSprite5 = new Sprite(bikerImage5, bikerImage5.getWidth() / frameColumns, scaledHeight);
		} catch (Exception e) {
			System.out.println("Exceptionnnnnn = = = = "+e);
		}

		rowLanes = new int[150][3];   
		// all frame index arrays share one array, and all tick arrays share another
		frameIndex1 = frameIndex2 = frameIndex3 = frameIndex4 = frameIndex5 = new int[150];
		tick1 = tick2 = tick3 = tick4 = tick5  = new int[150];	 
		level = 1;
	}

	public final void restart() {
		levelChanged = false;
		// Sets the values that update and drawTrack read; scrollY at height puts row 149 just
		// below the visible screen.
		timeLeft = height / 4;
		spriteHeight = bikerSprite1.getHeight();
		laneX = (int) (GameCanvas2.screenWidth * .06);
		scrollY = height;
		rowOffset = 0;
		level = 1;
		loadLevel(Level1.rows);

	}

	/**
	 * Same resets as restart without touching level or the table; used after loadNextLevel copies
	 * a new table.
	 */
	private void resetState() {
		timeLeft = height / 4;
		spriteHeight = bikerSprite1.getHeight();
		laneX = (int) (GameCanvas2.screenWidth * .06);
		scrollY = height;
		rowOffset = 0;
	}

	/**
	 * Copies column by column, so rows must have at least 150 rows of 3 entries; then zeroes every
	 * frame index and tick count.
	 */
	private void loadLevel(int[][] rows) {
		for (int k = 0; k < 3; k++) {
			for (int p = 0; p < 150; p++) {
				rowLanes[p][k] = rows[p][k];
			}
		}
		for (int m = 0; m < 150; m++) {

			frameIndex1[m]=frameIndex2[m]= frameIndex3[m]= frameIndex4[(m)] = frameIndex5[m]=0;
			tick1[m] = tick2[m]=tick3[m]= tick4[m] = tick5[m]= 0;
		}

	}

	private void loadNextLevel() {
		// drawTrack sets both flags just before calling here, and clearing levelChanged stops a
		// second load.
		if (GameCanvas2.showNextLevel && levelChanged) {
			// With an ad image loaded, play pauses and GameCanvas2 switches to the full-screen ad
			// mode.
			if (AdManager.adImage != null) {
				GameCanvas2.playing = false;      
				GameCanvas2.mode = GameCanvas2.MODE_FULL_AD;
			}
			levelChanged = false;

			// Level 6 matches no branch, so the finished table stays and nothing is reset.
			if (level == 2) {
				System.out.println("Level 2");
				loadLevel(Level2.rows);
				resetState();
			}
			if (level == 3) {
				System.out.println("Level 3");
				loadLevel(Level3.rows);
				resetState();

			}
			if (level == 4) {
				System.out.println("Level 4");
				loadLevel(Level4.rows);
				resetState();
			}
			if (level == 5) {
				System.out.println("Level 5");
				loadLevel(Level5.rows);
				resetState();

			}
		}
	}

	public final void drawTrack(Graphics g) {
		int xOffset = laneX;
		int yOffset = scrollY;
		// rowOffset 0 gives 149, the last table row, and rowOffset 149 gives 0.
		this.currentRow = (rowLanes.length - 1) - rowOffset;
		// At height 320 with 52-pixel sprites this is 12, so the loop draws 13 rows from
		// currentRow downward.
		this.rowsVisible = height * 2 / bikerSprite4.getHeight() ;
		g.setColor(255, 255, 255);
		g.setFont(font);

		// Row 0 ends the level: the sound pauses, level rises, the banner shows, and for levels 2
		// to 5 the next table loads with rowOffset back at 0.
		if (currentRow == 0) {
			levelChanged = true;
			gameCanvas.engineSound.pause();
			level = level + 1;
			System.out.println("Level="+level);
			// Past level 5 the result screen shows and racing stops, while the banner flag is
			// still set below.
			if (level > 5) {
				if (AdManager.adImage != null) {    
					GameCanvas2.playing = false;
					GameCanvas2.mode = GameCanvas2.MODE_FULL_AD;
				}

				gameCanvas.engineSound.pause();
				GameCanvas2.showResult = true;
				GameCanvas2.racing = false;

			}
			GameCanvas2.playing = false;
			GameCanvas2.showNextLevel = true;
			levelChanged = true;
			loadNextLevel();
		}
		for (int i = currentRow; i >= currentRow - rowsVisible; i--) {
			if (i < 0)
				break;
			for (int j = 0; j < 3; j++) {


				// Cell values map to sprites as 1 to bikerSprite1, 2 to bikerSprite4, 3 to
				// bikerSprite2, 4 to bikerSprite3 and 5 to bikerSprite5.
				if (rowLanes[i][j] == 1) {
					// All tick arrays are one array, so every biker cell in row i adds to the same
					// count on each draw. The frame advances when the count equals (height -
					// (bottom bar height - topOffset)) / 7, e.g. (320 - 40) / 7 = 40, and the
					// count then restarts; at frame 4 it keeps growing without a reset.
					tick1[i] = tick1[i] + 1;
					if (tick1[i] == ((height-(GameCanvas2.bottomBarImage.getHeight()-GameCanvas2.topOffset)) / 7))
						if (frameIndex1[i] < 4) 
						{
							System.out.println("Value of frame bike1= "+frameIndex1[i]+" Value of TempY= "+yOffset);
							frameIndex1[i] = frameIndex1[i]+1;
							tick1[i] = 0;

						}
					bikerSprite1.setFrame(frameIndex1[i]);
					

					bikerSprite1.setPosition(xOffset, yOffset);
					bikerSprite1.paint(g);

					// Per-pixel overlap crashes the player only if the bike's vertical midpoint is
					// above the biker or below the biker's upper half. Overlap is ignored while
					// jumping or falling.
					if (!PlayerCanvas.falling && !PlayerCanvas.jumping
							&& bikerSprite1.collidesWith(PlayerCanvas.bikeSprite, true))
						if ((PlayerCanvas.bikeY + PlayerCanvas.bikeSprite.getHeight() / 2) < yOffset
								|| (PlayerCanvas.bikeY + PlayerCanvas.bikeSprite.getHeight() / 2) > 
								(yOffset + (bikerSprite1.getHeight() / 2))) {
							GameCanvas2.crashed = true;
						}
				} 
				if (rowLanes[i][j] == 2) {
					tick2[i] = tick2[i] + 1;                          
					if (tick2[i] == ((height-(GameCanvas2.bottomBarImage.getHeight()-GameCanvas2.topOffset)) / 7))
						if (frameIndex2[i] < 4) {
							frameIndex2[i] = frameIndex2[i]+1;
							tick2[i] = 0;

						}
					bikerSprite4.setFrame(frameIndex2[i]);
					bikerSprite4.setPosition(xOffset, yOffset);
					bikerSprite4.paint(g);

					if (!PlayerCanvas.falling && !PlayerCanvas.jumping
							&& bikerSprite4.collidesWith(PlayerCanvas.bikeSprite, true))
						if ((PlayerCanvas.bikeY + PlayerCanvas.bikeSprite.getHeight() / 2) < yOffset
								|| (PlayerCanvas.bikeY + PlayerCanvas.bikeSprite.getHeight() / 2) > 
								(yOffset + (bikerSprite4.getHeight() / 2))) {
							GameCanvas2.crashed = true;
						}
				} 
				if (rowLanes[i][j] == 3) {
					tick3[i] = tick3[i] + 1;    
					if (tick3[i] == ((height-(GameCanvas2.bottomBarImage.getHeight()-GameCanvas2.topOffset)) / 7))
						if (frameIndex3[i] < 4) {
							frameIndex3[i] = frameIndex3[i]+1;
							tick3[i] = 0;
						}



					bikerSprite2.setFrame(frameIndex3[i]);
					bikerSprite2.setPosition(xOffset, yOffset);
					bikerSprite2.paint(g);

					if (!PlayerCanvas.falling && !PlayerCanvas.jumping
							&& bikerSprite2.collidesWith(PlayerCanvas.bikeSprite, true))
						if ((PlayerCanvas.bikeY + PlayerCanvas.bikeSprite.getHeight() / 2) < yOffset
								|| (PlayerCanvas.bikeY + PlayerCanvas.bikeSprite.getHeight() / 2) > 
								(yOffset + (bikerSprite2.getHeight() / 2))) {
							GameCanvas2.crashed = true;
						}
				}
				if (rowLanes[i][j] == 4) 
				{
					tick4[i] = tick4[i] + 1;           
					if (tick4[i] == ((height-(GameCanvas2.bottomBarImage.getHeight()-GameCanvas2.topOffset)) / 7))
						if (frameIndex4[i] < 4) 
						{
							frameIndex4[i] = frameIndex4[i]+1;
							tick4[i] = 0;
						}
					// frameIndex3 and frameIndex4 are the same array, so this reads the index
					// updated just above.
					bikerSprite3.setFrame(frameIndex3[i]);
					bikerSprite3.setPosition(xOffset, yOffset);
					bikerSprite3.paint(g);	
					if (!PlayerCanvas.falling && !PlayerCanvas.jumping && bikerSprite3.collidesWith(PlayerCanvas.bikeSprite, true )) {
						if ((PlayerCanvas.bikeY + PlayerCanvas.bikeSprite.getHeight() / 2) < yOffset
								|| (PlayerCanvas.bikeY + PlayerCanvas.bikeSprite.getHeight() / 2) > (yOffset
										+ (bikerSprite3.getHeight() / 2)) ) {
							GameCanvas2.crashed = true;
						}
					}
				}
				if (rowLanes[i][j] == 5) 
				{
					tick5[i] = tick5[i] + 1;

					if (tick5[i] == ((height-(GameCanvas2.bottomBarImage.getHeight()-GameCanvas2.topOffset)) / 7))
						if (frameIndex5[i] < 4) {
							frameIndex5[i] = frameIndex5[i]+1;
							tick5[i] = 0;
						}

					// frameIndex3 is also the array that frameIndex5 names.
					bikerSprite5.setFrame(frameIndex3[i]);
					bikerSprite5.setPosition(xOffset, yOffset);
					bikerSprite5.paint(g);
					
					if (!PlayerCanvas.falling && !PlayerCanvas.jumping && bikerSprite5.collidesWith(PlayerCanvas.bikeSprite, true )) 
					{
						if ((PlayerCanvas.bikeY + PlayerCanvas.bikeSprite.getHeight() / 2) < yOffset
								|| (PlayerCanvas.bikeY + PlayerCanvas.bikeSprite.getHeight() / 2) > (yOffset
										+ (bikerSprite5.getHeight() / 2)) ) {
							GameCanvas2.crashed = true;
						}
					}
				}
				// Lanes sit a third of the width apart: at width 240, x is 14, 94 and 174.
				xOffset += (width / 3);
			}
			// All five sprites share scaledHeight, so any of them gives the row pitch.
			yOffset -= bikerSprite2.getHeight();
			xOffset = laneX;
		}
	}

	protected final void paint(Graphics g) {
	}

	/**
	 * While crashed is set the track scrolls back, and no row advances until scrollY climbs past
	 * height + spriteHeight again. For example, 320 + 52 needs 6 steps of 9.
	 */
	public final void update() {

		// While crashed is set, the track scrolls back by the same step.
		if(!GameCanvas2.crashed)
			scrollY += stepSize;
		else if(GameCanvas2.crashed)
			scrollY -= stepSize;
		if (scrollY >= height + spriteHeight) {
			// Moves to the next table row; at rowOffset 149 drawTrack sees row 0 and ends the
			// level.
			rowOffset += step;
			scrollY = height  ;
		}
	}

	public final void startTimer() {
		// Only the first call schedules a task.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new GameTickTask(this), 50, 75);
		}
	}

}
