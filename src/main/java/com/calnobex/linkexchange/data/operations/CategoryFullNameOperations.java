/*
 * Supplies the value editor for string filter conditions on a category's full name. Equality and
 * inequality conditions get a category-specific editor built from the application controller, and
 * every other operation falls back to the inherited string editor. On the fallback path it can
 * also reset the static int array held by StatusDescriptionOperations, depending on whether the
 * template string key marker has been set.
 */
package com.calnobex.linkexchange.data.operations;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.StringOperations;
import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.linkexchange.modules.categories.gui.CategoryFullNameValueFieldEditComponent;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public class CategoryFullNameOperations extends StringOperations {
   /**
    * Shared instance for callers that need these operations without building their own.
    */
   public static final CategoryFullNameOperations OPERATIONS = new CategoryFullNameOperations();

   protected ValueFieldEditComponent getEditStringComponent(Operation<String> operation) {
      StatusDescriptionOperations.getValues();
      // Reference comparison against the inherited constants, so only those exact operation
      // instances reach the dedicated editor.
      if (operation != EQUALS_OPERATION && operation != NOT_EQUALS_OPERATION) {
         ValueFieldEditComponent component = super.getEditStringComponent(operation);
         // With no marker set, a fresh two-element array makes the next non-equality call in
         // StatusDescriptionOperations see non-null ids and set the marker to the empty string;
         // once the marker is set, this reset no longer runs.
         if (LinkAssistantTemplateStringKey.getMarker() == null) {
            StatusDescriptionOperations.setValues(new int[2]);
         }

         return component;
      }

      // Equality operations pick the category from a dedicated editor
      LinkAssistantApplicationController controller = (LinkAssistantApplicationController)ApplicationControllerImpl.getInstance();
      return new CategoryFullNameValueFieldEditComponent(controller);
   }
}
