/*
 * Wraps an AdLoader for a full-screen ad: the loader reports through adsReceived, which stores the
 * image in the static adImage and its link in adUrl. drawAd paints the ad centred with an open
 * icon and a close icon, and adState (1 open, 2 close) picks which pair of icon images is shown.
 * Keys toggle adState and the select key acts on it, while taps act on the icon boxes directly.
 * Either action puts GameCanvas2 back in MODE_GAME and clears adImage, which ends the ad.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import unnamed.AdCallback;
import unnamed.AdLoader;

public final class AdManager implements AdCallback{
	private AdLoader adLoader;
	/**
	 * Shared with the game loop: when time runs out while this is non-null, GameTickTask switches
	 * to full-screen ad mode.
	 */
	public static Image adImage = null;
	private static Image pendingAdImage = null;

	private static Image clickIcon;
	private static Image closeIcon;
	private static Image clickIcon1;
	private static Image closeIcon1;
	private String adUrl = "";

	private ApplicationMidlet app;
	private int adState = 1;
	int adX, adY;

	public AdManager(ApplicationMidlet midlet, int adY, int adX) {
		this.app = midlet;
		this.adY = adY;
		this.adX = adX;
		adLoader = new AdLoader(this.app, GameConfig.publisherId, this.adX, this.adY, this, GameConfig.zoneId, "true");

		new Thread(new AdLoaderThread(this)).start();

	}

	public final void refreshAd() {
		// pendingAdImage is reset at the end of every adsReceived, so outside that callback this
		// test passes and a new load starts.
		if (adImage == null || pendingAdImage == null) {
			adLoader.load();
			System.out.println("IN GETAD");
			System.out.println("Value of addimg = " + adImage);
		}
	}

	public static void loadAdImages()
	{
		try {
			// drawAd and handlePointer both read these 50x50 icons, so this has to have run before
			// either is used.
			clickIcon = ImageUtil.scaleImage(Image.createImage("/res/FullAdIcon/click.png"), 50, 50);
			closeIcon = ImageUtil.scaleImage(Image.createImage("/res/FullAdIcon/close.png"), 50, 50);
			clickIcon1 = ImageUtil.scaleImage(Image.createImage("/res/FullAdIcon/click1.png"), 50, 50);
			closeIcon1 = ImageUtil.scaleImage(Image.createImage("/res/FullAdIcon/close1.png"), 50, 50);

		} catch (Exception error) {
			System.out.println("Full Screen Ad Image Load Error" + error);
		}
	}
	public final void drawAd(Graphics graphics) {
		System.out.println("IN AD DRAW");

		graphics.drawImage(adImage, adX / 2, adY / 2, Graphics.HCENTER | Graphics.VCENTER);

		if (adState == 1) {
			// Example: adY 320, ad height 200 and icon height 50 put the open icon's top at
			// (320+200-50)/2 = 235 on the right edge and the close icon's bottom at (320-200+50)/2
			// = 85 on the left.
			graphics.drawImage(clickIcon, adX , (adY + adImage.getHeight() - clickIcon.getHeight()) / 2, Graphics.RIGHT
					| Graphics.TOP);
			graphics.drawImage(closeIcon1, 0 , (adY - adImage.getHeight() + clickIcon.getHeight()) / 2,
					Graphics.LEFT | Graphics.BOTTOM);
		} else {
			graphics.drawImage(clickIcon1, adX , (adY + adImage.getHeight() - clickIcon.getHeight()) / 2, Graphics.RIGHT
					| Graphics.TOP);
			graphics.drawImage(closeIcon, 0 , (adY - adImage.getHeight() + clickIcon.getHeight()) / 2, Graphics.LEFT
					| Graphics.BOTTOM);
		}
	}

	public final void handleKey(int keyCode) {
		switch (keyCode) {
		// Up and down both flip between the open and close choices.
		case -1:
			if (adState == 1) {
				adState = 2;
			} else {
				adState = 1;
			}
			break;

		case -2:
			if (adState == 1) {
				adState = 2;
			} else {
				adState = 1;
			}
			break;

		case -7:
			break;

		case -6:
			break;

		case -5:
			if (adState == 1) {
				openAdLink();
			} else {
					dismissAd();
			}
			break;
		}
	}

	/**
	 * The open icon's box touches the right edge below the ad's centre. With adY 320, ad height
	 * 200 and icon height 50, y must fall in 235..285.
	 */
	public final void handlePointer(int x, int y) {
		if (x < adX  && x > adX - clickIcon.getWidth() && y > (adY + adImage.getHeight() - clickIcon.getHeight()) / 2
				&& y < (adY + adImage.getHeight() - clickIcon.getHeight()) / 2 + clickIcon.getHeight()) {
			openAdLink();
		}

		// With the same numbers the close box spans (320-200-50)/2 = 35 to 85, matching the
		// bottom-anchored close icon. There is no return after the first test, so both boxes are
		// checked.
		if (x < closeIcon1.getWidth() && x > 0
				&& y > (adY - adImage.getHeight() - clickIcon.getHeight()) / 2
				&& y < (adY - adImage.getHeight() + clickIcon.getHeight()) / 2) {
			dismissAd();
		}

	}

	private void openAdLink() {
		try {
			GameCanvas2.mode=GameCanvas2.MODE_GAME;
			GameCanvas2.showNextLevel=false;
			GameCanvas2.playing=false;
			app.platformRequest(adUrl);
			adImage = null;


		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This differs from openAdLink only in setting playing to true.
	 */
	private static void dismissAd() {
		GameCanvas2.mode=GameCanvas2.MODE_GAME;
		GameCanvas2.showNextLevel=false;
		GameCanvas2.playing=true;
		adImage = null;

	}

	public final void adsReceived(Vector vector) {
		if (pendingAdImage == null) {
			// Element 0 is the ad image and element 1 its link; the image is also published
			// through adImage.
			pendingAdImage = (Image) vector.elementAt(0);
			adImage = pendingAdImage;
			adUrl = (String) vector.elementAt(1);

		}
		System.out.println("addImg :"+adImage);
		System.out.println("addImg1 :"+pendingAdImage);

		pendingAdImage = null;
	}

	public final void adsReceivedError(int errorCode) {
	}
}
