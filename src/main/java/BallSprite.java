import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class BallSprite extends Sprite {
    private Vector images;
    private int x;
    private int y;
    private int dx;
    private int dy;

    public BallSprite(Image img, int width, int height) {
        super(img, width, height);
        
        
        defineReferencePixel(img.getWidth() / 2, img.getHeight());

        images = new Vector();
        Image image = null;
        try{
             image = Image.createImage("/res/BaseBall.png");
        } catch(IOException io){
            image = null;
            io.printStackTrace();
        }
        
        Projectile p =new ArcingObject(image, 0, 0);
        images.addElement(p);
		
        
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


    public int countFrames() {
        return images.size();
    }

    public Projectile launch(int angle) {
    	Projectile proj;
        if (images.size() > 0) {
            proj = (Projectile)images.elementAt(images.size() - 1);
            proj.setLocation(x - 4, y - 25);
            proj.setAngle(angle);
            proj.setActive(false);
            proj.launch();
            images.removeElementAt(images.size() - 1);
            return proj;
        }
        return null;
    }

    public void returnProjectile(Projectile proj) {
        proj.reset();

        proj.setLocation(-10, -10);
        images.addElement(proj);
    }

   public void release() {
      images = null;
   }
}
