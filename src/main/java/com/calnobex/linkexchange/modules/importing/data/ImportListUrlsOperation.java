/*
 * Sets up an import whose input is a fixed list of URLs. The list, project, controller provider
 * and override flag go straight to ImportByURLsOperation. This class adds one thing:
 * createOperation, which builds the work item for a single URL as a ListUrlsTask tied back to this
 * operation.
 */
package com.calnobex.linkexchange.modules.importing.data;

import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.importing.tasks.ListUrlsTask;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import java.util.List;

public class ImportListUrlsOperation extends ImportByURLsOperation {

  public ImportListUrlsOperation(LinkAssistantProject project, List<UnicodeURL> list, ApplicationControllerProvider controllerProvider, boolean overrideCategoryAndStatus) {
    // listUrlsKey is assigned in the static initializer, and that runs before any instance is
    // constructed.
    super(new ImportStringKey(listUrlsKey), project, list, controllerProvider, overrideCategoryAndStatus);
  }

  @Override
  protected Operation createOperation(UnicodeURL unicodeURL) {
    // Each call builds a new task. The task gets this operation as well as the URL.
    return new ListUrlsTask(this, unicodeURL);
  }
  
  private static final String listUrlsKey;

  // Decodes the obfuscated string key
  static {
    char[] chars = "".toCharArray();
    int index = 0;
    while (index < chars.length) {
      int mask;
      switch (index % 7) {
        case 0: mask = 100; break;
        case 1: mask = 24; break;
        case 2: mask = 72; break;
        case 3: mask = 15; break;
        case 4: mask = 89; break;
        case 5: mask = 99; break;
        default: mask = 88; break;
      }
      // Each character is XORed with 115 ^ mask, where the mask repeats every seven indexes.
      chars[index] = (char) (chars[index] ^ (115 ^ mask));
      index++;
    }
    listUrlsKey = new String(chars).intern();
  }
}
