/*
 * A lazily created single holder for the logo and menu cover images, loaded once on first request.
 * The logo flag controls the logo images: turning it off drops them, turning it on loads them
 * again; releaseImages drops all four.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ImageCache {
    private static ImageCache instance = null;

    private boolean logoEnabled;
    private Image logo1;
    private Image logo2;
    private Image mainCover; 
    private Image coverWord;

    private ImageCache() {
        logoEnabled = true;
        try {
            logo1 = Image.createImage("/res/logo1.png");
            logo2 = Image.createImage("/res/logo2.png");
            mainCover = Image.createImage("/res/MainCover.png");
            coverWord = Image.createImage("/res/CoverWord.png");
        } catch(Exception e) {
            e.printStackTrace();
        }	
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public Image getMainCover() {
        return mainCover;
    }

    public Image getCoverWord() {
        return coverWord;
    }

    public Image getLogo1() {
        return logo1;
    }

    public Image getLogo2() {
        return logo2;
    }

    public boolean isLogoEnabled() {
        return logoEnabled;
    }
    
    public void setLogoEnabled(boolean logo) {
        logoEnabled = logo;
        if (logoEnabled == true) { 
           try {
              logo1 = Image.createImage("/res/logo1.png");
              logo2 = Image.createImage("/res/logo.png");
           } catch (IOException io) {
              io.printStackTrace();
           }
        } else {
            logo1 = null;
            logo2 = null;
        }
    }

    public void releaseImages() {
       mainCover = null;
       coverWord = null;
       logo1 = null;
       logo2 = null;
    }

}
