/*
 * Holds the two background images and a scrolling offset that moves by a set velocity each time
 * scroll is called; callers read the images and offset to draw. Image loading failures are printed
 * and leave the images null.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class Background {
    private Image backCover;
    private Image cloud;
    private int offsetX;
    private int offsetY;
    private int dx;
    private int dy;

    public Background() {
        try {
            backCover = Image.createImage("/res/BackCover.png");
            cloud = Image.createImage("/res/cloud2.png");
        } catch (IOException io) {
            io.printStackTrace();
        }

        // scrolling variables
        offsetX = -10;
        offsetY = 30;
        // With dx 1 and dy 0, each scroll moves offsetX right by one, e.g. from -10 to 0 after ten
        // calls.
        dx = 1;
        dy = 0;
    }

    public Image getBackCover() {
        return backCover;
    }

    public Image getCloud() {
        return cloud;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffset(int offx, int offy) {
        offsetX = offx;
        offsetY = offy;
    }

    public void setVelocity(int velx, int vely) {
        dx = velx;
        dy = vely;
    }

    public void scroll() {
        offsetX += dx;
        offsetY += dy;
    }

    public void release() {
        backCover = null;
        cloud = null;
    }
}
