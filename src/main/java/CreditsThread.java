/*
 * Runs a loop on its own thread that clears the canvas to black, draws a column of credit text two
 * pixels higher than last time, and flushes, twice a second, until setStopped(true) is called. The
 * screen size is fixed, and the graphics context is taken once from the canvas at construction and
 * reused for every frame.
 */
import javax.microedition.lcdui.Graphics;

public class CreditsThread extends Thread {
    /**
     * Vertical origin of the text column; it drops by 2 per frame so the text scrolls up, and it
     * is never reset.
     */
    private int ypos = 0;
    /**
     * Fixed 208x320 size used for clearing and horizontal placement, not read from the canvas.
     */
    private int width = 208;
    private int height = 320;
    private RenderCanvas canvas;
    private Graphics g;
    /**
     * Checked by run before each frame; setting it true ends the loop after the current frame.
     */
    private boolean stopped;

    public CreditsThread(RenderCanvas canvas) {
        this.canvas = canvas;
        g = canvas.getCanvasGraphics();
        setStopped(false);
    }

    /**
     * Leaves the colour white so the text drawn next shows on the black fill.
     */
    private void clearScreen(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, width, height);
        g.setColor(0xFFFFFF);
    }

    private void drawCredits(Graphics g) {
        // After n frames ypos is -2n, so the last line at ypos+640 enters the 320-pixel screen
        // after 160 frames (80 seconds at 500 ms each) and reaches the top after 320 frames.
        ypos = ypos - 2;
        // Lines are 20 pixels apart at x = 208/2 - 40 = 64, with anchor 0, which MIDP treats as
        // top-left.
        g.drawString("Acmeplay is",
                                width / 2 - 40, ypos + 20  , 0);
        g.drawString("a professional",
                                width / 2 - 40, ypos + 40  , 0);
        g.drawString("company which ",
                                width / 2 - 40, ypos + 60  , 0);
        g.drawString("deals in mobile",
                                width / 2 - 40, ypos + 80  , 0);
        g.drawString("games and other",
                                width / 2 - 40, ypos + 100  , 0);
        g.drawString("mobile products,",
                                width / 2 - 40, ypos + 120  , 0);
        g.drawString(" you can find",
                                width / 2 - 40, ypos + 140  , 0);
        g.drawString("the best and",
                                width / 2 - 40, ypos + 160  , 0);
        g.drawString("cheapest games",
                                width / 2 - 40, ypos + 180  , 0);
        g.drawString("here  which ",
                                width / 2 - 40, ypos + 200  , 0);
        g.drawString("can make your",
                                width / 2 - 40, ypos + 220  , 0);
        g.drawString("game experience",
                                width / 2 - 40, ypos + 240  , 0);
        g.drawString("much more wonderful",
                                width / 2 - 40, ypos + 260  , 0);
        g.drawString("each game is",
                                width / 2 - 40, ypos + 280  , 0);
        g.drawString("selected carefully",
                                width / 2 - 40, ypos + 300  , 0);
        g.drawString("by our professional",
                                width / 2 - 40, ypos + 320  , 0);
        g.drawString("staffs in order",
                                width / 2 - 40, ypos + 340  ,0);
        g.drawString("to make you ",
                                width / 2 - 40, ypos + 360  , 0);
        g.drawString("satisfied. If you",
                                width / 2 - 40, ypos + 380  , 0);
        g.drawString("have any questions",
                                width / 2 - 40, ypos + 400  , 0);
        g.drawString("or suggestions,",
                                width / 2 - 40, ypos + 420  ,0);
        g.drawString("please login",
                                width / 2 - 40, ypos + 440  , 0);
        g.drawString("our website ",
                                width / 2 - 40, ypos + 460  ,0);
        g.drawString(" www.acmeplay.example",
                                width / 2 - 40, ypos + 480  , 0);
        g.drawString("to find the answers",
                                width / 2 - 40, ypos + 500  , 0);
        g.drawString("or email us at",
                                width / 2 - 40, ypos + 520  , 0);
        // Shifted 5 pixels further left than the other lines, to x = 59.
        g.drawString("support@acmeplay",
                               width / 2 - 45, ypos + 540  , 0);
        g.drawString(".example,",
                                width / 2 - 40, ypos + 560  , 0);
        g.drawString(" we will be",
                                width / 2 - 40, ypos + 580  , 0);
        g.drawString(" always there",
                                width / 2 - 40, ypos + 600  , 0);
        g.drawString("and waiting",
                                width / 2 - 40, ypos + 620  , 0);
        g.drawString("for you!",
                               width / 2 - 40, ypos + 640  , 0); 
        // Drawn at a fixed spot each frame, so it stays put while the text scrolls.
        g.drawString("Back", 5, 300, 0);
    
    }

    
    public void setStopped(boolean stop) {
        stopped = stop;
    }

    public void run() {
       while(stopped == false) {
            clearScreen(g);
            drawCredits(g);
            canvas.flushGraphics();

            try {
                // This sleep sets both the frame rate and the scroll speed: 2 pixels per half
                // second.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
