/*
 * Shows a text field with a clickable status icon painted in its right border, and keeps that icon
 * in step with the text and a lock flag. Every document change runs updateIcon, which picks the
 * error icon when the text is not a valid HTTP address and otherwise the locked or unlocked icon.
 * setCurrentIcon applies that choice, sets whether the field is editable and repaints. A single
 * left click on the icon toggles the lock unless the error icon is showing, and setLock drives the
 * same path from code.
 */
package com.calnobex.linkexchange.modules.partners.views;

import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.StringURLUtil;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.MouseInputAdapter;

public class LockField extends LocalizedTextField {
	// icon names are stored encoded; index 0 is the locked icon, 1 the error icon, 2 the unlocked icon
	private static final String[] iconNames = decodeIconNames("", 19);

	private static final ImageIcon errorIcon = ImageFactory.createImageIcon(iconNames[1]);
	private static final ImageIcon lockedIcon = ImageFactory.createImageIcon(iconNames[0]);
	private static final ImageIcon unlockedIcon = ImageFactory.createImageIcon(iconNames[2]);

	/**
	 * Compared by reference against the three shared icons; both painting and click handling read
	 * it.
	 */
	private ImageIcon currentIcon;

	private static final int iconSize = ScalingUtil.int_SC(16);
	private static final int iconMargin = ScalingUtil.int_SC(10);
	private boolean locked;

	public LockField(StringKey tooltip, String columnName) {
		super(tooltip, columnName);

		// The icon border sits inside the field's own border and adds a right inset of iconSize
		// plus iconMargin, so typed text stops short of the icon.
		setBorder(new CompoundBorder(getBorder(), new IconBorder(iconSize)));

		IconMouseHandler handler = new IconMouseHandler();
		addMouseListener(handler);
		addMouseMotionListener(handler);

		TextChangeListener textChangeListener = new TextChangeListener();
		getDocument().addDocumentListener(textChangeListener);

		// currentIcon starts null, so this call always takes effect, clearing locked and leaving
		// the field editable.
		setCurrentIcon(unlockedIcon);
	}

	// each chunk after the first is preceded by a char holding its length
	private static String[] decodeIconNames(String encoded, int firstLength) {
		// Holds at most three names; a fourth chunk would make the store into names throw.
		String[] names = new String[3];
		int count = 0;
		int chunkLength = firstLength;
		// Starts at -1 because each pass first steps over one char: nothing on the first pass (-1
		// to 0), and the length char on later passes.
		int offset = -1;
		while (true) {
			offset++;
			// A chunk that would run past the end yields an empty name instead of throwing.
			char[] chars = (offset + chunkLength <= encoded.length() ? encoded.substring(offset, offset + chunkLength) : "").toCharArray();
			for (int j = 0; j < chars.length; j++) {
				// The key depends only on the char's position within its chunk and repeats every
				// seven chars, so position 8 uses the same key as position 1.
				chars[j] = (char) (chars[j] ^ (17 ^ decodeMask(j)));
			}
			names[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset >= encoded.length()) {
				return names;
			}
			// offset now points at the length char, and the next pass's increment moves past it
			// before reading.
			chunkLength = encoded.charAt(offset);
		}
	}

	private static int decodeMask(int index) {
		switch (index % 7) {
			case 0:
				return 114;
			case 1:
				return 84;
			case 2:
				return 97;
			case 3:
				return 122;
			case 4:
				return 3;
			case 5:
				return 68;
			default:
				return 13;
		}
	}

	private void updateIcon() {
		// The error state wins over the lock flag; locked is left unchanged, so the previous lock
		// state returns once the address becomes valid.
		if (hasInvalidAddress()){
			setCurrentIcon(errorIcon);
			return;
		}

		setCurrentIcon(locked ? lockedIcon : unlockedIcon);
	}

	private boolean hasInvalidAddress() {
		return !StringURLUtil.isValideHttpAddress(this.getText());
	}

	private void setCurrentIcon(ImageIcon icon) {
		// Calls with the icon already shown are ignored, so repeated updates do not repaint.
		if (currentIcon != icon){
			currentIcon = icon;

			// Only the lock icons change locked; while the error icon shows, the field stays
			// editable so the address can be corrected.
			if (currentIcon == lockedIcon || currentIcon == unlockedIcon){
				locked = (currentIcon == lockedIcon);
				setEditable(!locked);
			} else {
				setEditable(true);
			}
			// Needed because IconBorder paints whatever currentIcon holds at paint time.
			repaint();
		}

	}

	class IconMouseHandler extends MouseInputAdapter {
		private boolean isOverIcon(MouseEvent e) {
			Point p = e.getPoint();
			// Example at scale 1 with width 200: x strictly between 174 and 190, y strictly
			// between 1 and 16.
			return (getWidth() - (iconSize + iconMargin) < p.x && p.x < getWidth() - iconMargin
					&& p.y > ScalingUtil.int_SC(1) && p.y < iconSize);
		}

		public void mouseClicked(MouseEvent e) {
			// Ignored while the error icon shows, so a click cannot lock an invalid address.
			if (currentIcon != errorIcon && e.getClickCount() == 1 && SwingUtilities.isLeftMouseButton(e) && isOverIcon(e)){
				setCurrentIcon(currentIcon == unlockedIcon ? lockedIcon : unlockedIcon);
			}
		}

		public void mouseMoved(MouseEvent e) {
			// The hand cursor appears over the icon area even in the error state, where clicks do
			// nothing.
			if (isOverIcon(e)) {
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			} else {
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}
	}

	class IconBorder extends EmptyBorder {
		private int size;

		IconBorder(int size) {
			super(0, 0, 0, size + iconMargin);
			
			this.size = size;
		}

		public void paintBorder(Component c, Graphics g, int xLoc, int yLoc, int width, int height) {
			Graphics2D g2 = (Graphics2D) g;

			// Places the icon size pixels before the given width, ignoring xLoc; vertically it is
			// centred in the height less one scaled pixel.
			int x = width - size;
			int y = yLoc + (height - ScalingUtil.int_SC(1) - size) / 2;
			
			g2.drawImage(currentIcon.getImage(), x, y, currentIcon.getIconWidth(), currentIcon.getIconHeight(), c);
		}
	}

	class TextChangeListener implements DocumentListener {
		/**
		 * Each kind of document change, attribute-only changes included, re-evaluates the icon.
		 */
		public void insertUpdate(DocumentEvent e) {
			updateIcon();
		}

		public void removeUpdate(DocumentEvent e) {
			updateIcon();
		}

		public void changedUpdate(DocumentEvent e) {
			updateIcon();
		}
	}

	public boolean isLock() {
		return locked;
	}
	
	/**
	 * Stores the flag first so updateIcon picks the matching icon; if the text is invalid the
	 * error icon stays and the flag waits until the address becomes valid.
	 */
	public void setLock(boolean lock) {
		this.locked = lock;
		updateIcon();
	}
}
