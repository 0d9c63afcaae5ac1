/*
 * Plays the game's jobs through the one MIDlet that Phone starts, sending keys the way a player
 * would and reading private fields by reflection. The jobs run in name order, and each one expects
 * the state the one before it left. Most jobs end with back(), so the next one starts on the menu.
 * The best time lives in the in-memory record store across jobs: job5 stores 60 seconds, job6's
 * win is shorter and replaces it, and job7's loss must leave it unchanged.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The game's jobs, played in order through GameSys as a player would. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameSysTest {

	@BeforeClass
	public static void startGame() {
		Phone.start();
	}

	@Test
	public void job1_startShowsTheLogosThenTheMenu() throws Exception {
		Phone.waitFor("the menu", () -> Phone.current() instanceof MenuCanvas);
		assertTrue(ImageCache.getInstance().isLogoEnabled());
		// The menu can show while the logos are still enabled, so this second wait checks that
		// they go away and the menu stays.
		Phone.waitFor("the logos to pass", () -> !ImageCache.getInstance().isLogoEnabled());
		assertTrue(Phone.current() instanceof MenuCanvas);
	}

	@Test
	public void job2_menuHighlightWrapsAtBothEnds() throws Exception {
		MenuCanvas menu = (MenuCanvas) Phone.current();
		Phone.press(Phone.UP);
		// The highlight starts on item 0, so one UP wraps it to index 2, the last item, and one
		// DOWN wraps it back to 0.
		Phone.waitFor("About highlighted", () -> selected(menu) == 2);
		Phone.press(Phone.DOWN);
		Phone.waitFor("New game highlighted", () -> selected(menu) == 0);
	}

	@Test
	public void job3_playMovesAndFiresTheLeftCannon() throws Exception {
		GameScreen screen = (GameScreen) open(0);
		GameLayer layer = (GameLayer) Phone.field(screen, "gameLayer");
		BallSprite cannon = (BallSprite) Phone.field(layer, "leftCannon");
		Projectile ball = (Projectile) ((Vector) Phone.field(cannon, "ammo")).elementAt(0);

		// A single press is enough to fire: the ball leaves the cannon's ammo and joins the
		// layer's projectiles.
		Phone.press(Phone.UP);
		Phone.waitFor("the ball to fly", () -> cannon.countAmmo() == 0 && ball.launched
				&& ((Vector) Phone.field(layer, "projectiles")).contains(ball));

		// held against a wall, the cannon stays beside it: the side wall is 3 px wide,
		// the centre wall starts at x 84 and the cannon is 24 px wide
		hold(Phone.LEFT, () -> cannon.getX() <= 3);
		assertEquals(3, cannon.getX());
		// The cannon is 24 px wide and the centre wall starts at x 84, so at x 59 its right edge
		// is pixel 83, just short of the wall.
		hold(Phone.RIGHT, () -> cannon.getX() >= 59);
		assertEquals(59, cannon.getX());
		back();
	}

	@Test
	public void job4_leaveAGameForTheMenu() throws Exception {
		GameScreen screen = (GameScreen) open(0);
		back();
		// After back(), the screen's finished flag must be set so that its game loop ends.
		assertTrue((Boolean) Phone.field(screen, "finished"));
	}

	@Test
	public void job5_highScoresShowTheStoredBest() throws Exception {
		// Scores are times in milliseconds and are drawn as seconds, so 60000 shows as 60.
		new ScoreScreen(Phone.game, true, false).submitScore(60000);
		ScoreScreen scores = (ScoreScreen) open(1);
		back();
		Thread.sleep(300); // its loop has drawn for the last time
		assertEquals("The best scores\n60\nBack\n", Phone.text(scores));
	}

	@Test
	public void job6_winningStoresTheTimeAsTheBest() throws Exception {
		GameScreen screen = (GameScreen) open(0);
		// Waiting for at least 1000 ms makes the winning time at least 1 second, which the range
		// check below relies on.
		Phone.waitFor("a second of play", () -> (Integer) Phone.field(screen, "time") >= 1000);
		// Emptying the right stairs ends the game as a win; job7 empties the left stairs for a
		// loss.
		ScoreScreen end = knockOutAllStairs(screen, "rightStairs");
		int seconds = (Integer) Phone.field(end, "score");
		assertTrue(seconds >= 1 && seconds < 60);
		assertEquals("Congratulations\uff01\n New record is" + seconds + "\nBack\n", Phone.text(end));
		assertEquals("The best scores\n" + seconds + "\nBack\n", Phone.bestShown());
		back();
	}

	@Test
	public void job7_losingShowsGameOverAndStoresNothing() throws Exception {
		String best = Phone.bestShown();
		ScoreScreen end = knockOutAllStairs((GameScreen) open(0), "leftStairs");
		assertEquals("Game over\nBack\n", Phone.text(end));
		assertEquals(best, Phone.bestShown());
		back();
	}

	@Test
	public void job8_aboutScrollsTheCreditsUp() throws Exception {
		RenderCanvas about = (RenderCanvas) open(2);
		CreditsThread credits = (CreditsThread) Phone.field(about, "renderThread");
		int start = (Integer) Phone.field(credits, "ypos");
		Phone.waitFor("the credits to move up", () -> (Integer) Phone.field(credits, "ypos") < start);
		back();
		Phone.waitFor("the credits to stop", () -> !credits.isAlive());
	}

	@Test
	public void job9_exitFreesTheGameAndEndsTheMidlet() throws Exception {
		MenuCanvas menu = (MenuCanvas) Phone.current();
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != Phone.game);
		assertNull(ImageCache.getInstance().getMainCover());
		assertFalse((Boolean) Phone.field(menu, "running"));
	}

	private static int selected(MenuCanvas menu) throws Exception {
		return (Integer) Phone.field(menu, "selectedIndex");
	}

	/** Highlights a menu item from the top and opens it with the right soft key. */
	private static Displayable open(int item) throws Exception {
		MenuCanvas menu = (MenuCanvas) Phone.current();
		// The loop counts from item 0, so the highlight must be at the top when this is called.
		for (int i = 1; i <= item; i++) {
			Phone.press(Phone.DOWN);
			final int next = i;
			// The lambda needs a final copy, because i changes after the lambda is created.
			Phone.waitFor("item " + i + " highlighted", () -> selected(menu) == next);
		}
		Phone.press(Phone.RIGHT_SOFT);
		Phone.waitFor("the screen", () -> Phone.current() != menu);
		return Phone.current();
	}

	private static void back() throws Exception {
		Phone.press(Phone.LEFT_SOFT);
		Phone.waitFor("the menu", () -> Phone.current() instanceof MenuCanvas);
	}

	/** Holds a key until the condition holds, and a few frames longer. */
	private static void hold(int key, Phone.Condition reached) throws Exception {
		Phone.display.keyPressed(key);
		Phone.waitFor("the cannon to reach the wall", reached);
		// The key stays held for a few more frames, so the check shows the cannon stops at the
		// wall rather than only reaching it.
		Thread.sleep(500);
		Phone.display.keyReleased(key);
	}

	/** Takes every stair from one side of a running game and waits for the score screen. */
	private static ScoreScreen knockOutAllStairs(GameScreen screen, String side) throws Exception {
		GameLayer layer = (GameLayer) Phone.field(screen, "gameLayer");
		// The clear runs while holding the layer's monitor, so it cannot happen in the middle of
		// other code that locks the layer.
		synchronized (layer) {
			((Vector) Phone.field(layer, side)).removeAllElements();
		}
		Phone.waitFor("the end of the game", () -> Phone.current() instanceof ScoreScreen);
		return (ScoreScreen) Phone.current();
	}
}
