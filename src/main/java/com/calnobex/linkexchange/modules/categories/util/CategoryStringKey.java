/*
 * Defines the localized string keys of the categories module. A static initializer builds key
 * names from encoded text, creates the BundleStorage they all share, and wraps four of the names
 * as CategoryStringKey constants.
 */
package com.calnobex.linkexchange.modules.categories.util;

import com.calnobex.commons.localization.stringkey.PartialApplicationStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.BundleStorage;

public class CategoryStringKey extends PartialApplicationStringKey {

	public CategoryStringKey(String key) {
		super(storage, key);
	}

	/**
	 * Must be set before any key is constructed, because the constructor hands it to the
	 * superclass; the static block assigns it ahead of the four constants.
	 */
	private static final StringKeyStorage storage;

	public static final StringKey

	DIALOG_CATEGORY_ADD_EMPTY_NAME_MESSAGE, MENU_EDIT_CATEGORY, LINK_PLACED_ON_LABEL, LINK_PLACED_ON;

	static {
		String[] strings = new String[5];
		int count = 0;
		setDecodeKeys(new int[4]);

		// each chunk is prefixed by its length, the first one's length is given separately
		String source = "";
		int length = source.length();
		int chunkLength = '!';
		// Starting at -1 lets the increment at the top of each pass step over the length prefix.
		// Each pass then takes chunkLength characters, moves past them, and reads the next prefix
		// character as the length of the following chunk.
		int index = -1;
		do {
			index++;
			// A chunk that would run past the end decodes as an empty string instead of throwing.
			// Every pass fills one slot, so the two sources together must yield at most five
			// chunks.
			strings[count++] = decode(index + chunkLength <= length ? source.substring(index, index + chunkLength) : "", 36);
			index += chunkLength;
			if (index < length) chunkLength = source.charAt(index);
		} while (index < length);

		source = "";
		length = source.length();
		chunkLength = '\n';
		index = -1;
		do {
			index++;
			strings[count++] = decode(index + chunkLength <= length ? source.substring(index, index + chunkLength) : "", 107);
			index += chunkLength;
			if (index < length) chunkLength = source.charAt(index);
		} while (index < length);

		storage = new BundleStorage(strings[3]);
		DIALOG_CATEGORY_ADD_EMPTY_NAME_MESSAGE = new CategoryStringKey(strings[2]);
		MENU_EDIT_CATEGORY = new CategoryStringKey(strings[1]);
		LINK_PLACED_ON_LABEL = new CategoryStringKey(strings[4]);
		LINK_PLACED_ON = new CategoryStringKey(strings[0]);
	}

	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// Each character is XORed with the key mixed with a value that repeats every seven
			// positions; because XOR undoes itself, the same call both encodes and decodes.
			chars[i] ^= (key ^ switch (i % 7) { case 0 -> 24; case 1 -> 111; case 2 -> 97; case 3 -> 28; case 4 -> 60; case 5 -> 58; default -> 77; });
		}
		return new String(chars).intern();
	}

	public static void setDecodeKeys(int[] decodeKeys) {
		CategoryStringKey.decodeKeys = decodeKeys;
	}

	public static int[] getDecodeKeys() {
		return decodeKeys;
	}


	private static int[] decodeKeys;
}
