/*
 * Layout item that holds a ChooseSubmissionFromPanelView, whose checkable combo box lists
 * autocomplete submission forms. Package-private methods let other controllers in this package
 * read and set which forms are checked. Both methods depend on createLayoutItem having run first,
 * since they use the view field it assigns.
 */
package com.calnobex.linkexchange.modules.prospects.controllers.research;

import com.calnobex.commons.mvc.controllers.LayoutItemControllerImpl;
import com.calnobex.linkexchange.modules.browser.util.autocomplete.AutoCompleteFormDescription;
import com.calnobex.linkexchange.modules.prospects.views.research.ChooseSubmissionFromPanelView;

import java.util.List;
import java.util.stream.Collectors;

public class ChooseSubmissionFromLayoutItemController extends LayoutItemControllerImpl<ChooseSubmissionFromPanelView> {
   private ChooseSubmissionFromPanelView view;

   protected ChooseSubmissionFromPanelView createLayoutItem() {
      this.view = new ChooseSubmissionFromPanelView();
      return this.view;
   }

   protected void initController() {
   }

   protected void refreshData() {
   }

   List<AutoCompleteFormDescription> getCheckedForms() {
      // Each checked item is cast to AutoCompleteFormDescription, so a combo entry of any other
      // type throws ClassCastException here. The raw List cast adapts the collected stream to the
      // declared return type.
      return (List)this.view.getSubmissionFormsComboBox().getCheckedItems().stream().map((item) -> {
         return (AutoCompleteFormDescription)item;
      }).collect(Collectors.toList());
   }

   void setCheckedForms(List<AutoCompleteFormDescription> forms) {
      this.view.getSubmissionFormsComboBox().setCheckStatus(true, forms, true);
   }
}
