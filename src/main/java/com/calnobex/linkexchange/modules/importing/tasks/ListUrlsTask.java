/*
 * Wraps a single URL in a concurrent operation that, when run, hands that URL to the list-import
 * operation, so each listed URL is added as its own task.
 */
package com.calnobex.linkexchange.modules.importing.tasks;

import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.modules.importing.data.ImportListUrlsOperation;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

public class ListUrlsTask extends IndeterminateOperation {
	
	private ImportListUrlsOperation operation;
	private UnicodeURL url;

	public ListUrlsTask(ImportListUrlsOperation operation, UnicodeURL url) {
		super(new ImportStringKey(messageKey));
		this.operation = operation;
		this.url = url;
	}

	@Override
	protected void execute() throws InterruptedException {
		// The URL goes to the operation as given, with no check or filtering in this task.
		operation.addURL(url);
	}

	private static final String messageKey;

    // decodes the packed message key
    static {
        char[] chars = "".toCharArray();
        int[] mask = {37, 79, 96, 16, 50, 82, 51};
        for (int index = 0; index < chars.length; index++) {
            chars[index] ^= 98 ^ mask[index % 7];
        }
        messageKey = new String(chars).intern();
    }
}
