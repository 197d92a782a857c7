/*
 * Stand-in for the G graphics library (no.geosoft.cc), which no registry serves: a small Java2D
 * replacement with only the members that util.glib.Chart and applet.Condenser call.
 */
package no.geosoft.cc.graphics;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of a scene: its own segments, child objects and a style that both inherit.
 */
public class GObject {

	private GObject parent;
	private List<GObject> children = new ArrayList<GObject>();
	private List<GSegment> segments = new ArrayList<GSegment>();
	private GStyle style;

	public void add(GObject child) {
		child.parent = this;
		children.add(child);
	}

	public void addSegment(GSegment segment) {
		segment.owner = this;
		segments.add(segment);
	}

	public void removeSegments() {
		segments.clear();
	}

	public void setStyle(GStyle style) {
		this.style = style;
	}

	/**
	 * The style of this object, else of its nearest parent that has one.
	 */
	GStyle getStyleInUse() {
		if (style != null || parent == null)
			return style;
		return parent.getStyleInUse();
	}

	public GScene getScene() {
		return parent == null ? null : parent.getScene();
	}

	public void refresh() {
		GScene scene = getScene();
		if (scene != null)
			scene.getWindow().getCanvas().repaint();
	}

	/**
	 * Sets this object's segments; called before each paint.
	 */
	public void draw() {
	}

	void drawAll() {
		draw();
		for (GObject child : new ArrayList<GObject>(children))
			child.drawAll();
	}

	void paint(Graphics2D g) {
		for (GSegment segment : segments)
			segment.paint(g);
		for (GObject child : children)
			child.paint(g);
	}
}
