import javax.microedition.lcdui.Image;

public class ArcingObject extends Projectile {
	public ArcingObject(Image img, int w, int h) {
		super(img, w, h);
		super.speed = 5;
		super.angleTable = SineTable.getInstance();
	}

	public void update() {
		if (super.launched) {
			super.posX += super.dx * super.ticks / 30000;
			super.posY = (10000 * super.posY - (super.dy * super.ticks - 5000 * super.ticks * super.ticks)) / 10000;
		}
	}

	public void run() {
		while (super.launched) {
			super.ticks++;
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
