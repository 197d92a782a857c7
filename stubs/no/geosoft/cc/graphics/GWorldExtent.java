/*
 * Stand-in for the G graphics library (no.geosoft.cc), which no registry serves: a small Java2D
 * replacement with only the members that util.glib.Chart and applet.Condenser call.
 */
package no.geosoft.cc.graphics;

public class GWorldExtent {

	private double[][] corners;

	GWorldExtent(double[] w0, double[] w1, double[] w2) {
		corners = new double[][] {w0, w1, w2};
	}

	/** Corner i: 0 lower-left, 1 lower-right, 2 upper-left. */
	public double[] get(int i) {
		return corners[i];
	}
}
