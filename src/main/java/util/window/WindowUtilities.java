package util.window;

import javax.swing.UIManager;

public class WindowUtilities {

	/**
	 * Sets the system look and feel; a failure is printed and the default one stays.
	 */
	public static void setNativeLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			System.out.println("Error setting native LAF: " + e);
		}
	}
}
