/*
 * A full-screen game canvas whose loop, started on a new thread by start, adds 80 ms per frame to
 * a timer, turns held keys into cannon moves and firing on the game layer, then updates and paints
 * the layer. It overlays the elapsed seconds and flushes. stop sets finished and disposes the
 * layer; endGame scores the time on a win and zero otherwise, then switches to screen 1.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable {
    private GameSys gameSys;
    private boolean finished;
    private GameLayer gameLayer;
    private int time;

    public GameScreen(GameSys gameSys, boolean suppressKeyEvents) {
        super(suppressKeyEvents);
        this.gameSys = gameSys;
        this.setFullScreenMode(true);
        gameLayer = new GameLayer(this);
        setFinished(false);
        time = 0;
    }

    private void handleInput() {
        int keys = this.getKeyStates();
        if ((keys & GameCanvas.LEFT_PRESSED) != 0 ) {
            //left
            gameLayer.moveCannon(true, -2, true);            
        }
        if ((keys & GameCanvas.RIGHT_PRESSED) != 0) {
            //right
            gameLayer.moveCannon(true, 2, true);
        } 

        // With neither direction held the cannon gets a zero step; holding both sends -2 then 2 in
        // the same frame.
        if ((keys & GameCanvas.LEFT_PRESSED) == 0 && 
             (keys & GameCanvas.RIGHT_PRESSED) == 0) {
            gameLayer.moveCannon(true, 0, false);
        } 

        if ((keys & GameCanvas.UP_PRESSED) != 0 ) {
            //fire
           gameLayer.moveCannon(true, 0, false);
           gameLayer.fireCannon(true);
        }

       
    }

    public void keyPressed(int key) {
        if (key == gameSys.leftSoftKey) {
          gameSys.changeScreen(3);
        }
    }

    public void endGame(boolean win) {
        if (win) {
            gameSys.setScore(time);
            gameSys.changeScreen(1);
        } else {
            gameSys.setScore(0);
            gameSys.changeScreen(1);
        }
    }

    public void run(){
        Graphics g = this.getGraphics();
        while (finished == false) {
            // time counts 80 per frame whatever the frame actually took, so after 13 frames it is
            // 1040 and shows Time: 1.
            time += 80;
            handleInput();
            gameLayer.pullProjectiles();
            gameLayer.updateGame();
            gameLayer.paint(g, 0, 0);
            
            try {
                Thread.sleep(80);
            } catch (Exception e) {
                e.printStackTrace();
            }

            g.setColor(0x000000);
            g.drawString("Time: " + String.valueOf(time / 1000), 18, 6,
                         Graphics.TOP | Graphics.LEFT);
            this.flushGraphics();
        }
    }

    public void start() {
        Thread t = new Thread(this);
        t.start();
    }


    public void setFinished(boolean finish) {
        finished = finish;
    }

    public void stop() {
        setFinished(true);
        gameLayer.dispose();
    }
}
