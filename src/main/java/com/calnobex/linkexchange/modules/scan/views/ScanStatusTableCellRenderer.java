/*
 * Shows a ScanStatus table cell as a colored circle with a localized name.
 * getTableCellRendererComponent disables the label for NOT_YET_CHECKED and then delegates to the
 * superclass. formatValue gets the text from the nested StatusStrings cache. getColor maps a
 * status's severity onto one of three fixed colors. A static int array is set up once when the
 * class initializes.
 */
package com.calnobex.linkexchange.modules.scan.views;

import com.calnobex.commons.gui.renderer.FixedValueSingleColorQuadTableCellRenderer;
import com.calnobex.commons.gui.renderer.SingleColorCircleTableCellRenderer;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatusSeverity;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;

import java.awt.Color;
import java.awt.Component;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JTable;

public class ScanStatusTableCellRenderer extends SingleColorCircleTableCellRenderer {

	static {
		// The field declared further down has no initializer, so the three-element array set here
		// when the class initializes is kept.
		if (getCachedCodes() == null) {
			setCachedCodes(new int[3]);
		}
	}

	public ScanStatusTableCellRenderer() {
		super(4, 2);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// A null value passes this cast and is not equal to NOT_YET_CHECKED, so the label stays
		// enabled. A value of any other type throws ClassCastException.
		ScanStatus status = (ScanStatus) value;
		label.setEnabled(status != ScanStatus.NOT_YET_CHECKED);
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}

	protected String formatValue(Object value) {
		ScanStatus status = (ScanStatus) value;
		// An empty cell gets empty text instead of a lookup in the string cache.
		if (status == null) {
			return "";
		}
		return StatusStrings.getLocalizedName(status);
	}

	protected Color getColor(Object value) {
		// Unchecked statuses get a null color. Every other status is colored by its severity.
		if (value == ScanStatus.NOT_YET_CHECKED) {
			return null;
		} else {
			return getColor(((ScanStatus) value).getSeverity());
		}
	}

	public static Color getColor(ScanStatusSeverity severity) {
		// SEVERITY_HI gives BAD_COLOR and SEVERITY_MEDIUM gives NORMAL_COLOR. Any other severity,
		// null included, falls through to GOOD_COLOR.
		if (severity == ScanStatusSeverity.SEVERITY_HI) {
			return FixedValueSingleColorQuadTableCellRenderer.BAD_COLOR;
		}
		if (severity == ScanStatusSeverity.SEVERITY_MEDIUM) {
			return FixedValueSingleColorQuadTableCellRenderer.NORMAL_COLOR;
		} else {
			return FixedValueSingleColorQuadTableCellRenderer.GOOD_COLOR;
		}
	}

	public static void setCachedCodes(int[] cachedCodes) {
		ScanStatusTableCellRenderer.cachedCodes = cachedCodes;
	}

	public static int[] getCachedCodes() {
		return cachedCodes;
	}


	private static int[] cachedCodes;

	private final static class StatusStrings {
		private static String getLocalizedName(ScanStatus status) {
			// The key is parts[0] + lower-cased constant name + parts[1], so NOT_YET_CHECKED
			// contributes "not_yet_checked". Locale.ENGLISH keeps the lower-casing independent of
			// the default locale. The cache builds each localized key once per status.
			return cache.computeIfAbsent(status,s -> new CachedLocalizedStringKey(new CommonsStringKey(parts[0] + s.name().toLowerCase(Locale.ENGLISH) + parts[1]))).getString();
		}
		private static final Map<ScanStatus, CachedLocalizedStringKey> cache;
		static {
			cache = new EnumMap<>(ScanStatus.class);
		}
		private static final String[] parts;
		static {
			// decodes the string table: segments prefixed by their length
			String[] decoded = {"", ""};
			int count = 0;
			String encoded = "";
			int encodedLength = "".length();
			// The first segment's length comes from this initial char. Each later length is read
			// from the char that follows a segment.
			char segmentLength = '\u0010';
			int position = -1;
			while (true) {
				position++;
				// A segment that would run past the end of the text becomes an empty array instead
				// of throwing.
				char[] chars = position + segmentLength <= encodedLength ? encoded.substring(position, position + segmentLength).toCharArray() : new char[0];
				int k = 0;
				while (k < chars.length) {
					int mask;
					switch (k % 7) {
						case 0:
							mask = 23;
							break;
						case 1:
							mask = 57;
							break;
						case 2:
							mask = 72;
							break;
						case 3:
							mask = 1;
							break;
						case 4:
							mask = 111;
							break;
						case 5:
							mask = 98;
							break;
						default:
							mask = 20;
							break;
					}
					// Each char is XORed with 81 ^ mask, where mask cycles through seven values by
					// the char's index modulo 7.
					chars[k] = (char) (chars[k] ^ (81 ^ mask));
					k++;
				}
				// decoded has two slots, so at most two segments fit: parts[0] and parts[1].
				decoded[count++] = new String(chars).intern();
				// After the advance, position points at the next length char. The position++ at
				// the top of the loop then skips over that char.
				if ((position += segmentLength) < encodedLength) {
					segmentLength = encoded.charAt(position);
				} else {
					break;
				}
			}
			parts = decoded;
		}
	}
}
