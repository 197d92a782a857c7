/*
 * Stand-in for the G graphics library (no.geosoft.cc), which no registry serves: a small Java2D
 * replacement with only the members that util.glib.Chart and applet.Condenser call.
 */
package no.geosoft.cc.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Round values across a range, from its start to its end: major ones at multiples of the 1, 2 or
 * 5 x 10^k step nearest to (to - from) / (n - 1), minor ones at a fifth of that step.
 */
public class NiceNumbers {

	private List<NiceNumber> numbers = new ArrayList<NiceNumber>();

	public NiceNumbers(double from, double to, int n, boolean bounded) {
		double size = Math.abs(to - from) / (n - 1);
		double decade = Math.pow(10, Math.floor(Math.log10(size)));
		double step = decade;
		for (double factor : new double[] {2, 5, 10}) {
			if (Math.abs(factor * decade - size) < Math.abs(step - size))
				step = factor * decade;
		}
		double minor = step / 5;
		double low = Math.min(from, to);
		double high = Math.max(from, to);
		if (!bounded) {
			low = Math.floor(low / step) * step;
			high = Math.ceil(high / step) * step;
		}
		// The margin keeps end values that rounding puts just outside the range.
		long first = (long) Math.ceil(low / minor - 1e-6);
		long last = (long) Math.floor(high / minor + 1e-6);
		for (long k = first; k <= last; k++)
			numbers.add(new NiceNumber(k % 5 == 0 ? 0 : 1, (k * minor - from) / (to - from)));
		if (from > to)
			Collections.reverse(numbers);
	}

	public Iterator<NiceNumber> iterator() {
		return numbers.iterator();
	}
}
