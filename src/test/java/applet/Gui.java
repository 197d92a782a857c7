package applet;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import util.glib.Chart;

/**
 * Drives the program as a student would: starts it through main, presses its buttons, and
 * answers the modal dialogs that block the event thread from this one.
 */
class Gui {

	/** Starts the program through main and returns the Condenser of the new "Condensador" window. */
	static Condenser start() throws Exception {
		Set<Frame> before = new HashSet<Frame>(Arrays.asList(Frame.getFrames()));
		Condenser.main(new String[0]);
		edt(() -> {});
		// and once more, for the layout that the first window queued
		edt(() -> {});
		for (Frame frame : Frame.getFrames())
			if (!before.contains(frame) && "Condensador".equals(frame.getTitle()))
				return (Condenser) ((JFrame) frame).getContentPane();
		throw new AssertionError("no Condensador window");
	}

	static void closeAll() throws Exception {
		edt(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
		});
	}

	static void edt(Runnable job) throws Exception {
		SwingUtilities.invokeAndWait(job);
	}

	static <T> T onEdt(Callable<T> job) throws Exception {
		Object[] result = new Object[1];
		edt(() -> {
			try {
				result[0] = job.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		@SuppressWarnings("unchecked")
		T value = (T) result[0];
		return value;
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	/** Presses a button on the event thread and waits until the press is handled. */
	static void press(Object owner, String buttonField) throws Exception {
		AbstractButton button = field(owner, buttonField);
		edt(() -> button.doClick(0));
	}

	/** Presses without waiting, for a press that opens a modal dialog. */
	static void pressLater(AbstractButton button) {
		SwingUtilities.invokeLater(() -> button.doClick(0));
	}

	static <T extends Component> T find(Container container, Class<T> type, String text) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)
					&& (text == null || component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())))
				return type.cast(component);
			if (component instanceof Container) {
				T found = find((Container) component, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Waits for a showing dialog with this title, or holding a component of this type. */
	static JDialog waitForDialog(String title, Class<? extends Component> holding) throws Exception {
		for (int i = 0; i < 200; i++) {
			JDialog dialog = onEdt(() -> {
				for (Window window : Window.getWindows())
					if (window instanceof JDialog && window.isShowing()
							&& (title == null || title.equals(((JDialog) window).getTitle()))
							&& (holding == null || find((JDialog) window, holding, null) != null))
						return (JDialog) window;
				return null;
			});
			if (dialog != null)
				return dialog;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}

	static boolean dialogShowing(String title) throws Exception {
		return onEdt(() -> {
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle()))
					return true;
			return false;
		});
	}

	/** Waits for the message box with this title, closes it with the button and returns its message. */
	static String answer(String title, String button) throws Exception {
		JDialog dialog = waitForDialog(title, null);
		String message = onEdt(() -> {
			JOptionPane pane = find(dialog, JOptionPane.class, null);
			if (pane != null)
				return pane.getMessage().toString();
			return find(dialog, javax.swing.JLabel.class, null).getText();
		});
		AbstractButton close = onEdt(() -> find(dialog, AbstractButton.class, button));
		SwingUtilities.invokeLater(() -> close.doClick(0));
		for (int i = 0; i < 200 && dialog.isShowing(); i++)
			Thread.sleep(50);
		edt(() -> {});
		return message;
	}

	static Chart chart(Condenser condenser) throws Exception {
		return field(condenser, "chart");
	}

	/** Presses the mouse on the chart's canvas at x, y. */
	static void click(Condenser condenser, int x, int y) throws Exception {
		edt(() -> {
			try {
				JComponent canvas = chart(condenser).getWindow().getCanvas();
				canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, y, 1, false));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** The picture of the chart that saveAsPng writes, read back. */
	static BufferedImage picture(Condenser condenser) throws Exception {
		edt(() -> {});
		File file = File.createTempFile("chart", ".png");
		file.deleteOnExit();
		edt(() -> {
			try {
				chart(condenser).getWindow().saveAsPng(file);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return ImageIO.read(file);
	}
}
