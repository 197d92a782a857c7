/*
 * Tests the Condenser window on the Swing event thread through Gui. The tests cover the random
 * exercise the window starts with, the Time/Div and Volt/Div buttons and their limits, the offset
 * buttons, and the lines that two clicks draw on the chart. They also cover leaving an answer
 * field, the Novo and Sobre buttons, and the length limit of the observations. Each test starts a
 * fresh program and disposes of every window afterwards. Buttons that open a modal dialog are
 * pressed with pressLater, and the dialog is then closed with answer.
 */
package applet;

import static applet.Gui.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import oscilloscope.TimeDiv;
import oscilloscope.VoltageDiv;

public class CondenserTest {

	private Condenser condenser;

	@Before
	public void setUp() throws Exception {
		// A fresh Condenser for each test, since the exercise is random and the tests change its
		// state.
		condenser = start();
	}

	@After
	public void tearDown() throws Exception {
		closeAll();
	}

	private String text(String fieldName) throws Exception {
		JTextField field = field(condenser, fieldName);
		// The text is read on the event thread, so it reflects every event already handled there.
		return onEdt(field::getText);
	}

	@Test
	public void startsWithARandomExercise() throws Exception {
		List<String> timeLabels = new ArrayList<String>();
		TimeDiv timeDiv = new TimeDiv();
		for (int i = 0; i < timeDiv.getSize(); i++)
			timeLabels.add(timeDiv.getAt(i));
		List<String> voltLabels = new ArrayList<String>();
		VoltageDiv voltageDiv = new VoltageDiv();
		for (int i = 0; i < voltageDiv.getSize(); i++)
			voltLabels.add(voltageDiv.getStringAt(i));

		assertTrue(timeLabels.contains(text("timeDivTextField")));
		assertTrue(voltLabels.contains(text("voltDivTextField")));
		assertEquals("0 Div", text("xDivTextField"));
		assertEquals("0 Div", text("yDivTextField"));
		assertEquals("Carga: V(t) = Vo ( 1 - exp(-(t/RC)))", text("showFormulaChargeJTextField"));
		assertEquals("Descarga: V(t) = Vo exp(-(t/RC))", text("showFormulaDeChargeJTextField"));

		JTextField r = field(condenser, "rAnswerTextField");
		JTextField c = field(condenser, "cAnswerTextField");
		JComboBox<?> rUnit = field(condenser, "rSIComboBox");
		JComboBox<?> cUnit = field(condenser, "cSIComboBox");
		// Exactly one of R and C is given. The given one is disabled and shows the exercise's
		// value, and the asked one is empty and editable.
		boolean rGiven = !r.isEnabled();
		JTextField given = rGiven ? r : c;
		JTextField asked = rGiven ? c : r;
		assertEquals(rGiven, c.isEnabled());
		// The unit box of the given quantity is set to its fixed unit and disabled, while the
		// asked quantity's box stays enabled.
		assertEquals(rGiven ? "\u038F" : "\u00B5F", (rGiven ? rUnit : cUnit).getSelectedItem());
		assertFalse((rGiven ? rUnit : cUnit).isEnabled());
		// The given value is the exercise value written through Number, so a C of 1.5333E-5 shows
		// as 15.33.
		assertEquals(new Number(Double.parseDouble(text(rGiven ? "rTextField" : "cTextField"))).GetTextValue(), given.getText());
		assertEquals("", asked.getText());
		assertTrue((rGiven ? cUnit : rUnit).isEnabled());
	}

	/** Presses a button until the label stays; returns the labels seen. */
	private List<String> pressUntilHeld(String button, String label) throws Exception {
		List<String> seen = new ArrayList<String>();
		seen.add(text(label));
		// Stops at the first press that leaves the label unchanged, so the final label is counted
		// once; a button that never holds within thirty presses fails the test.
		for (int i = 0; i < 30; i++) {
			press(condenser, button);
			if (text(label).equals(seen.get(seen.size() - 1)))
				return seen;
			seen.add(text(label));
		}
		throw new AssertionError(button + " never held at " + seen);
	}

	@Test
	public void timeDivStepsKeepTheOffsetTimeAndRedraw() throws Exception {
		List<String> down = pressUntilHeld("buttonLessTimeDiv", "timeDivTextField");
		assertEquals("0.1 \u00B5s", down.get(down.size() - 1));
		List<String> up = pressUntilHeld("buttonPlusTimeDiv", "timeDivTextField");
		// Pressing up from the lowest label passes through every TimeDiv entry, so the number of
		// labels seen equals its size.
		assertEquals(new TimeDiv().getSize(), up.size());
		assertEquals("0.2 s", up.get(up.size() - 1));

		// From 2 ms, five presses of 0.2 Div make an offset of 1.0 Div, which is 2 ms of time.
		while (!text("timeDivTextField").equals("2 ms"))
			press(condenser, "buttonLessTimeDiv");
		for (int i = 0; i < 5; i++)
			press(condenser, "buttonPlusXDiv");
		assertEquals("1.0 Div", text("xDivTextField"));
		Object before = chart(condenser);
		press(condenser, "buttonLessTimeDiv");
		assertEquals("1 ms", text("timeDivTextField"));
		// Halving Time/Div to 1 ms doubles the offset to 2.0 Div, so the shift in time stays at 2
		// ms.
		assertEquals("2.0 Div", text("xDivTextField"));
		// assertNotSame shows that the step replaced the Chart object rather than keeping the old
		// one.
		assertNotSame(before, chart(condenser));
		press(condenser, "buttonPlusTimeDiv");
		press(condenser, "buttonPlusTimeDiv");
		press(condenser, "buttonPlusTimeDiv");
		// Three steps up from 1 ms reach 10 ms, where the same 2 ms is 0.2 Div.
		assertEquals("10 ms", text("timeDivTextField"));
		assertEquals("0.2 Div", text("xDivTextField"));
		// an offset that falls under 0.2 Div becomes 0
		press(condenser, "buttonPlusTimeDiv");
		// The next step leaves 2 ms at less than 0.2 Div, and the offset is then written as 0.0
		// Div.
		assertEquals("0.0 Div", text("xDivTextField"));
	}

	@Test
	public void voltDivStepsKeepTheOffsetVoltageAndRedraw() throws Exception {
		List<String> down = pressUntilHeld("buttonLessVoltDiv", "voltDivTextField");
		assertEquals("5   mV", down.get(down.size() - 1));
		List<String> up = pressUntilHeld("buttonPlusVoltDiv", "voltDivTextField");
		assertEquals(new VoltageDiv().getSize(), up.size());
		assertEquals("20 V", up.get(up.size() - 1));

		while (!text("voltDivTextField").equals("2 V"))
			press(condenser, "buttonLessVoltDiv");
		for (int i = 0; i < 5; i++)
			press(condenser, "buttonPlusYOffSetDiv");
		assertEquals("1.0 Div", text("yDivTextField"));
		Object before = chart(condenser);
		press(condenser, "buttonLessVoltDiv");
		assertEquals("1 V", text("voltDivTextField"));
		// From 2 V with a 1.0 Div offset, going to 1 V per division keeps 2 V of shift, which is
		// now 2.0 Div.
		assertEquals("2.0 Div", text("yDivTextField"));
		assertNotSame(before, chart(condenser));
	}

	private static boolean dark(BufferedImage image, int x, int y) {
		Color color = new Color(image.getRGB(x, y));
		// A pixel counts as black when each of its three channels is below 40.
		return color.getRed() < 40 && color.getGreen() < 40 && color.getBlue() < 40;
	}

	/** The column of the black Y axis line, read across a row near the top of the plot. */
	private int yAxisColumn() throws Exception {
		BufferedImage image = picture(condenser);
		// The scan starts at 21, one past the plot's starting edge at 20, and reads row 30 near
		// the top.
		for (int x = 21; x < image.getWidth() - 21; x++)
			if (dark(image, x, 30))
				return x;
		throw new AssertionError("no Y axis");
	}

	/** The row of the black X axis line, read down a column near the left of the plot. */
	private int xAxisRow() throws Exception {
		BufferedImage image = picture(condenser);
		for (int y = 21; y < image.getHeight() - 21; y++)
			if (dark(image, 30, y))
				return y;
		throw new AssertionError("no X axis");
	}

	@Test
	public void offsetButtonsMoveTheCurveByAFifthOfADivision() throws Exception {
		int column = yAxisColumn();
		// The plot width is the window width less 41, and a 0.2 Div step is one fiftieth of the
		// ten divisions.
		int width = chart(condenser).getWindow().getWidth() - 41;
		press(condenser, "buttonPlusXDiv");
		assertEquals("0.2 Div", text("xDivTextField"));
		// A positive X offset moves the Y axis left; with a width of 500 that is 10 pixels, with
		// 1.5 pixels allowed for rounding.
		assertEquals(column - width / 50.0, yAxisColumn(), 1.5);
		press(condenser, "buttonLessXDiv");
		press(condenser, "buttonLessXDiv");
		assertEquals("-0.2 Div", text("xDivTextField"));
		assertEquals(column + width / 50.0, yAxisColumn(), 1.5);

		int height = chart(condenser).getWindow().getHeight() - 41;
		int row = xAxisRow();
		press(condenser, "buttonPlusYOffSetDiv");
		assertEquals("0.2 Div", text("yDivTextField"));
		// A positive Y offset moves the X axis down by one fiftieth of the plot height.
		assertEquals(row + height / 50.0, xAxisRow(), 1.5);
		press(condenser, "buttonLessYOffSetDiv");
		press(condenser, "buttonLessYOffSetDiv");
		assertEquals("-0.2 Div", text("yDivTextField"));
		assertEquals(row - height / 50.0, xAxisRow(), 1.5);
	}

	@Test
	public void twoClicksDrawALineUnlessTheAnswersAreLocked() throws Exception {
		// The plot is read before the clicks so the test can check afterwards that the same object
		// is still there.
		Object plot = field(chart(condenser), "plot");
		// The first press sets the start of the line and the second sets its end, so the midpoint
		// 200, 150 lies on the line.
		click(condenser, 100, 100);
		click(condenser, 300, 200);
		// the colour comes from the coordinates: 100 % 255, 100 % 255, (300 + 200) % 255
		assertEquals(new Color(100, 100, 245).getRGB(), picture(condenser).getRGB(200, 150));
		// the chart keeps the plot that holds the curves
		assertSame(plot, field(chart(condenser), "plot"));

		// Once the answers are locked, two more clicks must not draw. The colour they would give,
		// 120, 300 % 255 = 45 and (320 + 400) % 255 = 210, must be absent at their midpoint 220,
		// 350.
		edt(() -> condenser.setLockedAnswers(true));
		click(condenser, 120, 300);
		click(condenser, 320, 400);
		assertNotEquals(new Color(120, 45, 210).getRGB(), picture(condenser).getRGB(220, 350));
	}

	@Test
	public void eraseTakesTheMarksAway() throws Exception {
		click(condenser, 100, 100);
		click(condenser, 300, 200);
		assertEquals(new Color(100, 100, 245).getRGB(), picture(condenser).getRGB(200, 150));
		press(condenser, "eraseButton");
		// Erasing removes the drawn line, so its colour is gone from the midpoint.
		assertNotEquals(new Color(100, 100, 245).getRGB(), picture(condenser).getRGB(200, 150));
	}

	/** Types into a field and leaves it; returns the message that the field shows, or null. */
	private String leave(JTextField field, String typed) throws Exception {
		edt(() -> field.setText(typed));
		// focusLost is sent from a later event rather than through edt, because a warning it opens
		// is modal and would keep edt from returning.
		javax.swing.SwingUtilities.invokeLater(() -> {
			for (FocusListener listener : field.getFocusListeners())
				listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
		});
		// handled once this returns, or waiting in the message's own event loop
		edt(() -> {});
		// A showing Atenção! box means the field rejected the text; answer closes it and returns
		// its message.
		return dialogShowing("Atenção!") ? answer("Atenção!", "OK") : null;
	}

	@Test
	public void leavingAnAnswerFieldNormalisesItAndRejectsText() throws Exception {
		JTextField period = field(condenser, "periodFormulaTextField");
		// A comma becomes a dot and an exponent is written in upper case, both with no warning.
		// Text that is not a number is warned of but kept in the field.
		assertNull(leave(period, "1,5"));
		assertEquals("1.5", period.getText());
		JTextField tau = field(condenser, "tauFormulaTextField");
		assertNull(leave(tau, "2e-3"));
		assertEquals("2E-3", tau.getText());
		assertTrue(leave(tau, "abc").startsWith("Valor introduzido inválido!"));
		assertEquals("abc", tau.getText());
	}

	@Test
	public void novoAsksBeforeItGivesANewExercise() throws Exception {
		JTextField period = field(condenser, "periodFormulaTextField");
		edt(() -> period.setText("12"));
		JButton novo = onEdt(() -> find(condenser, JButton.class, "Novo"));

		pressLater(novo);
		// Cancelling the warning keeps the typed answer.
		assertEquals("Todos os dados serão perdidos, deseja continuar?", answer("Aviso", "Cancelar"));
		assertEquals("12", period.getText());

		// Novo also works while locked. After OK it empties and enables the fields, clears the
		// lock and again leaves exactly one of R and C to find.
		edt(() -> condenser.setLockedAnswers(true));
		pressLater(novo);
		answer("Aviso", "OK");
		assertEquals("", period.getText());
		assertTrue(period.isEnabled());
		assertFalse(condenser.getLockedAnswers());
		JTextField r = field(condenser, "rAnswerTextField");
		JTextField c = field(condenser, "cAnswerTextField");
		assertTrue(r.isEnabled() != c.isEnabled());
		assertEquals("", (r.isEnabled() ? r : c).getText());
	}

	@Test
	public void sobreShowsTheCredits() throws Exception {
		pressLater(onEdt(() -> find(condenser, JButton.class, "Sobre")));
		// Sobre opens an Info box whose message contains the program's title.
		assertTrue(answer("Info", "OK").contains("Carga e Descarga de Condensadores"));
	}

	@Test
	public void observationsKeepAtMost494Characters() throws Exception {
		JTextArea observations = field(condenser, "textPanel");
		// The area holds at most 494 characters: a longer setText keeps only 494, and an append to
		// a full area adds nothing.
		String long600 = "x".repeat(600);
		edt(() -> observations.setText(long600));
		assertEquals(494, observations.getText().length());
		edt(() -> observations.append("more"));
		assertEquals(494, observations.getText().length());
	}
}
