import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class RenderCanvas extends GameCanvas {
	private GameSys game;
	private CreditsThread renderThread;

	/**
	 * Creates a new instance of RenderCanvas
	 * 
	 * @param mid
	 *            An instance of a MIDlet
	 * @param suppressKeyEvents
	 *            The key events
	 * 
	 */
	public RenderCanvas(GameSys mid, boolean suppressKeyEvents) {
		super(suppressKeyEvents);
		this.setFullScreenMode(true);
		game = mid;
		// The credits thread starts as soon as the canvas is built, before it is made current.
		renderThread = new CreditsThread(this);
		renderThread.start();
	}

	/**
	 * Returns the graphics object of the canvas
	 * 
	 * @return Graphics object
	 * 
	 */
	public Graphics getCanvasGraphics() {
		return this.getGraphics();
	}

	public void keyPressed(int keyCode) {
		// left soft key returns to the menu
		if (keyCode == game.leftSoftKey)
			game.changeScreen(3);
	}

	/**
	 * Stops the rendering screen
	 * 
	 */
	public void stopRendering() {
		// The thread reference is dropped here, so call this only once per canvas.
		this.renderThread.setStopped(true);
		this.renderThread = null;
	}
}
