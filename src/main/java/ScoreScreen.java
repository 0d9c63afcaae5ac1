/*
 * Full-screen canvas that shows either a finished game's result or the stored best score. A
 * background thread started by start redraws it every 200 ms until stop clears threadrun. The best
 * score is a single short in record 1 of the "stairs" record store: loadBestScore opens the store,
 * creates a zero record if it is empty, reads it and closes, and saveBestScore overwrites that
 * record. A lower score counts as better, and zero means no best score has been saved.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class ScoreScreen extends GameCanvas implements Runnable {
    private GameSys game;
    private boolean threadrun;
    private RecordStore rs;
    private boolean gameOver;
    private int score;
    private boolean newRecord;

    public ScoreScreen(GameSys mid, boolean playing, boolean suppressKeyEvents) {
        super(suppressKeyEvents);
        game = mid;
        // True when arriving from a game, which selects the result view over the stored best
        // score.
        gameOver = playing;
        this.setFullScreenMode(true);
    }

    public void drawScores(Graphics g) {
        //Fill Background
        g.setColor(0x0);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        //Draw Text
        g.setColor(0x00ffffff);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE));
        if (gameOver == true) {
          // A zero score shows "Game over"; otherwise the record line appears only when
          // submitScore set newRecord.
          if (score == 0) {
            g.drawString("Game over", getWidth()/2, getHeight()/3, Graphics.HCENTER|Graphics.TOP);
          } else {
            g.drawString("Congratulations\uff01", getWidth()/2, getHeight()/3, Graphics.HCENTER|Graphics.TOP);
            if (newRecord) {
              g.drawString(" New record is" + score, getWidth()/2, getHeight()/3 + 20, Graphics.HCENTER|Graphics.TOP);
            }
          }
        } else {
          g.drawString("The best scores", getWidth()/2, getHeight()/3, Graphics.HCENTER|Graphics.TOP);
          // The store is reopened and read on every 200 ms redraw.
          g.drawString(String.valueOf(loadBestScore()), getWidth()/2, getHeight()/3 + 20, Graphics.HCENTER|Graphics.TOP);
        }
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.drawString("Back", 0, 180, 0);
    }

    public void submitScore(int s) {
        // Scores are stored in units of 1000 by integer division, e.g. 12500 becomes 12; with a
        // saved best of 15, 12 is lower and becomes the new record.
        score = s/1000;
        if (s != 0) {
          int bestscore = loadBestScore();
          if (score < bestscore || bestscore == 0) {
              newRecord = true;
              saveBestScore(score, bestscore);
          }
        }
    }

    /**
     * Called only from loadBestScore while rs is open; on failure it closes rs and sets it to
     * null.
     */
    private void writeInitialRecord() {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      DataOutputStream outstr = new DataOutputStream(out);
      try {
          byte[] result;
          try {
              // The zero placeholder ensures record 1 exists for later getRecord and setRecord
              // calls.
              outstr.writeShort(0);
              result = out.toByteArray();
              outstr.close();
          } catch (IOException e) {
              throw new RecordStoreException();
          }
          rs.addRecord(result, 0, result.length);
      } catch (RecordStoreException e) {
          if (rs != null) {
              try {
                  rs.closeRecordStore();
              } catch (RecordStoreException ignore) {
              }
              rs = null;
          }
      }
    }

    private void saveBestScore(int s, int bestscore) {
      System.out.println(s + " " + bestscore);
        if (s < bestscore || bestscore == 0) {
          try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream outstr = new DataOutputStream(out);
            byte[] result;
            try {
             // writeShort keeps only the low 16 bits of the value.
             outstr.writeShort(s);
              result = out.toByteArray();
              outstr.close();
            } catch (IOException e) {
              throw new RecordStoreException();
            }
            // loadBestScore closes the store and nulls rs, so normally the store is reopened here.
            if (rs == null) {
              rs = RecordStore.openRecordStore("stairs", true);
              rs.setRecord(1, result, 0, result.length);
            } else {
              rs.setRecord(1, result, 0, result.length);
            }
          } catch (RecordStoreException ignore) {
          }

          try {
            rs.closeRecordStore();
            rs = null;
          } catch (Exception e) {

          }
        }
    }

    private int loadBestScore() {
        // Stays 0 when the store or record cannot be read.
        short s = 0;
        try {
            rs = RecordStore.openRecordStore("stairs", true);
            // Record IDs start at 1, so an empty store gets the zero record before record 1 is
            // read.
            if (rs.getNumRecords() == 0) {
            	this.writeInitialRecord();
            }
            byte[] raw = rs.getRecord(1);
            if (raw != null) {
                ByteArrayInputStream bais;
                DataInputStream in;
                try {
                    bais = new ByteArrayInputStream(raw);
                    in = new DataInputStream(bais);
                    s = in.readShort();
                    in.close();
                } catch (IOException ignore) {
                }
            }
            rs.closeRecordStore();
            rs = null;
        } catch (RecordStoreException ignore) {
        }
        return s;
    }

    public void run() {
        // threadrun is checked once per pass, so stop takes effect only after the current draw,
        // sleep and flush finish.
        while (threadrun) {
            Graphics g = this.getGraphics();
            drawScores(g);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.flushGraphics();
        }
    }

    public void keyPressed(int keyCode)  {
        // left soft key returns to the menu
        if (keyCode == game.leftSoftKey){
            game.changeScreen(3);
        }
     }

    public void start() {
      // Each call creates a separate drawing thread.
      Thread t = new Thread(this);
      threadrun = true;
      t.start();
    }

    private void stopLoop() {
        threadrun=false;
    }

    /**
     * Only clears the flag; it does not wait for the thread to exit.
     */
    public void stop() {
        stopLoop();
    }
}
