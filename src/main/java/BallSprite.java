/*
 * A frame-animated sprite that tracks its own position and velocity and keeps a stack of
 * projectiles, seeded with one arcing ball. launch pops the last projectile, places it relative to
 * the sprite, aims it and starts it; returnProjectile resets a projectile and pushes it back so it
 * can be fired again.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class BallSprite extends Sprite {
    private Vector ammo;
    private int x;
    private int y;
    private int dx;
    private int dy;

    public BallSprite(Image img, int width, int height) {
        super(img, width, height);
        
        
        // Anchors the reference pixel at the image's bottom centre, so placeAt and update position
        // the sprite by that point.
        defineReferencePixel(img.getWidth() / 2, img.getHeight());

        ammo = new Vector();
        Image image = null;
        try{
             image = Image.createImage("/res/BaseBall.png");
        } catch(IOException io){
            image = null;
            io.printStackTrace();
        }
        
        Projectile p =new ArcingObject(image, 0, 0);
        ammo.addElement(p);
		
        
    } 

    public void placeAt(int x, int y) {
        this.x = x;
        this.y = y;
        this.setRefPixelPosition(x, y);
    }

    public void setVelocity(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public void update() {
        x = x + dx;
        y = y + dy;
        this.setRefPixelPosition(x, y);
    }


    public int countAmmo() {
        return ammo.size();
    }

    public Projectile launch(int angle) {
    	Projectile proj;
        // Returns null when the stack is empty; otherwise the most recently returned projectile is
        // fired first.
        if (ammo.size() > 0) {
            proj = (Projectile)ammo.elementAt(ammo.size() - 1);
            // The projectile starts 4 pixels left of and 25 pixels above the sprite's reference
            // point.
            proj.setLocation(x - 4, y - 25);
            proj.setAngle(angle);
            proj.setLoaded(false);
            proj.launch();
            ammo.removeElementAt(ammo.size() - 1);
            return proj;
        }
        return null;
    }

    public void returnProjectile(Projectile proj) {
        proj.reset();

        proj.setLocation(-10, -10);
        ammo.addElement(proj);
    }

   public void release() {
      ammo = null;
   }
}
