/*
 * Singleton lookup of sines scaled by 10000, keyed by the decimal string of angles from 0 to 90 in
 * steps of 5. sin and cos map angles above 90 back into that range by symmetry, so only multiples
 * of 5 from 0 to 180 have entries.
 */
import java.util.Hashtable;

public class SineTable {
	private Hashtable table;
	private static SineTable instance = null;

	private SineTable() {
		table = new Hashtable();
		table.put(String.valueOf(0), new Integer(0));
		table.put(String.valueOf(5), new Integer(872));
		table.put(String.valueOf(10), new Integer(1736));
		table.put(String.valueOf(15), new Integer(2588));
		table.put(String.valueOf(20), new Integer(3420));
		table.put(String.valueOf(25), new Integer(4226));
		table.put(String.valueOf(30), new Integer(5000));
		table.put(String.valueOf(35), new Integer(5736));
		table.put(String.valueOf(40), new Integer(6428));
		table.put(String.valueOf(45), new Integer(7071));
		table.put(String.valueOf(50), new Integer(7660));
		table.put(String.valueOf(55), new Integer(8192));
		table.put(String.valueOf(60), new Integer(8660));
		table.put(String.valueOf(65), new Integer(9063));
		table.put(String.valueOf(70), new Integer(9397));
		table.put(String.valueOf(75), new Integer(9659));
		table.put(String.valueOf(80), new Integer(9848));
		table.put(String.valueOf(85), new Integer(9962));
		table.put(String.valueOf(90), new Integer(10000));
	}

	public static SineTable getInstance() {
		if (instance == null)
			instance = new SineTable();
		return instance;
	}

	public int sin(int angle) {
		int t = angle;
		if (angle > 90)
			t = 180 - angle;
		// Example: sin(120) looks up 60 and returns 8660.
		return ((Integer) table.get(String.valueOf(t))).intValue();
	}

	public int cos(int angle) {
		int t = angle;
		if (angle > 90)
			t = angle - 90;
		else
			t = 90 - angle;
		// Example: cos(120) looks up 30, giving 5000, then negates it to -5000; cos(30) looks up
		// 60 and returns 8660.
		int cosine = ((Integer) table.get(String.valueOf(t))).intValue();
		if (angle > 90)
			cosine = -cosine;
		return cosine;
	}
}
