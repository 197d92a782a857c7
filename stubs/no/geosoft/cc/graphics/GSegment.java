/*
 * Stand-in for the G graphics library (no.geosoft.cc), which no registry serves: a small Java2D
 * replacement with only the members that util.glib.Chart and applet.Condenser call.
 */
package no.geosoft.cc.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

/**
 * A polyline, given in device pixels or in world coordinates of its scene.
 */
public class GSegment {

	GObject owner;
	private GStyle style;
	private int[] deviceXy;
	private double[] worldXy;

	public void setGeometry(int x0, int y0, int x1, int y1) {
		setGeometry(new int[] {x0, y0, x1, y1});
	}

	public void setGeometry(int[] xy) {
		deviceXy = xy;
		worldXy = null;
	}

	/**
	 * World x,y pairs: x from w0 to w1 onto the viewport's x0 to x3, y from w0 to w2 onto y3 to y0.
	 */
	public void setGeometryXy(double[] xy) {
		worldXy = xy;
		deviceXy = null;
	}

	public void setStyle(GStyle style) {
		this.style = style;
	}

	private Path2D path() {
		Path2D.Double path = new Path2D.Double();
		if (deviceXy != null) {
			for (int i = 0; i + 1 < deviceXy.length; i += 2) {
				if (i == 0)
					path.moveTo(deviceXy[i], deviceXy[i + 1]);
				else
					path.lineTo(deviceXy[i], deviceXy[i + 1]);
			}
		} else if (worldXy != null) {
			GScene scene = owner.getScene();
			GViewport viewport = scene.getViewport();
			double[] w0 = scene.getWorldExtent().get(0);
			double[] w1 = scene.getWorldExtent().get(1);
			double[] w2 = scene.getWorldExtent().get(2);
			double xScale = (viewport.getX3() - viewport.x0) / (w1[0] - w0[0]);
			double yScale = (viewport.getY3() - viewport.y0) / (w2[1] - w0[1]);
			for (int i = 0; i + 1 < worldXy.length; i += 2) {
				double x = viewport.x0 + (worldXy[i] - w0[0]) * xScale;
				double y = viewport.getY3() - (worldXy[i + 1] - w0[1]) * yScale;
				if (i == 0)
					path.moveTo(x, y);
				else
					path.lineTo(x, y);
			}
		}
		return path;
	}

	void paint(Graphics2D g) {
		GStyle inUse = style != null ? style : owner.getStyleInUse();
		Color foreground = Color.BLACK;
		Color background = null;
		int lineWidth = 1;
		if (inUse != null) {
			if (inUse.foreground != null)
				foreground = inUse.foreground;
			background = inUse.background;
			lineWidth = inUse.lineWidth;
		}
		Path2D path = path();
		if (background != null) {
			g.setColor(background);
			g.fill(path);
		}
		g.setColor(foreground);
		g.setStroke(new BasicStroke(lineWidth));
		g.draw(path);
	}
}
