import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on, on the game's own objects, none of them driven by a screen's thread. */
public class GameRulesTest {

	@BeforeClass
	public static void startGame() {
		// Every test here needs Phone.game, which exists only once the MIDlet is running in the
		// headless runner.
		Phone.start();
	}

	@Test
	public void sineTableOnBothSidesOf90Degrees() {
		// Values are the sine or cosine times 10000: sin 30° is 0.5, so 5000, and 150° gives the
		// same as 30°.
		SineTable table = SineTable.getInstance();
		assertEquals(5000, table.sin(30));
		assertEquals(5000, table.sin(150));
		assertEquals(10000, table.sin(90));
		assertEquals(5000, table.cos(60));
		assertEquals(0, table.cos(90));
		assertEquals(-5000, table.cos(120));
	}

	@Test
	public void onlyAFlyingBallBounces() throws Exception {
		Projectile ball = ball();
		ball.setAngle(40);
		// A ball not yet launched ignores the bounce and keeps its angle.
		ball.bounce();
		assertEquals(40, ball.angle);

		ball.launched = true;
		ball.bounce();
		// A bounce mirrors the angle: 180 - 40 = 140. The speed is then 5 times the table values
		// for 140°, cos -7660 and sin 6428, the sine negated.
		assertEquals(140, ball.angle);
		assertEquals(5 * -7660, ball.dx);
		assertEquals(-5 * 6428, ball.dy);
	}

	@Test
	public void aBallStaysInTheField() throws Exception {
		// x, y before; x, y after; the left stair top is at 148, the right one at 164
		int[][] cases = {
				{ 40, 160, 40, 145 }, // below the left stairs' top
				{ 120, 170, 120, 161 }, // below the right stairs' top
				{ 4, 50, 10, 50 }, // past the left edge
				{ 180, 50, 172, 50 }, // past the right edge
				{ 88, 100, 86, 100 }, // into the centre wall from the left
				{ 92, 100, 94, 100 }, // into the centre wall from the right
				{ 88, 60, 88, 60 }, // over the centre wall
		};
		// A ball below a stair top is put 3 px above it (148 gives 145, 164 gives 161); past an
		// edge or into the wall it is pushed back out.
		for (int[] c : cases) {
			Projectile ball = ball();
			ball.setLocation(c[0], c[1]);
			ball.move(148, 164);
			assertEquals(c[2], ball.getRefPixelX());
			assertEquals(c[3], ball.getRefPixelY());
		}
	}

	@Test
	public void aCannonWithNoAmmoFiresNothing() throws Exception {
		GameLayer layer = layer();
		layer.fireCannon(true);
		// The first shot used the cannon's only ball, so this one adds no projectile.
		layer.fireCannon(true);
		assertEquals(1, ((Vector) Phone.field(layer, "projectiles")).size());
	}

	@Test
	public void aBallLandingOnAStairKnocksItOutAndLowersTheCannon() throws Exception {
		GameLayer layer = layer();
		Vector stairs = (Vector) Phone.field(layer, "leftStairs");
		BallSprite cannon = (BallSprite) Phone.field(layer, "leftCannon");
		int cannonY = cannon.getRefPixelY();
		layer.fireCannon(true);
		Projectile ball = (Projectile) ((Vector) Phone.field(layer, "projectiles")).elementAt(0);

		ball.setLocation(20, 152); // over the top stair, which starts at y 148
		layer.updateGame();
		// Four left means exactly one stair was knocked out.
		assertEquals(4, stairs.size());
		// The cannon drops by 8 px for the lost stair.
		assertEquals(cannonY + 8, cannon.getRefPixelY());
		assertFalse(ball.launched);
	}

	@Test
	public void aWinIsKeptOnlyWhenNoBestIsStoredOrItIsLower() {
		ScoreScreen end = new ScoreScreen(Phone.game, true, false);
		end.submitScore(20000);
		// The score is in milliseconds and shown in whole seconds: 20000 is drawn as 20.
		assertEquals("The best scores\n20\nBack\n", Phone.bestShown());
		assertEquals("Congratulations\uff01\n New record is20\nBack\n", Phone.text(end));
		ScoreScreen slower = new ScoreScreen(Phone.game, true, false);
		// 30000 is not lower than the stored 20000, so the best stays at 20.
		slower.submitScore(30000);
		assertEquals("The best scores\n20\nBack\n", Phone.bestShown());
		assertEquals("Congratulations\uff01\nBack\n", Phone.text(slower));
	}

	private static Projectile ball() throws Exception {
		return new ArcingObject(Image.createImage("/res/BaseBall.png"), 0, 0);
	}

	/** A game of its own, on a screen whose thread is not started. */
	private static GameLayer layer() {
		return new GameLayer(new GameScreen(Phone.game, false));
	}
}
