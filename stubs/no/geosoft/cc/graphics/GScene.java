/*
 * Stand-in for the G graphics library (no.geosoft.cc), which no registry serves: a small Java2D
 * replacement with only the members that util.glib.Chart and applet.Condenser call.
 */
package no.geosoft.cc.graphics;

/**
 * The root object of a window layer: a viewport in device pixels and the world extent mapped
 * onto it.
 */
public class GScene extends GObject {

	private GWindow window;
	private Object userData;
	private GViewport viewport = new GViewport(0, 0, 0, 0);
	private GWorldExtent worldExtent = new GWorldExtent(new double[] {0, 0}, new double[] {1, 0}, new double[] {0, 1});
	// The canvas size that this scene last had; -1 before its first paint.
	int width = -1;
	int height = -1;

	public GScene(GWindow window) {
		this.window = window;
		window.addScene(this);
	}

	public GScene getScene() {
		return this;
	}

	public GWindow getWindow() {
		return window;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public Object getUserData() {
		return userData;
	}

	public void setViewport(int x0, int y0, int width, int height) {
		viewport = new GViewport(x0, y0, width, height);
	}

	public GViewport getViewport() {
		return viewport;
	}

	/**
	 * w0 is the lower-left corner, w1 the lower-right and w2 the upper-left.
	 */
	public void setWorldExtent(double[] w0, double[] w1, double[] w2) {
		worldExtent = new GWorldExtent(w0, w1, w2);
	}

	public GWorldExtent getWorldExtent() {
		return worldExtent;
	}

	public void redraw() {
		window.getCanvas().repaint();
	}

	/**
	 * Called by the window when the canvas has grown by dx, dy pixels since this scene last saw
	 * it: the viewport becomes the whole canvas.
	 */
	protected void resize(double dx, double dy) {
		setViewport(0, 0, window.getWidth(), window.getHeight());
	}
}
