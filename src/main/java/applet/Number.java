package applet;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A value written with the SI prefix that brings it into [1, 1000), for example 4700 as "4.7 k".
 */
public class Number {

	private static final String[] UNITS = {"p", "n", "\u00B5", "m", "", "k"};
	private static final double[] FACTORS = {1e-12, 1e-9, 1e-6, 1e-3, 1, 1e3};

	private double value;
	private int index;

	public Number(double value) {
		this.value = value;
		// Starts at the bare unit and steps a prefix down or up while the value is out of range.
		index = 4;
		while (index > 0 && Math.abs(value) < FACTORS[index])
			index--;
		while (index < FACTORS.length - 1 && Math.abs(value) >= FACTORS[index + 1])
			index++;
	}

	public double GetValue() {
		return value;
	}

	public String GetUnit() {
		return UNITS[index];
	}

	/**
	 * The scaled value rounded to two decimals, without trailing zeros: 150.0 gives "150".
	 */
	public String GetTextValue() {
		return BigDecimal.valueOf(value / FACTORS[index]).setScale(2, RoundingMode.HALF_UP)
				.stripTrailingZeros().toPlainString();
	}

	/**
	 * The value and its prefix split by a space, "4.7 k"; with no prefix the space stays, "150 ".
	 */
	public String GetText() {
		return GetTextValue() + " " + GetUnit();
	}
}
