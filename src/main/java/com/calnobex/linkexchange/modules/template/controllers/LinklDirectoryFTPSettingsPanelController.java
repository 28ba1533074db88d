/*
 * Supplies FTP settings for the link directory by passing two template string keys to the base FTP
 * settings controller and painting its panel white. When the class loads, the keys are unpacked
 * from one packed string into a two-slot array. The first chunk has a fixed length of 31, and each
 * later chunk is preceded by a character whose code is that chunk's length.
 */
package com.calnobex.linkexchange.modules.template.controllers;

import com.calnobex.commons.application.modules.io.ftp.controllers.FTPSettingsPanelController;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.awt.Color;

public class LinklDirectoryFTPSettingsPanelController extends FTPSettingsPanelController {

	
	public LinklDirectoryFTPSettingsPanelController() {
		// Element 1 goes first and element 0 second; both come from the static array filled when
		// the class loaded.
		super(new LinkAssistantTemplateStringKey(templateKeys[1]), 
        		new LinkAssistantTemplateStringKey(templateKeys[0]));
	}
    
    @Override
    public LocalizedPanel createView() {
    	LocalizedPanel panel = super.createView();
    	// Applied after the base class builds the panel, overriding its background.
    	panel.setBackground(Color.WHITE);
    	return panel;
    }
    
    private static final String[] templateKeys;

    static {
    	// The keys are packed one after another; each further chunk is preceded by its length.
    	String[] keys = new String[2];
    	int index = 0;
    	String packed = "";
    	int length = packed.length();
    	// Only the first chunk's length is fixed; each later one is read from the packed data.
    	int chunkLength = 31;
    	// Starts at -1 so the increment at the top of the loop makes the first chunk begin at 0.
    	int offset = -1;
    	// Decoding runs only for a non-empty packed string.
    	while (!packed.isEmpty()) {
    		offset++;
    		// The array has two slots, so the packed data must hold at most two chunks.
    		keys[index++] = decode(packed.substring(offset, offset + chunkLength));
    		// After a chunk, offset points at the next length character, which the next increment
    		// steps past; e.g. the first chunk covers 0 to 30, its length is read at 31, and the
    		// second chunk starts at 32.
    		if ((offset += chunkLength) >= length) {
    			break;
    		}
    		chunkLength = packed.charAt(offset);
    	}
    	templateKeys = keys;
    }

    // Decodes an obfuscated resource key.
    private static String decode(String encoded) {
    	// The do-while runs the body before testing, so the input must have at least one
    	// character. Each character is XORed with (110 ^ mask); for example, position 3 gives mask
    	// 127, and 110 ^ 127 = 17.
    	char[] chars = encoded.toCharArray();
    	int i = 0;
    	do {
    		int mask;
    		switch (i % 7) {
    		case 0:
    			mask = 33;
    			break;
    		case 1:
    			mask = 99;
    			break;
    		case 2:
    			mask = 19;
    			break;
    		case 3:
    			mask = 127;
    			break;
    		case 4:
    			mask = 31;
    			break;
    		case 5:
    			mask = 73;
    			break;
    		default:
    			mask = 68;
    			break;
    		}
    		chars[i] = (char) (chars[i] ^ (110 ^ mask));
    		i++;
    	} while (i < chars.length);
    	return new String(chars).intern();
    }
}
