/*
 * Stand-in for the G graphics library (no.geosoft.cc), which no registry serves: a small Java2D
 * replacement with only the members that util.glib.Chart and applet.Condenser call.
 */
package no.geosoft.cc.util;

public class NiceNumber {

	private int rank;
	private double position;

	NiceNumber(int rank, double position) {
		this.rank = rank;
		this.position = position;
	}

	/** 0 for a major value, 1 for a minor one. */
	public int getRank() {
		return rank;
	}

	/** 0 at the start of the range, 1 at its end. */
	public double getPosition() {
		return position;
	}
}
