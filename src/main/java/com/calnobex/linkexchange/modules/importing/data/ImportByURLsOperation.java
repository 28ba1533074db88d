/*
 * Splits one import into a sub-operation for each URL. Subclasses decide in createOperation what
 * each URL turns into. doImport builds those operations in list order and hands them over in one
 * addSubOperations call.
 */
package com.calnobex.linkexchange.modules.importing.data;

import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ImportByURLsOperation extends ImportByURLOperation {
   /**
    * Stored by reference, not copied, and getListURLs returns this same list, so a caller that
    * changes it changes what a later doImport processes.
    */
   private List<UnicodeURL> urls;

   protected ImportByURLsOperation(IStringKey name, LinkAssistantProject project, List<UnicodeURL> listURLs, ApplicationControllerProvider applicationControllerProvider, boolean export) {
      super(name, project, applicationControllerProvider, export);
      this.urls = listURLs;
   }

   protected void doImport() {
      // Sized to the URL count. An empty URL list hands over an empty batch, and a null list fails
      // here with a NullPointerException.
      List<Operation> operations = new ArrayList(this.urls.size());
      Iterator iterator = this.urls.iterator();

      while(iterator.hasNext()) {
         UnicodeURL url = (UnicodeURL)iterator.next();
         operations.add(this.createOperation(url));
      }

      this.addSubOperations(operations);
   }

   protected abstract Operation createOperation(UnicodeURL url);

   public List<UnicodeURL> getListURLs() {
      return this.urls;
   }
}
