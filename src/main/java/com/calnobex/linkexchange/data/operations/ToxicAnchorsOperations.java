package com.calnobex.linkexchange.data.operations;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.Operations;
import com.calnobex.commons.application.data.operations.operation.gui.UXComboBoxValueFieldEditComponent;
import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.data.field.types.BooleanType;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.linkexchange.data.ToxicAnchors;
import com.calnobex.linkexchange.modules.partners.util.PartnersStringKey;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.awt.Component;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class ToxicAnchorsOperations extends Operations<ToxicAnchors> {

	private static class CellRenderer extends DefaultListCellRenderer {

		private static final String[] LABEL_KEYS;

		// string table, decoded at class load
		static {
			String[] decoded = new String[2];
			int count = 0;
			String data = "";
			int dataLength = data.length();
			char chunkLength = '?';
			int start = -1;
			while (!data.isEmpty()) {
				start++;
				char[] chars = data.substring(start, start + chunkLength).toCharArray();
				int index = 0;
				while (index < chars.length) {
					int mask;
					switch (index % 7) {
						case 0:
							mask = 5;
							break;
						case 1:
							mask = 9;
							break;
						case 2:
							mask = 75;
							break;
						case 3:
							mask = 118;
							break;
						case 4:
							mask = 16;
							break;
						case 5:
							mask = 100;
							break;
						default:
							mask = 94;
							break;
					}
					chars[index] = (char) (chars[index] ^ (80 ^ mask));
					index++;
				}
				decoded[count++] = new String(chars).intern();
				start += chunkLength;
				if (start >= dataLength) {
					break;
				}
				chunkLength = data.charAt(start);
			}
			LABEL_KEYS = decoded;
		}

		private final CachedLocalizedStringKey trueLabel = new CachedLocalizedStringKey(new PartnersStringKey(LABEL_KEYS[1]));
		private final CachedLocalizedStringKey falseLabel = new CachedLocalizedStringKey(new PartnersStringKey(LABEL_KEYS[0]));

		@Override
		public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
													  boolean cellHasFocus) {
			if (value != null) {
				value = ((Boolean)value).booleanValue() ? trueLabel.getString() : falseLabel.getString();
			}

			return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		}
	}
	private static class AnchorsEmptyOperation extends Operation<ToxicAnchors> {

		private static final String[] NAMES;

		// string table, decoded at class load
		static {
			String[] decoded = new String[2];
			int count = 0;
			String data = "";
			int dataLength = data.length();
			char chunkLength = '\u0006';
			int start = -1;
			while (!data.isEmpty()) {
				start++;
				char[] chars = data.substring(start, start + chunkLength).toCharArray();
				int index = 0;
				while (index < chars.length) {
					int mask;
					switch (index % 7) {
						case 0:
							mask = 119;
							break;
						case 1:
							mask = 79;
							break;
						case 2:
							mask = 122;
							break;
						case 3:
							mask = 60;
							break;
						case 4:
							mask = 107;
							break;
						case 5:
							mask = 127;
							break;
						default:
							mask = 71;
							break;
					}
					chars[index] = (char) (chars[index] ^ (68 ^ mask));
					index++;
				}
				decoded[count++] = new String(chars).intern();
				start += chunkLength;
				if (start >= dataLength) {
					break;
				}
				chunkLength = data.charAt(start);
			}
			NAMES = decoded;
		}

		private AnchorsEmptyOperation() {
			super(NAMES[0], new CommonsStringKey(NAMES[1]));
		}

		@Override
		public boolean accept(ElementalType<ToxicAnchors> type, ToxicAnchors value, String data) {
			boolean expectNonEmpty = BooleanType.TYPE.deserialize(data);
			return expectNonEmpty ? (value != null && !value.isEmpty()) : (value == null || value.isEmpty());
		}

		public ValueFieldEditComponent getEditComponent() {
			int state = ToxicAnchorsOperations.getState();
			ValueFieldEditComponent component = new UXComboBoxValueFieldEditComponent(
					(ElementalType) BooleanType.TYPE,
					new CellRenderer(),
					Arrays.asList(Boolean.FALSE, Boolean.TRUE),
					Boolean.FALSE);
			if (state != 0) {
				LinkAssistantStringKey.setKeys(new LinkAssistantStringKey[2]);
			}
			return component;
		}
	}

	private ToxicAnchorsOperations() {}

	public final static ToxicAnchorsOperations OPERATIONS = new ToxicAnchorsOperations();

	private final static Operation<ToxicAnchors> emptyOperation = new AnchorsEmptyOperation();
	
	@Override
	public List<Operation<ToxicAnchors>> getAvailableOperations() {
		return Collections.singletonList(emptyOperation);
	}
	
	/**
	 * Used to disable quick filter
	 */
	public final boolean isQuickFilterAvailable() {
		return false;
	}

	private static int state = 0;

	public static void setState(int state) {
		ToxicAnchorsOperations.state = state;
	}

	public static int getState() {
		return state;
	}

	public static int getStateOffset() {
		if (ToxicAnchorsOperations.getState() == 0) {
			return 24;
		}
		return 0;
	}
}
