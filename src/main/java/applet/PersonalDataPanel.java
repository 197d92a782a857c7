/*
 * Collects the student's name, number, course, turn and lab date in a dialog owned by the
 * Condenser's frame, and saves the PDF report through that Condenser. The save button opens a file
 * chooser, adds a .pdf ending when it is missing, then asks the parent to generate the report and
 * waits for its PDF maker. The parent's answers are locked, and the saved path is shown in the
 * bottom panel, only when both of those calls succeed. The parent reads the entered data back
 * through the getters, and eraseResultsDeliveryPanel clears the shown path.
 */
package applet;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import util.CheckDate.CheckDate;
import util.clock.Clock;

/**
 * The student data dialog that comes before the PDF report.
 */
public class PersonalDataPanel extends JDialog {

	private static final long serialVersionUID = 1L;

	private Condenser parent;

	private JTextField nameTextField;
	private JTextField numberTextField;
	private JTextField courseTextField;
	private JTextField turnTextField;
	private JTextField labDateTextField;
	private JTextField dateTextField;

	private JPanel resultsDeliveryPanel;

	public PersonalDataPanel(Condenser parent) {
		// getFrameForComponent walks up from the Condenser to its enclosing Frame, so the dialog
		// is owned by the window that holds the Condenser.
		super(JOptionPane.getFrameForComponent(parent));
		this.parent = parent;
		getContentPane().setLayout(new BorderLayout());

		// Zero rows let the grid add a row for each label and field pair, keeping two columns.
		JPanel dataPanel = new JPanel(new GridLayout(0, 2, 5, 5));
		dataPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		nameTextField = addField(dataPanel, "Nome:", 25);
		numberTextField = addField(dataPanel, "Nº:", 8);
		courseTextField = addField(dataPanel, "Curso:", 15);
		turnTextField = addField(dataPanel, "Turno:", 8);
		labDateTextField = addField(dataPanel, "Data da aula prática:", 10);
		labDateTextField.setText("dd/mm/yyyy");
		dateTextField = addField(dataPanel, "Data actual:", 15);
		// The field is read-only because the clock writes it, and formatedDate returns whatever it
		// shows at that moment.
		dateTextField.setEditable(false);
		getContentPane().add(dataPanel, BorderLayout.NORTH);

		// The clock keeps the current date and time in its field, once a second.
		Clock clock = new Clock(dateTextField);
		// As a daemon thread, the clock does not keep the JVM running once the other threads end.
		clock.setDaemon(true);
		clock.start();

		JButton saveButton = new JButton("Gravar Relatório");
		saveButton.setToolTipText("Relatório Final em PDF");
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveReport();
			}
		});
		getContentPane().add(saveButton, BorderLayout.CENTER);

		resultsDeliveryPanel = new JPanel();
		getContentPane().add(resultsDeliveryPanel, BorderLayout.SOUTH);
		// pack gives the dialog its size first, and centring on the parent needs that size.
		pack();
		setLocationRelativeTo(parent);
	}

	private JTextField addField(JPanel panel, String label, int columns) {
		panel.add(new JLabel(label));
		JTextField field = new JTextField(columns);
		panel.add(field);
		return field;
	}

	/**
	 * Asks where to save, generates the report there and, once it is written, locks the answers.
	 */
	private void saveReport() {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		String path = chooser.getSelectedFile().getPath();
		// The ending is compared in lower case, so "report.PDF" keeps its name and "relatorio"
		// becomes "relatorio.pdf".
		if (!path.toLowerCase().endsWith(".pdf"))
			path += ".pdf";
		// A false result from generateReport returns with nothing shown from here. After a true
		// one, only a successful waitForPDFMaker locks the answers; otherwise the error box shows
		// and the answers stay editable.
		if (parent.generateReport(path)) {
			if (!parent.waitForPDFMaker()) {
				JOptionPane.showMessageDialog(this, "Não foi possível gravar o relatório.", "Erro", JOptionPane.ERROR_MESSAGE);
				return;
			}
			parent.setLockedAnswers(true);
			// Any earlier path is removed before the new label goes in, and pack then resizes the
			// dialog to fit the label.
			resultsDeliveryPanel.removeAll();
			resultsDeliveryPanel.add(new JLabel("Relatório gravado em: " + new File(path).getAbsolutePath()));
			pack();
		}
	}

	public void eraseResultsDeliveryPanel() {
		// Removing components does not by itself redo the layout or the screen, so revalidate and
		// repaint follow.
		resultsDeliveryPanel.removeAll();
		resultsDeliveryPanel.revalidate();
		resultsDeliveryPanel.repaint();
	}

	public String getStudent1NameText() {
		return nameTextField.getText();
	}

	public String getStudent1NumberText() {
		return numberTextField.getText();
	}

	public String getStudent1CourseText() {
		return courseTextField.getText();
	}

	public String getPraticalClass() {
		return turnTextField.getText();
	}

	/**
	 * The lab date when it is valid, else null.
	 */
	public String formatedLabDate() {
		String labDate = labDateTextField.getText();
		// Callers get null for a date that fails CheckDate, so they must test for null before
		// using the result.
		return CheckDate.checkDate(labDate) ? labDate : null;
	}

	/**
	 * The current date and time as the clock shows them.
	 */
	public String formatedDate() {
		return dateTextField.getText();
	}
}
