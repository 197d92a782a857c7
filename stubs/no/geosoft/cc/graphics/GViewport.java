/*
 * Stand-in for the G graphics library (no.geosoft.cc), which no registry serves: a small Java2D
 * replacement with only the members that util.glib.Chart and applet.Condenser call.
 */
package no.geosoft.cc.graphics;

public class GViewport {

	final int x0, y0, width, height;

	GViewport(int x0, int y0, int width, int height) {
		this.x0 = x0;
		this.y0 = y0;
		this.width = width;
		this.height = height;
	}

	/** The last pixel column. */
	public int getX3() {
		return x0 + width - 1;
	}

	/** The last pixel row. */
	public int getY3() {
		return y0 + height - 1;
	}
}
