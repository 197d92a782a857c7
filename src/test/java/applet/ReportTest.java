/*
 * Tests the report path end to end: the Gerar Relatório button, the Dados do Aluno dialog, the
 * file chooser and the PDF the program writes. answerAll fills every answer from the exercise's
 * own values, and save fills the student data and approves the chooser on a name with no ending.
 * The written PDF is read back with PdfReader to find the student data, the scales, the answers
 * and the errors. Missing answers, a bad lab date, missing student data and an answer that cannot
 * be written must all refuse the report and leave the answers unlocked, and Novo must unlock a
 * saved report.
 */
package applet;

import static applet.Gui.*;
import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import oscilloscope.Oscilloscope;

public class ReportTest {

	/**
	 * Each test gets its own temporary folder, which is deleted afterwards, so reports never meet
	 * across tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Condenser condenser;

	@Before
	public void setUp() throws Exception {
		condenser = start();
	}

	@After
	public void tearDown() throws Exception {
		closeAll();
	}

	private void set(String fieldName, String text) throws Exception {
		JTextField field = field(condenser, fieldName);
		edt(() -> field.setText(text));
	}

	private void choose(String comboName, String item) throws Exception {
		JComboBox<?> combo = field(condenser, comboName);
		edt(() -> combo.setSelectedItem(item));
	}

	private double number(String fieldName) throws Exception {
		return Double.parseDouble(((JTextField) field(condenser, fieldName)).getText());
	}

	/** Answers the exercise with its own values, but Vo 1.5 V where the exercise's Vo is 2 V. */
	private void answerAll() throws Exception {
		JTextField v0 = field(condenser, "v0TextField");
		// postActionEvent fires the field's action as Enter would, so the program takes a Vo of 2
		// V.
		edt(() -> {
			v0.setText("2");
			v0.postActionEvent();
		});
		// The answers come from the program's own values through Number. For example, a τ of
		// 0.0017 s is typed as 1.7 with ms chosen.
		Number period = new Number(((Oscilloscope) field(condenser, "oscilloscope")).getPeriod());
		set("periodFormulaTextField", period.GetTextValue());
		choose("periodSIComboBox", period.GetUnit() + "s");
		set("amplitFormulaTextField", "1.5");
		choose("amplitSIComboBox", "V");
		Number tau = new Number(number("rTextField") * number("cTextField"));
		set("tauFormulaTextField", tau.GetTextValue());
		choose("tauSIComboBox", tau.GetUnit() + "s");
		// Only the enabled one of R and C is asked, so only that one is answered.
		if (((JTextField) field(condenser, "rAnswerTextField")).isEnabled()) {
			Number r = new Number(number("rTextField"));
			set("rAnswerTextField", r.GetTextValue());
			choose("rSIComboBox", r.GetUnit() + "\u038F");
		} else {
			Number c = new Number(number("cTextField"));
			set("cAnswerTextField", c.GetTextValue());
			choose("cSIComboBox", c.GetUnit() + "F");
		}
	}

	private PersonalDataPanel openStudentData() throws Exception {
		// pressLater is used because the dialog this button opens is modal and would block edt.
		pressLater(onEdt(() -> find(condenser, JButton.class, "Gerar Relatório")));
		waitForDialog("Dados do Aluno", null);
		// The dialog checked is the one the Condenser keeps in its panelPersonalData field, read
		// by reflection.
		return field(condenser, "panelPersonalData");
	}

	/** Fills the student data, saves the report as name in the folder, and returns the file chosen. */
	private File save(PersonalDataPanel panel, String name, String labDate) throws Exception {
		for (String[] entry : new String[][] {{"nameTextField", name}, {"numberTextField", "12345"},
				{"courseTextField", "MIEF"}, {"turnTextField", "P2"}, {"labDateTextField", labDate}}) {
			JTextField field = field(panel, entry[0]);
			edt(() -> field.setText(entry[1]));
		}
		pressLater(onEdt(() -> find(panel, JButton.class, "Gravar Relatório")));
		JFileChooser chooser = find(waitForDialog(null, JFileChooser.class), JFileChooser.class, null);
		// The chosen name has no ending, so saveReport adds .pdf and the file to expect is
		// relatorio.pdf.
		File file = new File(folder.getRoot(), "relatorio");
		edt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		return new File(folder.getRoot(), "relatorio.pdf");
	}

	@Test
	public void missingAnswerRefusesTheReport() throws Exception {
		answerAll();
		set("tauFormulaTextField", "");
		// With τ emptied, Gerar Relatório shows an error and never opens the student dialog.
		pressLater(onEdt(() -> find(condenser, JButton.class, "Gerar Relatório")));
		assertEquals("Os campos de resposta não estão todos preenchidos.", answer("Erro", "OK"));
		assertFalse(dialogShowing("Dados do Aluno"));
	}

	@Test
	public void badDateOrMissingStudentDataRefusesTheReport() throws Exception {
		answerAll();
		PersonalDataPanel panel = openStudentData();
		// A month of 13 fails the date check, and an empty name then fails the student data check.
		// Neither attempt writes a file or locks the answers.
		File report = save(panel, "Ana Silva", "31/13/2026");
		assertEquals("Data Inválida! Formato Válido: dd/mm/yyyy", answer("Erro", "OK"));
		report = save(panel, "", "15/03/2026");
		assertEquals("Os dados de aluno não estão todos preenchidos.", answer("Erro", "OK"));
		assertFalse(report.exists());
		assertFalse(condenser.getLockedAnswers());
	}

	@Test
	public void reportThatCannotBeWrittenIsNeitherLeftNorTakenAsSaved() throws Exception {
		answerAll();
		// a typo that the field warned of but kept
		set("tauFormulaTextField", "abc");
		PersonalDataPanel panel = openStudentData();
		File report = save(panel, "Ana Silva", "15/03/2026");
		// The field warned about the text abc but kept it. The report then cannot be written, no
		// file is left behind, and the delivery panel stays empty.
		assertEquals("Não foi possível gravar o relatório.", answer("Erro", "OK"));
		assertFalse(report.exists());
		assertFalse(condenser.getLockedAnswers());
		assertEquals(0, ((JPanel) field(panel, "resultsDeliveryPanel")).getComponentCount());
	}

	@Test
	public void reportIsWrittenAndLocksTheAnswersUntilNovo() throws Exception {
		answerAll();
		PersonalDataPanel panel = openStudentData();
		Thread.sleep(1100); // the clock's first tick
		File report = save(panel, "Ana Silva", "15/03/2026");
		// Locking comes only after the PDF maker finishes, so this polls for up to 200 × 50 ms =
		// 10 s.
		for (int i = 0; i < 200 && !condenser.getLockedAnswers(); i++)
			Thread.sleep(50);
		assertTrue(condenser.getLockedAnswers());

		// The text of every page is joined, so each expected string may sit on any page.
		PdfReader reader = new PdfReader(report.getPath());
		PdfTextExtractor extractor = new PdfTextExtractor(reader);
		StringBuilder text = new StringBuilder();
		for (int page = 1; page <= reader.getNumberOfPages(); page++)
			text.append(extractor.getTextFromPage(page)).append('\n');
		String pdf = text.toString();
		Oscilloscope oscilloscope = field(condenser, "oscilloscope");
		double r = number("rTextField");
		double c = number("cTextField");
		// Only the first ten characters of formatedDate are sought, so a later tick of the clock
		// does not matter.
		for (String expected : new String[] {"Ana Silva", "12345", "Turno P2", "MIEF",
				"15/03/2026", panel.formatedDate().substring(0, 10),
				"Time/Div = " + ((JTextField) field(condenser, "timeDivTextField")).getText(),
				"Deslocamento Vertical = 0 Div",
				new Number(oscilloscope.getPeriod()).GetTextValue(), new Number(r * c).GetTextValue(),
				new Number(r).GetTextValue(), new Number(c).GetTextValue(),
				// Vo answered 1.5 V against 2 V: |1.5 - 2| / 2 = 25 %
				"25%", "0%", "Observações do aluno:", "Insira aqui as suas observações..."})
			assertTrue(expected + " in\n" + pdf, pdf.contains(expected));

		JPanel delivered = field(panel, "resultsDeliveryPanel");
		// The panel holds one label, the saved path.
		assertEquals(1, delivered.getComponentCount());
		// Every answer field, the scale and offset buttons and the observations must be disabled
		// while the answers are locked.
		for (String locked : new String[] {"periodFormulaTextField", "amplitFormulaTextField", "tauFormulaTextField",
				"rAnswerTextField", "cAnswerTextField", "buttonPlusTimeDiv", "buttonLessVoltDiv", "buttonPlusXDiv",
				"buttonPlusYOffSetDiv", "textPanel"})
			assertFalse(locked, ((java.awt.Component) field(condenser, locked)).isEnabled());

		// Novo with OK unlocks the answers, enables the fields and buttons again and clears the
		// delivery panel.
		pressLater(onEdt(() -> find(condenser, JButton.class, "Novo")));
		answer("Aviso", "OK");
		assertFalse(condenser.getLockedAnswers());
		assertTrue(((JTextField) field(condenser, "periodFormulaTextField")).isEnabled());
		assertTrue(((JButton) field(condenser, "buttonPlusTimeDiv")).isEnabled());
		assertEquals(0, delivered.getComponentCount());
	}
}
