/*
 * Moves a launched projectile along a curve: run counts ticks every 300 ms while launched, and
 * update recomputes posX and posY from dx, dy and ticks.
 */
import javax.microedition.lcdui.Image;

public class ArcingObject extends Projectile {
	public ArcingObject(Image img, int w, int h) {
		super(img, w, h);
		speed = 5;
		angleTable = SineTable.getInstance();
	}

	public void update() {
		if (launched) {
			posX += dx * ticks / 30000;
			posY = (10000 * posY - (dy * ticks - 5000 * ticks * ticks)) / 10000;
		}
	}

	public void run() {
		while (launched) {
			ticks++;
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
