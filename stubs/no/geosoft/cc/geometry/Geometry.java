/*
 * Stand-in for the G graphics library (no.geosoft.cc), which no registry serves: a small Java2D
 * replacement with only the members that util.glib.Chart and applet.Condenser call.
 */
package no.geosoft.cc.geometry;

public class Geometry {

	/**
	 * The closed outline of the rectangle that covers width x height pixels from x, y, as x,y
	 * pairs ending where they start.
	 */
	public static int[] createRectangle(int x, int y, int width, int height) {
		int x1 = x + width - 1;
		int y1 = y + height - 1;
		return new int[] {x, y, x1, y, x1, y1, x, y1, x, y};
	}
}
