/*
 * Supplies the value editor for string filter conditions on a status description, and holds a
 * static int array that other classes read and replace through setValues and getValues. Equality
 * and inequality get a status-specific editor built from the application controller, and other
 * operations get the inherited string editor. On that fallback path, a non-null array at call time
 * causes the template string key marker to be set to the empty string. The array starts null from
 * the static initializer, and CategoryFullNameOperations can replace it with a new two-element
 * array.
 */
package com.calnobex.linkexchange.data.operations;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.StringOperations;
import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.status.gui.StatusDescriptionValueFieldEditComponent;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public class StatusDescriptionOperations extends StringOperations {
   public static final StatusDescriptionOperations OPERATIONS = new StatusDescriptionOperations();
   /**
    * Null until set, and the setter and getter pass the same array reference, so every holder
    * shares one instance.
    */
   private static int[] values;

   static {
      setValues((int[])null);
   }

   protected ValueFieldEditComponent getEditStringComponent(Operation<String> operation) {
      // Read once at the start, so the marker decision uses the array as it was before the
      // inherited editor was built.
      int[] ids = getValues();
      // Fetched and cast on every call, including the non-equality path that does not use it, so a
      // controller of another type fails here for any operation.
      LinkAssistantApplicationController controller = (LinkAssistantApplicationController)ApplicationController.getInstance();
      if (operation != EQUALS_OPERATION && operation != NOT_EQUALS_OPERATION) {
         ValueFieldEditComponent component = super.getEditStringComponent(operation);
         // Example: after CategoryFullNameOperations stores new int[2], ids is non-null and the
         // marker is set, which stops that class from resetting the array again.
         if (ids != null) {
            LinkAssistantTemplateStringKey.setMarker("");
         }

         return component;
      }

      // Equality operations pick the status from a dedicated editor
      return new StatusDescriptionValueFieldEditComponent(controller);
   }

   public static void setValues(int[] values) {
      StatusDescriptionOperations.values = values;
   }

   public static int[] getValues() {
      return values;
   }
}
