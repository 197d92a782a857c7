/*
 * Tests Number's choice of SI prefix and its text. Each value must come out in [1, 1000) with its
 * prefix, and the digits are rounded to two decimals with a dot even under a German default
 * locale.
 */
package applet;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class NumberTest {

	private static String text(double value) {
		return new Number(value).GetText();
	}

	@Test
	public void prefixBringsTheValueIntoOneToAThousand() {
		assertEquals("4.7 k", text(4700));
		assertEquals("150 ", text(150.0));
		assertEquals("1 m", text(0.001));
		assertEquals("1 \u00B5", text(1e-6));
		assertEquals("999 \u00B5", text(999e-6));
		assertEquals("220 p", text(2.2e-10));
		assertEquals("3.3 n", text(3.3e-9));
		assertEquals("500 m", text(0.5));
	}

	@Test
	public void valueIsRoundedToTwoDecimalsWithADotWhateverTheLocale() {
		Locale locale = Locale.getDefault();
		// BigDecimal.toPlainString does not use the default locale, so 15.33 keeps its dot.
		Locale.setDefault(Locale.GERMANY);
		try {
			Number number = new Number(1.5333E-5);
			assertEquals("15.33", number.GetTextValue());
			assertEquals("\u00B5", number.GetUnit());
			assertEquals("7.39", new Number(0.0017 / 230).GetTextValue());
			assertEquals(1.5333E-5, number.GetValue(), 0);
		} finally {
			Locale.setDefault(locale);
		}
	}
}
