/*
 * Top-level MIDlet that switches between the game, score, credits-render and menu canvases. Each
 * switch builds and shows the new screen, then stops and drops the ones it replaces, so a single
 * screen loop stays live. startApp either shows the menu directly or, until
 * VservManager.startMainApp is set, first hands a configuration table to VservManager.
 * startMainApp relies on display and menuScreen, which only constructorMainApp assigns, so that
 * method has to run first.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameSys extends MIDlet
{
	private Display display;
	private MenuCanvas menuScreen;
	private RenderCanvas renderScreen;
	private ScoreScreen scoreScreen;
	private GameScreen gameScreen;
	
	private int score;
	
	public int leftSoftKey;
	public int rightSoftKey;
	public int fireKey;

	static Hashtable configHashTable;
	static MIDlet vservMidlet;
	static boolean isStartInstanceRunning = false;

	/**
	 * Changes the current canvas based on the supplied parameters
	 * 
	 * @param screen
	 *            The screen to change to: 0 game, 1 scores, 2 render screen,
	 *            3 menu
	 * 
	 */	
	public void changeScreen(int screen) {

		// game
		if (screen == 0)
		{
			// The new game screen is started and shown before the menu is stopped, so the display
			// is never left without a current canvas.
			gameScreen = new GameScreen(this, false);
			gameScreen.start();
			display.setCurrent(gameScreen);
			if (null != menuScreen) {
				menuScreen.stop();
				menuScreen = null;
			}
			scoreScreen = null;
		}
		
		// render screen
		if (screen == 2){
			renderScreen = new RenderCanvas(this, false);
			display.setCurrent(renderScreen);
			if (null != menuScreen) {
				menuScreen.stop();
				menuScreen = null;
			}
			gameScreen = null;
			scoreScreen = null;
		}

		// scores
		if (screen == 1) {
			// Coming from a game, the score stored by setScore is submitted before the game loop
			// stops; coming from the menu, the score screen shows the saved best instead.
			if (gameScreen != null) {
				scoreScreen = new ScoreScreen(this, true, false);
				scoreScreen.submitScore(score);
				display.setCurrent(scoreScreen);
				gameScreen.stop();
				gameScreen = null;
			}
			if (menuScreen != null) {
				scoreScreen = new ScoreScreen(this, false, false);
				display.setCurrent(scoreScreen);
				menuScreen.stop();
				menuScreen = null;
			}
			scoreScreen.start();
		}

		// menu
		if (screen == 3) {
			// Stops whichever other screen exists; the render canvas ends through stopRendering,
			// the others through stop.
			menuScreen = new MenuCanvas(this, false);
			menuScreen.start();
			display.setCurrent(menuScreen);
			if (gameScreen != null) {
				gameScreen.stop();
				gameScreen = null;
			}
			if (renderScreen != null) {
				renderScreen.stopRendering();
				renderScreen = null;
			}
			if (scoreScreen != null) {
				scoreScreen.stop();
				scoreScreen = null;
			}
		}
	}

	/**
	 * Sets the score to be submitted to the score screen
	 *
	 * @param score
	 */
	public void setScore(int score) {
		// Read only when changeScreen(1) leaves a running game.
		this.score = score;
	}
	
	/** Creates a new instance of GameSys */
	public GameSys() {
		super();
	}

	protected void startApp() {

		// While the static flag is false, the ad manager path runs instead of showing the menu.
		if(VservManager.startMainApp){
			this.startMainApp();
		}
		
		else {
			
			// The static flag keeps a repeated startApp call from building a second configuration
			// and manager.
			if(isStartInstanceRunning)
				return;
			
			isStartInstanceRunning = true;
	        configHashTable = new Hashtable();
	        configHashTable.put("staticAdOnlyOnFailure", "false");
	        configHashTable.put("staticAdTemplate", "staticAd_start.txt");
	        configHashTable.put("zoneId", "YOUR_ZONE_ID");
	        configHashTable.put("viewMandatory", "true");
	        configHashTable.put("staticAdPosition", "0");
	        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
	        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
	        configHashTable.put("showAds", "true");
	        VservManager objVserv = new VservManager(this, configHashTable);
	        objVserv.showAtStart();
		}

	}

	public void constructorMainApp() {

		// Raw key codes that the canvases compare against in keyPressed; leftSoftKey returns to
		// the menu.
		leftSoftKey = -6;
		rightSoftKey = -7;
		fireKey = -5;
		display = Display.getDisplay(this);
		menuScreen = new MenuCanvas(this, false);
		menuScreen.start();
	}

	public void startMainApp() {
		display.setCurrent(menuScreen);
	}

	public void pauseMainApp() {

	}

	public void pauseApp() {
		
		// Pause events are ignored until the main app has been started.
		if(!(VservManager.startMainApp))
			return;
		
		pauseMainApp();
	}

	public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		// Make sure the image cache is freed.
		ImageCache cache = null;
		try {
			// A failure to obtain the cache is treated as having nothing to release.
			cache = ImageCache.getInstance();
		} catch (Exception ex) {
			// no cache available, nothing to free
		}

		if (cache != null) {
			cache.releaseImages();
			cache = null;
		}

		// Each live screen is stopped so its drawing thread ends before the MIDlet is destroyed.
		if (null != menuScreen) {
			menuScreen.stop();
			menuScreen = null;
		}

		if (null != renderScreen) {
			renderScreen.stopRendering();
			renderScreen = null;
		}

		if (null != gameScreen) {
			gameScreen.stop();
			gameScreen = null;
		}
		scoreScreen = null;
	}
}
