/*
 * Layin panel for choosing which auto-complete submission forms apply; the choices are kept as
 * checked items of a combo box in the view. The getter and setter convert between those checked
 * items and AutoCompleteFormDescription lists. Both use the view, so createLayinView must have run
 * first.
 */
package com.calnobex.linkexchange.controllers.research;

import com.calnobex.commons.mvc.controllers.LayinController;
import com.calnobex.commons.mvc.views.LayinView;
import com.calnobex.linkexchange.util.autocomplete.AutoCompleteFormDescription;
import com.calnobex.linkexchange.views.research.ChooseSubmissionFromPanelView;
import com.google.common.collect.Lists;

import java.util.List;

public class ChooseSubmissionFromPanelController extends LayinController {
   private ChooseSubmissionFromPanelView view;

   protected LayinView createLayinView() {
      this.view = new ChooseSubmissionFromPanelView();
      return this.view;
   }

   protected void initController() {
   }

   protected void refreshData() {
   }

   public List<AutoCompleteFormDescription> getAutoCompleteFormDescription() {
      // Lists.transform returns a lazy view: each element is converted by
      // CheckedItemToFormDescriptionFunction when it is read, not copied up front.
      return Lists.transform(this.view.getSubmissionFormsComboBox().getCheckedItems(), new CheckedItemToFormDescriptionFunction(this));
   }

   public void setAutoCompleteFormDescription(List<AutoCompleteFormDescription> formDescriptions) {
      // Marks the given descriptions as checked in the combo box.
      this.view.getSubmissionFormsComboBox().setCheckStatus(true, formDescriptions, true);
   }
}
