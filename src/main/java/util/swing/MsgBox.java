/*
 * Shows a modal message with an OK button, plus a Cancelar button when okCancel is true, and
 * records in id which button closed it. The constructor makes the modal dialog visible, so it
 * blocks until a button hides the dialog; the caller reads id once new MsgBox returns.
 */
package util.swing;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal message box, shown by its constructor, which returns when it closes. id is true only when
 * OK closed it.
 */
public class MsgBox extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * id stays false when the window is closed from its frame rather than with a button.
	 */
	public boolean id = false;

	public MsgBox(Frame owner, String title, String message, boolean okCancel) {
		super(owner, title, true);
		getContentPane().setLayout(new BorderLayout());
		JLabel messageLabel = new JLabel(message);
		messageLabel.setBorder(BorderFactory.createEmptyBorder(15, 15, 10, 15));
		getContentPane().add(messageLabel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout());
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				id = true;
				setVisible(false);
			}
		});
		buttonPanel.add(okButton);
		if (okCancel) {
			JButton cancelButton = new JButton("Cancelar");
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					id = false;
					setVisible(false);
				}
			});
			buttonPanel.add(cancelButton);
		}
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		pack();
		setLocationRelativeTo(null);
		// This call comes last because a modal setVisible blocks here, and anything after it would
		// run only once the box closes.
		setVisible(true);
	}
}
