// Stand-in for the Vserv ad SDK: it shows no ads, reads nothing from its
// config table and opens no connection. It only hands the MIDlet over the
// way the SDK does once its start or end ad is done.
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {
	public static boolean startMainApp = false;

	private MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		startMainApp = true;
		GameSys game = (GameSys) midlet;
		game.constructorMainApp();
		game.startMainApp();
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
