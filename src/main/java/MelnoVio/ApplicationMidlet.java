package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class ApplicationMidlet extends MIDlet {
	private AdLoadingCanvas splashScreen;
	private ImageUtil menuScreen;
	private LinkUrls infoScreen;
	private GameCanvas2 raceScreen;
	static String appId = "";
	static String appStore = "";
	public static int ScreenNo;
	public static ApplicationMidlet Jigsaw;

	/**
	 * ScreenNo starts at 0, which startApp treats as "show the splash screen".
	 */
	public ApplicationMidlet() {
		ScreenNo = 0;
		Jigsaw = this;
		appId = getAppProperty("App-ID");
		appStore = getAppProperty("App-Store");
		splashScreen = new AdLoadingCanvas(this);
		menuScreen = new ImageUtil(this);
		infoScreen = new LinkUrls(this);
		raceScreen=new GameCanvas2(this);
		
	}

	protected void destroyApp(boolean arg0) {
	}

	public void iOpenUrl(String url) {

		System.out.println("oepn URL"+url);

		try {
			platformRequest(url);
		} catch (Exception ex) {
		}

	}

	final void exitApp() {
		destroyApp(false);
		notifyDestroyed();
	}

	protected void pauseApp() {
	}

	/**
	 * Shows the exit ad, whose Exit command, or a failed ad, ends the MIDlet through exitApp.
	 */
	final void quit() {
		splashScreen.startLoading(false);
		Display.getDisplay(this).setCurrent(splashScreen);
	}

	final void restartGame() {
		showRaceScreen();
	}

	final void showInfoScreen() {
		ScreenNo=1;
		Display.getDisplay(this).setCurrent(infoScreen);
	}
	final void showRaceScreen()
	{
		ScreenNo=2;
		raceScreen.startGame();
		Display.getDisplay(this).setCurrent(raceScreen);
	}
	/**
	 * Unlike showRaceScreen, this does not call startGame, so the paused game keeps its state.
	 */
	private void resumeGame() {
		Display.getDisplay(this).setCurrent(raceScreen);
	}
	/**
	 * ScreenNo picks the screen: 1 is the info screen, 2 the paused game, and any other value the
	 * menu.
	 */
	protected final void showCurrentScreen() {
		if(ScreenNo==1)
		{
			showInfoScreen();
		}
		else if(ScreenNo==2)
		{
			resumeGame();
		}
		else
		 Display.getDisplay(this).setCurrent(menuScreen);
	}
	public void constructorMainApp(){

	}

	/**
	 * startApp also runs when the app resumes, so it restores by ScreenNo; only 0 restarts the
	 * splash loading.
	 */
	public void startApp() {
		if (ScreenNo == 0) {
			splashScreen.startLoading(true);
			Display.getDisplay(this).setCurrent(splashScreen);
		}
		else if (ScreenNo == 1)
			showInfoScreen();
		else if(ScreenNo==2)
				resumeGame();

	}
}
