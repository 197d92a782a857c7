/*
 * Stand-in for the G graphics library (no.geosoft.cc), which no registry serves: a small Java2D
 * replacement with only the members that util.glib.Chart and applet.Condenser call.
 */
package no.geosoft.cc.graphics;

import java.awt.Color;
import java.awt.Font;

/**
 * Line colour, fill and width; with no colour set lines are black, and a null fill is none.
 */
public class GStyle {

	Color foreground;
	Color background;
	int lineWidth = 1;
	Font font;

	public void setForegroundColor(Color foreground) {
		this.foreground = foreground;
	}

	public void setBackgroundColor(Color background) {
		this.background = background;
	}

	public void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setFont(Font font) {
		this.font = font;
	}
}
