package applet;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A PlainDocument that holds at most max characters; an insertion keeps only what fits.
 */
public class FixedSizePlainDocument extends PlainDocument {

	private static final long serialVersionUID = 1L;

	private int max;

	public FixedSizePlainDocument(int max) {
		this.max = max;
	}

	public void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException {
		if (str == null)
			return;
		int room = max - getLength();
		if (room <= 0)
			return;
		if (str.length() > room)
			str = str.substring(0, room);
		super.insertString(offset, str, attributes);
	}
}
