/*
 * Paints the main menu: the shared cover images as background, three labels with the selected one
 * highlighted, the soft-key labels, and then two animated ball sprites held by the LayerManager
 * base. The canvas sets the highlight through setSelected and advances sprite frames through
 * animate.
 */
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

public class MenuLayer extends LayerManager {
    private int selectedItem = 0;
    private BallSprite redBall;
    private BallSprite orangeBall;
    private Image redImage;
    private Image orangeImage;
    private ImageCache images;

    public MenuLayer(MenuCanvas canvas) {
        images = ImageCache.getInstance();
        this.initBalls();
    }

    private void initBalls() {
        try {
            redImage = Image.createImage("/res/redCAn.png");
            orangeImage = Image.createImage("/res/orangeCAn.png");
        } catch (IOException io) {
            io.printStackTrace();
        }
        // Each sheet is cut into 24x20 frames; the image field is cleared once the sprite holds
        // the image.
        redBall = new BallSprite(redImage, 24, 20);
        this.append(redBall);
        redImage = null;
        orangeBall = new BallSprite(orangeImage, 24, 20);
        this.append(orangeBall);
        orangeImage = null;
        // Positions go through the reference pixel that BallSprite defines, not the sprite's
        // top-left corner.
        redBall.placeAt(50, 100);
        orangeBall.placeAt(150, 100);
    }

    private void drawBackground(Graphics g) {
        
        g.drawImage(images.getMainCover(), 0, 0, 0);
        g.drawImage(images.getCoverWord(), 10, 10, 0);
    }

    private void drawMenu(Graphics g) {
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                                Font.SIZE_LARGE));

        // The selected item is drawn in 0xDCE600 and the others in 0xAE0000; an index outside 0 to
        // 2 highlights none.
        if (selectedItem == 0) {
            g.setColor(0xDCE600);
            g.drawString("New game", 8, 110, 0);
        } else {
            g.setColor(0xAE0000);
            g.drawString("New game", 8, 110, 0);
        }

        if (selectedItem == 1) {
            g.setColor(0xDCE600);
            g.drawString("High scores", 8, 130, 0);
        } else {
            g.setColor(0xAE0000);
            g.drawString("High scores", 8, 130, 0);
        }

        if (selectedItem == 2) {
            g.setColor(0xDCE600);
            g.drawString("About", 8, 150, 0);
        } else {
            g.setColor(0xAE0000);
            g.drawString("About", 8, 150, 0);
        }

        g.setColor(0x000000);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                               Font.SIZE_SMALL));
        g.drawString("Exit", 5, 300, 0);
        g.drawString("Confirm", 170, 300, 0);
    }

    public void paint(Graphics g, int x, int y) {
        // Order matters: background first, text over it, then super.paint draws the appended
        // sprites on top.
        drawBackground(g);
        drawMenu(g);
        super.paint(g, x, y);
    }

    public void setSelected(int selection) {
        selectedItem = selection;
    }

    public void release() {
        redImage = null;
        redBall = null;
        orangeImage = null;
        orangeBall = null;
    }

    public void animate() {
        // nextFrame wraps from the last frame to the first, so the balls cycle without end.
        redBall.nextFrame();
        orangeBall.nextFrame();
    }
}
