/*
 * Tests the chart through the running program and the chart's saved PNG picture. One test checks
 * the pixels for the graticule, the axes and the curve that Oscilloscope computes. Another checks
 * that NiceNumbers puts one major value on each division at every Time/Div and Volt/Div step. A
 * third checks that Pair instances with equal parts hash as one key. The helpers read numbers from
 * the Condenser's text fields by reflection, and they look for a colour within two pixels of a
 * point, which absorbs rounding in the drawing.
 */
package applet;

import static applet.Gui.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTextField;

import no.geosoft.cc.util.NiceNumber;
import no.geosoft.cc.util.NiceNumbers;

import org.junit.After;
import org.junit.Test;

import oscilloscope.Oscilloscope;
import oscilloscope.TimeDiv;
import oscilloscope.VoltageDiv;
import util.pair.Pair;
import util.string.StringUtil;

public class ChartTest {

	@After
	public void tearDown() throws Exception {
		closeAll();
	}

	private static double number(Condenser condenser, String fieldName) throws Exception {
		return Double.parseDouble(((JTextField) field(condenser, fieldName)).getText());
	}

	/** The seconds a division that the Time/Div label shows. */
	private static double timeDiv(Condenser condenser) throws Exception {
		// StringUtil turns the label into a plain number of seconds, so the scale can be compared
		// with the period 2π/w.
		return Double.parseDouble(StringUtil.getValueTimeDiv(((JTextField) field(condenser, "timeDivTextField")).getText()));
	}

	/** The volts a division that the Volt/Div label shows. */
	private static double voltDiv(Condenser condenser) throws Exception {
		// The volt label is first mapped through VoltageDiv.getValueOf, and StringUtil then parses
		// the result.
		return Double.parseDouble(StringUtil.getValueVoltDiv(new VoltageDiv().getValueOf(
				((JTextField) field(condenser, "voltDivTextField")).getText())));
	}

	/**
	 * Checks a 5 by 5 block centred on x, y, so the point must lie at least two pixels inside the
	 * image or getRGB throws.
	 */
	private static boolean near(BufferedImage image, int x, int y, Color color) {
		for (int i = x - 2; i <= x + 2; i++)
			for (int j = y - 2; j <= y + 2; j++)
				if (image.getRGB(i, j) == color.getRGB())
					return true;
		return false;
	}

	@Test
	public void chartShowsTheGraticuleTheAxesAndTheCurveWhereOscilloscopePutsIt() throws Exception {
		Condenser condenser = start();
		double v0 = number(condenser, "v0TextField");
		double w = number(condenser, "wTextField");
		// scales at which the whole curve is on the screen
		while (5 * voltDiv(condenser) < v0)
			press(condenser, "buttonPlusVoltDiv");
		// Ten divisions must span one period. With w = 1000 rad/s the period is 6.28 ms, so
		// pressing stops at the first Time/Div of at least 0.628 ms.
		while (10 * timeDiv(condenser) < 2 * Math.PI / w)
			press(condenser, "buttonPlusTimeDiv");
		double timeDiv = timeDiv(condenser);
		double voltDiv = voltDiv(condenser);
		double r = number(condenser, "rTextField");
		double c = number(condenser, "cTextField");
		// The loop below reads the values in pairs, time at even indexes and voltage at odd ones.
		double[] values = new Oscilloscope(r, c, v0, w, timeDiv).calculateValues(r, c, v0, w, timeDiv, 0);

		BufferedImage image = picture(condenser);
		// The plot spans from pixel 20 to 21 pixels short of the far edge, which is the frame all
		// coordinates below use.
		int x3 = image.getWidth() - 21;
		int y3 = image.getHeight() - 21;
		Color grey = new Color(100, 100, 100);
		for (int i = 0; i <= 10; i++) {
			// Line i of 0 to 10 lies i tenths of the way across or down the plot, and it is looked
			// for at row or column 17, just before the plot starts at 20.
			assertTrue("column line " + i, near(image, 20 + (int) Math.round(i / 10.0 * (x3 - 20)), 17, grey));
			assertTrue("row line " + i, near(image, 17, 20 + (int) Math.round(i / 10.0 * (y3 - 20)), grey));
		}
		// With no offsets both axes cross the middle. For an image 400 pixels tall, y3 is 379 and
		// the X axis row is round(379 - 179.5) = 200.
		int xAxis = (int) Math.round(y3 - 0.5 * (y3 - 20));
		int yAxis = (int) Math.round(20 + 0.5 * (x3 - 20));
		assertTrue(near(image, 40, xAxis, Color.BLACK));
		assertTrue(near(image, yAxis, 40, Color.BLACK));

		int checked = 0;
		for (int i = 0; i < values.length; i += 2) {
			// Maps -5 to +5 divisions onto pixels 20 to x3 across, and onto y3 to 20 down,
			// inverted because pixel rows grow downward.
			int x = (int) Math.round(20 + (values[i] + 5 * timeDiv) / (10 * timeDiv) * (x3 - 20));
			int y = (int) Math.round(y3 - (values[i + 1] + 5 * voltDiv) / (10 * voltDiv) * (y3 - 20));
			// Points near the border or within five pixels of an axis are skipped, since there a
			// pixel of another line's colour may sit next to the curve.
			if (x < 25 || x > x3 - 5 || y < 25 || y > y3 - 5 || Math.abs(x - yAxis) < 5 || Math.abs(y - xAxis) < 5)
				continue;
			assertTrue("curve at " + values[i], near(image, x, y, Color.BLUE));
			checked++;
		}
		// More than 20 points must be checked, so the test cannot pass by skipping almost all of
		// them.
		assertTrue(checked > 20);
	}

	private static List<NiceNumber> numbers(double from, double to, int n) {
		List<NiceNumber> numbers = new ArrayList<NiceNumber>();
		for (Iterator<NiceNumber> it = new NiceNumbers(from, to, n, true).iterator(); it.hasNext();)
			numbers.add(it.next());
		return numbers;
	}

	/**
	 * Majors are the values of rank 0, and they must sit at firstMajor plus one tenth each, on
	 * positions that run from 0 to 1 across the axis.
	 */
	private static void assertOneLineADivision(List<NiceNumber> numbers, int majors, double firstMajor) {
		List<Double> majorPositions = new ArrayList<Double>();
		for (NiceNumber number : numbers)
			if (number.getRank() == 0)
				majorPositions.add(number.getPosition());
		assertEquals(majors, majorPositions.size());
		for (int i = 0; i < majors; i++)
			assertEquals(firstMajor + i / 10.0, majorPositions.get(i), 1e-9);
		// and minor values a fifth of a division apart, both ends included
		assertEquals(51, numbers.size());
		assertEquals(0, numbers.get(0).getPosition(), 1e-9);
		assertEquals(1, numbers.get(50).getPosition(), 1e-9);
	}

	@Test
	public void graticuleHasOneLineADivisionAtEveryScale() {
		TimeDiv timeDivs = new TimeDiv();
		for (int i = 0; i < timeDivs.getSize(); i++) {
			// Across the ten-division span, -5 to +5 divisions gives eleven majors at 0, 0.1 up to
			// 1. After the 0.2 Div shift to -4.8 to 5.2, the first whole division, -4, lies 0.8 of
			// a division in, which is position 0.08, and only ten whole divisions remain.
			double timeDiv = Double.parseDouble(StringUtil.getValueTimeDiv(timeDivs.getAt(i)));
			assertOneLineADivision(numbers(-5 * timeDiv, 5 * timeDiv, 11), 11, 0);
			// shifted by 0.2 Div, the edges are no longer lines
			assertOneLineADivision(numbers(-4.8 * timeDiv, 5.2 * timeDiv, 11), 10, 0.08);
		}
		VoltageDiv voltDivs = new VoltageDiv();
		for (int i = 0; i < voltDivs.getSize(); i++) {
			// The volt axis is given from +5 down to -5 divisions with n of 9, and eleven majors
			// must still fall a tenth apart.
			double voltDiv = Double.parseDouble(StringUtil.getValueVoltDiv(voltDivs.getAt(i)));
			// the side axis runs from its top value down
			assertOneLineADivision(numbers(5 * voltDiv, -5 * voltDiv, 9), 11, 0);
		}
	}

	@Test
	public void equalCurvePairsAreOneKey() {
		// Both pairs hold the same curve object, so the set keeps just one only if Pair's equals
		// and hashCode agree on equal parts.
		Object curve = new Object();
		HashSet<Pair> pairs = new HashSet<Pair>();
		pairs.add(new Pair("Oscilloscope", curve));
		pairs.add(new Pair("Oscilloscope", curve));
		assertEquals(1, pairs.size());
		assertTrue(pairs.contains(new Pair("Oscilloscope", curve)));
	}
}
