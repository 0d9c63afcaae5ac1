/*
 * A full-screen menu canvas whose thread first shows two logo screens for three seconds each if
 * the shared logo flag is set, then clears the flag. It then loops: animating the sprites, polling
 * up and down to move a wrapping selection among three items, and repainting and flushing every
 * 300 ms. The right soft key opens the screen numbered by the selection; the left soft key calls
 * destroyApp and then shows an end-of-session advert built from a static configuration table.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MenuCanvas extends GameCanvas implements Runnable {
    private MenuLayer    menu;
    private GameSys      gameSys;  
   private int selectedIndex;
    private ImageCache   logoImages;
    private boolean      running;
	  /**
	   * These are static, so the advert setup is shared across instances and the flag stops a
	   * second advert.
	   */
	  static Hashtable configHashTable;
	  static MIDlet vservMidlet;
	  static boolean isEndInstanceRunning = false;
    public MenuCanvas(GameSys gameSys, boolean suppressKeyEvents) {
        super(suppressKeyEvents);
        this.gameSys=gameSys;
        menu =new MenuLayer(this);
        this.setFullScreenMode(true);
        logoImages = ImageCache.getInstance();
        setRunning(true);
    }

    private void setRunning(boolean run) {
        running = run;
    }

    public void moveSelection(int move) {
        // Selection wraps over three items: up from 0 gives 2, down from 2 gives 0.
        selectedIndex += move;
        if (selectedIndex < 0) {
            selectedIndex = 2;
        }
        if (selectedIndex > 2) {
            selectedIndex = 0;
        }
        menu.setSelected(selectedIndex);
    }

    public void keyPressed(int key) {
        // left soft key: leave the game and show the end-of-session ad
        if (key == gameSys.leftSoftKey) {
        	try {
				gameSys.destroyApp(true);
				vservMidlet=gameSys;
				// The guard comes after destroyApp, so a repeated press still calls destroyApp but
				// shows no second advert.
				if(isEndInstanceRunning){
					return;
				}
				isEndInstanceRunning=true;
				  // The table and the application are handed to the advert manager's constructor.
				  configHashTable = new Hashtable();
			      configHashTable.put( "zoneId", "YOUR_ZONE_ID");
			      configHashTable.put( "staticAdResource" , "Your_Resource_Name.Extention");
			      configHashTable.put( "staticAdTemplate" , "staticAd_end.txt");
			      configHashTable.put( "supportedScreens" , "352x288|300x250|216x162|168x126|120x90");
			      configHashTable.put( "showAds" , "true");
			      configHashTable.put( "staticAdPosition" , "0");
			      configHashTable.put("staticAdOnlyOnFailure", "false");
			      configHashTable.put( "viewMandatory", "true");
			      VservManager vservManager = new VservManager(vservMidlet, configHashTable);
			      vservManager.showAtEnd();
				
			} catch (MIDletStateChangeException e) {
				e.printStackTrace();
			}
        // right soft key: open the selected menu item
        } else if (key == gameSys.rightSoftKey) {
        	gameSys.changeScreen(selectedIndex);
        }
    }

    public void pollKeys() {
        int keyState = this.getKeyStates();
        // Up wins when both are held, and a held key moves the selection once per 300 ms frame.
        if ((keyState & GameCanvas.UP_PRESSED) !=0) {
            moveSelection(-1);
        } else  if ((keyState & GameCanvas.DOWN_PRESSED) !=0) {
            moveSelection(1);
        }
       
    }

    public void run() {
        Graphics g = this.getGraphics();
        if (logoImages.isLogoEnabled()) {
            g.setColor(0x000000);
            g.fillRect(0, 0, 200, 220);
            // The first logo is drawn at the top-left on black and the second centred on white;
            // each fill covers only 200x220.
            g.drawImage(logoImages.getLogo1(), 0, 0, 0);
			flushGraphics();          

            try{
                Thread.sleep(3000);
            } catch(InterruptedException e) {
                e.printStackTrace();
            }
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, 200, 220);
            g.drawImage(logoImages.getLogo2(), this.getWidth() / 2,
                                this.getHeight() / 2, 
                                 Graphics.VCENTER | Graphics.HCENTER);
			flushGraphics();
            try{
                Thread.sleep(3000);
            } catch(InterruptedException e) {
                e.printStackTrace();
            }
            // Clearing the flag also drops the logo images from the shared cache, so later runs
            // skip the intro.
            logoImages.setLogoEnabled(false);
        }
        while(running) {

            menu.animate();
            pollKeys();
            menu.paint(g, 0, 0);
            try{
                Thread.sleep(300);
            } catch(InterruptedException e) {
                e.printStackTrace();
            }
            this.flushGraphics();
        }
    }

    public void start() {
        Thread t = new Thread(this);
        t.start();
    }

    public void stop() {
        setRunning(false);
     menu.release();
    }
}
