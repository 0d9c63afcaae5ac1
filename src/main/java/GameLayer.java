import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

/**
 * Owns every game sprite. Layers paint in append order reversed: walls were appended first and so
 * paint over stairs, cannons and later projectiles.
 */
public class GameLayer extends LayerManager {
	private GameScreen gameScreen;
	private Background background;
	private Random rng;

	private WallSprite[] walls; // the stationary walls in the game

	private Vector leftStairs; // the stairs for the left cannon
	private Vector rightStairs; // the stairs for the right cannon

	private BallSprite leftCannon; // the cannon on the left of the screen
	private BallSprite rightCannon; // the cannon on the right of the screen

	private Vector projectiles; // list of live projectiles on the screen

	/**
	 * Creates a new instance of GameLayer
	 * 
	 * @param g
	 *            the game screen associated with this layer
	 */
	public GameLayer(GameScreen g) {
		gameScreen = g;
		background = new Background();
		rng = new Random();

		createWalls();

		// Must run before createCannons, which places the cannons through stairTopY and so reads
		// the stair lists.
		createStairs(5, 5);

		createCannons();

		projectiles = new Vector();
	}

	/**
	 * Creates the stationary walls and adds layers to manager
	 */
	private void createWalls() {
		Image img; // image used by the sprites
		walls = new WallSprite[3];

		try {
			img = Image.createImage("/res/CenterWallDesign.png");

		} catch (IOException e) {
			img = null;
			e.printStackTrace();
		}

		walls[0] = new WallSprite(img);
		// Reference pixel is the bottom centre, so the centre wall stands on the bottom edge at
		// mid-screen.
		walls[0].defineReferencePixel(img.getWidth() / 2, img.getHeight());

		try {
			img = Image.createImage("/res/WallDesign.png");
		} catch (IOException e) {
			img = null;
			e.printStackTrace();
		}

		// Both side walls share the WallDesign image; their reference pixels sit at the
		// bottom-left and bottom-right corners so each hugs its own screen edge.
		walls[1] = new WallSprite(img);
		walls[1].defineReferencePixel(0, img.getHeight());

		walls[2] = new WallSprite(img);
		walls[2].defineReferencePixel(img.getWidth(), img.getHeight());

		walls[0].setRefPixelPosition(gameScreen.getWidth() / 2,
				gameScreen.getHeight());
		walls[1].setRefPixelPosition(0, gameScreen.getHeight());
		walls[2].setRefPixelPosition(gameScreen.getWidth(),
				gameScreen.getHeight());

		this.append(walls[0]);
		this.append(walls[1]);
		this.append(walls[2]);
	}

	/**
	 * Creates the stairs using the created images
	 * 
	 * @param lTotal
	 *            the number of stairs for the left cannon
	 * @param rTotal
	 *            the number of stairs for the right cannon
	 */
	private void createStairs(int lTotal, int rTotal) {
		leftStairs = new Vector();
		rightStairs = new Vector();
		Image img = null;
		try {
			img = Image.createImage("/res/Stair.png");
		} catch (IOException e) {
			img = null;
			e.printStackTrace();
		}

		// Stair i sits 8 pixels above stair i-1 at y = 180 - 8i, so five stairs span y 180 up to
		// 148. Index 0 is the bottom stair, the last index the top.
		for (int i = 0; i < lTotal; i++) {
			StairSprite stairs = new StairSprite(img);
			leftStairs.addElement(stairs);
			stairs.defineReferencePixel(0, 0);
			stairs.setRefPixelPosition(8, 180 - (8 * i));
			this.append(stairs);
		}

		for (int i = 0; i < rTotal; i++) {
			StairSprite stairs = new StairSprite(img);
			rightStairs.addElement(stairs);
			// Reference pixel at the top-right corner, so the right stairs end 8 pixels from the
			// right edge, mirroring the left ones.
			stairs.defineReferencePixel(img.getWidth(), 0);
			stairs.setRefPixelPosition(gameScreen.getWidth() - 8,
					180 - (8 * i));
			this.append(stairs);
		}
	}

	/**
	 * Creates the cannons used by the game
	 */
	private void createCannons() {
		Image img;

		try {
			img = Image.createImage("/res/redCAn.png");
		} catch (Exception e) {
			img = null;
			e.printStackTrace();
		}

		leftCannon = new BallSprite(img, 24, 20);

		// Both cannons start level with their stair tops, y 148 with five stairs.
		leftCannon.setRefPixelPosition(55, stairTopY(true));
		leftCannon.placeAt(55, stairTopY(true));

		this.append(leftCannon);

		try {
			img = Image.createImage("/res/orangeCAn.png");
		} catch (Exception e) {
			img = null;
			e.printStackTrace();
		}

		rightCannon = new BallSprite(img, 24, 20);
		rightCannon.setRefPixelPosition(gameScreen.getWidth() - 32,
				stairTopY(false));
		rightCannon.placeAt(gameScreen.getWidth() - 43, stairTopY(false));

		this.append(rightCannon);
	}

	/**
	 * Draws the background onto the screen
	 */
	private void drawBackground(Graphics g) {
		g.setColor(0x2AFCF5);
		g.fillRect(0, 0, gameScreen.getWidth(), gameScreen.getHeight());
		// Sky colour fills first, the back cover is drawn from y 135, and the cloud comes last so
		// it sits over both.
		g.drawImage(background.getBackCover(), 0, 135, 0);
		// Scrolls before drawing so the cloud shows at this frame's offset.
		scrollBackground();
		g.drawImage(background.getCloud(), background.getOffsetX(), background
				.getOffsetY(), Graphics.VCENTER | Graphics.HCENTER);
	}

	/**
	 * Controls the scrolling of the background
	 */
	private void scrollBackground() {
		// If the cloud is out of bounds, set it
		// to come back and set the velocity
		if (background.getOffsetX() < -20 || background.getOffsetX() > 200) {
			int lateral = 0;
			int altitude = 0;
			// if the random value is odd, start on the left. Otherwise start
			// on the right. Set it out of bounds to prepare for reappearance
			if (Math.abs(rng.nextInt() % 2) == 1)
				lateral = -20;
			else
				lateral = 200;

			// set the cloud's altitude to any value between 0 and 99
			altitude = Math.abs(rng.nextInt() % 100);

			// The reset lands exactly on -20 or 200; the bounds test is strict, so the cloud
			// counts as in range until it moves past.
			background.setOffset(lateral, altitude);

			// if the random value is odd move right. Otherwise move left
			if (Math.abs(rng.nextInt() % 2) == 1) {
				lateral = 1;
			} else {
				lateral = -1;
			}

			background.setVelocity(lateral, 0);
		}

		background.scroll();
	}

	/**
	 * Returns the Y value of the stair top
	 * 
	 * @param left true if we want the left top
	 * @return the Y value of the top
	 */
	private int stairTopY(boolean left) {
		// The top stair is the last index: five stairs give 180 - 8*4 = 148. With none left num is
		// -1, giving 188.
		int num;
		if (left == true) {
			num = leftStairs.size() - 1;
		} else {
			num = rightStairs.size() - 1;
		}
		return (180 - (8 * num));
	}

	/**
	 * Draws the text showing the number of balls each cannon has
	 * 
	 * @param g
	 *            Graphics object used by the canvas
	 * @param b
	 *            BallSprite - specifies which cannon is having its ammo
	 *            calculated
	 */
	private void drawCannonAmmo(Graphics g, BallSprite b) {
		int x = b.getRefPixelX();
		int y = b.getRefPixelY();
		int ammo = b.countAmmo();

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_MEDIUM));
		g.setColor(0, 0, 0);
		// The count is drawn 20 pixels above the cannon's reference pixel, anchored by its bottom
		// centre.
		g.drawString(String.valueOf(ammo), x, y - 20, Graphics.BOTTOM
				| Graphics.HCENTER);
	}

	/**
	 * Moves the specified cannon in a specified direction
	 * 
	 * @param left
	 *            boolean. If true, move the left cannon
	 * @param dx
	 *            the distance to move the cannon. The sign determines the
	 *            direction, positive = right and vice versa.
	 */
	public void moveCannon(boolean left, int dx, boolean translate) {
		// the left cannon is the one to be moved
		if (left == true) {
			// When translate is true the cannon also steps to its next animation frame.
			if (translate == true)
				leftCannon.nextFrame();
			// Move first, then test: on a pixel-level hit with any wall the same step is undone by
			// moving -dx.
			leftCannon.setVelocity(dx, 0);
			leftCannon.update();
			for (int i = 0; i < walls.length; i++) {
				if (leftCannon.collidesWith(walls[i], true)) {
					leftCannon.setVelocity(-dx, 0);
					leftCannon.update();
				}
			}
		} else // the right cannon is the one to be moved
		{
			if (translate == true)
				rightCannon.nextFrame();
			rightCannon.setVelocity(dx, 0);
			rightCannon.update();
			for (int i = 0; i < walls.length; i++) {
				if (rightCannon.collidesWith(walls[i], true)) {
					rightCannon.setVelocity(-dx, 0);
					rightCannon.update();
				}
			}
		}
	}

	/**
	 * Moves the right cannon to collect projectiles on the same side
	 */
	public void pullProjectiles() {
		// Each qualifying projectile moves the cannon 2 pixels, flying ones first, then idle ones,
		// so three on the right side can shift it up to 6 pixels in one call.
		int direction;
		// run through any active projectiles
		if (projectiles.size() > 0) {
			for (int i = 0; i < projectiles.size(); i++) {
				// get the projectile to check
				Projectile p = (Projectile) projectiles.elementAt(i);
				// make sure the projectile is active and on the right side of
				// the screen
				if (p.isIdle() == false && p.posX > 83) {
					// if the projectile is left of the cannon, move left.
					// Otherwise move right
					if (p.posX < rightCannon.getX())
						direction = -2;
					else
						direction = 2;

					moveCannon(false, direction, true);
				}
			}

			// run through any inactive projectiles
			for (int u = 0; u < projectiles.size(); u++) {
				// get the projectile to check
				Projectile p = (Projectile) projectiles.elementAt(u);
				// make sure the projectile is inactive and on the right side of
				// the screen
				if (p.isIdle() == true && p.posX > 83) {
					// if the projectile is left of the cannon, move left.
					// Otherwise move right
					if (p.posX < rightCannon.getX())
						direction = -2;
					else
						direction = 2;
					moveCannon(false, direction, true);
				}
			}
		} // if there are no projectiles on-screen, move the cannon to the middle
			// and fire
		else {
			// if not at the lip of the stair, move to it
			if (rightCannon.getY() > 150) {
				// Center the cannon
				while ((rightCannon.getRefPixelX()) < 160) {
					// Steps right 2 pixels at a time until the reference X reaches 160, e.g. from
					// 150 in five steps. Firing follows whether or not the cannon moved.
					moveCannon(false, 2, true);
				}
			}
			// fire a cannon
			fireCannon(false);
		}
	}

	/**
	 * Calls the cannon specified to fire a projectile
	 * 
	 * @param left
	 *            true if the left cannon should fire
	 */
	public void fireCannon(boolean left) {
		Projectile p;
		// determine which cannon to shoot
		if (left == true) {
			// see if we have any ammo to fire with
			if (leftCannon.countAmmo() > 0) {
				// The fired projectile goes into both the list and the layer manager; both must
				// drop it, as the loaded sweep in updateGame does.
				p = leftCannon.launch(40);
				projectiles.addElement(p);
				this.append(p);
			}
		} else {

			// see if we have any ammo to fire with
			if (rightCannon.countAmmo() > 0) {
				p = rightCannon.launch(140);
				projectiles.addElement(p);
				this.append(p);
			}
		}
	}

	/**
	 * Updates the position of all the projectiles
	 * 
	 */
	public synchronized void updateGame() {
		// Synchronized on this layer, so two calls never overlap. Per projectile: move, bounce,
		// catch, stair hits, then stair-loss checks. Loaded projectiles are dropped after the
		// loop.
		Projectile p;

		// update the position of the projectiles
		for (int i = 0; i < projectiles.size(); i++) {
			p = (Projectile) projectiles.elementAt(i);
			// Stair tops are recomputed on every pass because stair hits below change them.
			p.move(stairTopY(true), stairTopY(false));

			// collide projectile with screen walls
			for (int u = 0; u < walls.length; u++)
				if (p.collidesWith(walls[u], true))
					p.bounce();

			// collide projectile with the left cannon
			if (p.collidesWith(leftCannon, true)) {
				// Marked loaded so the sweep after this loop removes it from the list and from the
				// layer manager.
				p.setLoaded(true);
				leftCannon.returnProjectile(p);
			}
			// collide projectile with the right cannon
			if (p.collidesWith(rightCannon, true)) {
				p.setLoaded(true);
				rightCannon.returnProjectile(p);
			}

			// collide projectile with the left stairs
			for (int u = leftStairs.size() - 1; u >= 0; u--) {
				StairSprite s = (StairSprite) leftStairs.elementAt(u);
				if (p.collidesWith(s, true) && p.isIdle() == false) {
					p.reset();
					leftStairs.removeElement(s);
					this.remove(s);

					// the projectile should sit on the top of the stairs
					p.setLocation(p.getRefPixelX(), s.getY());

					// the cannon should be adjusted too
					leftCannon.placeAt(leftCannon.getRefPixelX(),
							leftCannon.getRefPixelY() + 8);
				}
			}

			// collided projectile sits on stair if not launched
			for (int y = 0; y < projectiles.size(); y++) {
				Projectile g = (Projectile) projectiles.elementAt(y);

				if (g.launched == false) {
					// determine which side the projectile is on
					if (g.getRefPixelX() < 90) {
						// the projectile should sit on the top of the stairs
						g.setPosition(g.posX, stairTopY(true) - 8);
					} else {
						// the projectile should sit on the top of the stairs
						g.setPosition(g.posX, stairTopY(false) - 8);
					}
				}
			}

			// stairs gone
			if (leftStairs.size() == 0) {
				leftCannon.setVelocity(0, 3);
				leftCannon.update();
				// remove all projectiles
				for (int z = 0; z < projectiles.size(); z++) {
					Projectile g = (Projectile) projectiles.elementAt(z);
					g.reset();
					this.remove(g);
				}
			}

			// collide projectile with the right stairs
			for (int u = rightStairs.size() - 1; u >= 0; u--) {
				StairSprite s = (StairSprite) rightStairs.elementAt(u);
				if (p.collidesWith(s, true) && p.isIdle() == false) {
					p.reset();
					rightStairs.removeElement(s);
					this.remove(s);

					// the projectile should sit on the top of the stairs
					p.setLocation(p.getRefPixelX(), s.getY());

					// the cannon should be adjusted too
					rightCannon.placeAt(rightCannon.getRefPixelX(),
							rightCannon.getRefPixelY() + 8);
				}
			}

			// stairs gone
			if (rightStairs.size() == 0) {
				rightCannon.setVelocity(0, 3);
				rightCannon.update();
				// remove all projectiles
				for (int z = 0; z < projectiles.size(); z++) {
					Projectile g = (Projectile) projectiles.elementAt(z);
					g.reset();
					this.remove(g);
				}
			}
		}

		// check to see if any projectiles are dead. If so, remove them
		// from the screen
		for (int i = 0; i < projectiles.size(); i++) {
			p = (Projectile) projectiles.elementAt(i);

			if (p.isLoaded() == true) {
				// get rid of the current projectile in the list
				this.remove(p);
				projectiles.removeElement(p);
			}
		}

		// check to see if either cannon has fallen off the screen
		if (rightCannon.getRefPixelY() > 250)
			gameScreen.endGame(true); // true = player has won

		if (leftCannon.getRefPixelY() > 250)
			gameScreen.endGame(false); // false = player has lost
	}

	/**
	 * The actual painting of the layer
	 * 
	 * @param g
	 *            the Graphics object used by the canvas
	 * @param x
	 *            the x value of the origin
	 * @param y
	 *            the y value of the origin
	 */
	public void paint(Graphics g, int x, int y) {
		// Background first, sprites over it, and the ammo counts last so the text is never hidden.
		drawBackground(g);
		super.paint(g, x, y);
		drawCannonAmmo(g, leftCannon);
		drawCannonAmmo(g, rightCannon);
	}

	/**
	 * Frees some of the objects that are not being used
	 */
	public void dispose() {
		// After this the fields are null, so updateGame and paint must not run again.
		background.release();
		rng = null;
		walls = null;
		leftStairs = null;
		rightStairs = null;
		leftCannon.release();
		leftCannon = null;
		rightCannon.release();
		rightCannon = null;
		projectiles = null;
	}
}
