import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** GameSys started in MicroEmulator's headless runner (one a JVM) and a player's keys. */
class Phone {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	static GameSys game;
	static DisplayAccess display;

	static void start() {
		// The record store lives in memory, so every JVM starts with no stored best. The system
		// class loader lets the tests cast to the game's classes.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "GameSys" });
		game = (GameSys) MIDletBridge.getCurrentMIDlet();
		display = MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current() {
		return display.getCurrent();
	}

	/** Presses and releases a key: the screen's thread sees it once, at its next poll. */
	static void press(int key) {
		display.keyPressed(key);
		display.keyReleased(key);
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	static void waitFor(String what, Condition condition) throws Exception {
		// Gives each condition 15 seconds, then fails naming what it waited for.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.holds()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** The text a score screen draws. */
	static String text(ScoreScreen screen) {
		final StringBuffer drawn = new StringBuffer();
		// Records only the strings drawn, one per line. Colours, fills and fonts are ignored.
		screen.drawScores(new Graphics() {
			public void setColor(int rgb) {
			}

			public void fillRect(int x, int y, int width, int height) {
			}

			public void setFont(Font font) {
			}

			public void drawString(String s, int x, int y, int anchor) {
				drawn.append(s).append('\n');
			}
		});
		return drawn.toString();
	}

	/** The best time in the record store, as the High scores screen draws it. */
	static String bestShown() {
		// A screen made with both flags false draws the stored best.
		return text(new ScoreScreen(game, false, false));
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField finds only fields declared on the object's own class, not inherited
		// ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
