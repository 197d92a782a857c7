package util.collection;

public class CollectionUtil {

	/**
	 * Copies what fits of from into the start of to, and returns to.
	 */
	public static double[] copyDoubleArray(double[] from, double[] to) {
		System.arraycopy(from, 0, to, 0, Math.min(from.length, to.length));
		return to;
	}
}
