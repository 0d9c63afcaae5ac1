import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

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
		Phone.waitFor("the logos to pass", () -> !ImageCache.getInstance().isLogoEnabled());
		assertTrue(Phone.current() instanceof MenuCanvas);
	}
}
