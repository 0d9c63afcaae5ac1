/*
 * An abstract sprite for a fired object with public position, velocity, angle and state fields.
 * setAngle turns speed and angle into a per-step velocity through a sine table. launch runs the
 * subclass's run on a new thread, and move calls the subclass's update, then clamps the position
 * to the field.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public abstract class Projectile extends Sprite implements Runnable{
   public int posX;
   public int posY;
   public int speed;
   public int dx;
   public int dy;
   public int ticks;
   public boolean launched;
   public SineTable angleTable;
   public int angle;
   public boolean loaded;

    public Projectile(Image projImg, int x, int y) {
      super(projImg);
      this.defineReferencePixel(projImg.getWidth() / 2, 
                                projImg.getHeight() / 2);
      setLocation(x, y);
     
      angle = 90;
      speed = 0;
      dx = 0;
      dy = 0;
      loaded = true;
      launched = false;
      ticks = 0;
    }

    public void setLocation(int x, int y) {
      posX = x;
      posY = y;
      this.setRefPixelPosition(x, y);
    }

    public void setAngle(int angle) {
      this.angle = angle;
      // Velocity is speed times the table value, so with the constructor's speed of 0, dx and dy
      // stay 0 at any angle.
      dx = speed * angleTable.cos(angle);
      dy = speed * angleTable.sin(angle);
    }

    public void bounce() {
      if (launched) {
         // Mirrors the angle about the vertical (60 becomes 120), then flips dy; only a launched
         // projectile bounces.
         setAngle(180 - angle);
         dy = -dy;
      }
    }

    public void reset() {
      launched = false;
      ticks = 0;
      angle = 0;
      dx = 0;
      dy = 0;
    }

    public void launch() {
       launched = true;
       Thread t = new Thread(this);
       t.start();
    }

    public void move(int leftStairTop, int rightStairTop) {
       update();
       // keep the projectile inside the field and clear of the centre barrier
       if (posY > leftStairTop && posX < 80) {
          posY = leftStairTop - 3;
       }
       if (posY > rightStairTop && posX > 93) {
           posY = rightStairTop - 3;
       }

       // x is kept within 10 to 172; below y 80, x of 87 to 89 goes to 86 and 91 to 93 goes to 94,
       // while exactly 90 is left.
       if(posX < 10) {
         posX = 10;
       }

       if(posX > 86 && posX < 90 && posY > 80) {
         posX = 86;
       }

       if(posX < 94 && posX > 90 && posY > 80) {
         posX = 94;
       }

       if(posX > 172) {
         posX = 172;
       }

       setRefPixelPosition(posX, posY);
    }

    public boolean isLoaded() {
      return loaded;
    }

    public void setLoaded(boolean loaded) {
      this.loaded = loaded;
    }

    public boolean isIdle() {
       if (launched == false) {
         return true;
       } else {
         return false;
       }
    }

    public abstract void update();
   
    public abstract void run();  
}
