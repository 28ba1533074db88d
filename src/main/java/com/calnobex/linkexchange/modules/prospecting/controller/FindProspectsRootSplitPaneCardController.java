/*
 * Hosts the prospects split pane with a contact card in the right/bottom slot and acts as the hub
 * for prospect selection events. The selected prospect is held here and broadcast to registered
 * ProspectListeners when it changes. Contact panel visibility and the left/right divider
 * proportion are persisted through the prospecting workspace service. refreshData restores both
 * from the workspace and binds the divider so its position is written back, and released undoes
 * that binding.
 */
package com.calnobex.linkexchange.modules.prospecting.controller;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.application.util.SplitPaneDividerLocationBinder;
import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.bind.BinderHolder;
import com.calnobex.commons.mvc.controllers.SplitPaneCardController;
import com.calnobex.commons.mvc.views.SplitPaneView;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.data.service.ProspectingWorkspaceService;
import com.calnobex.linkexchange.modules.prospecting.ProspectEventHandler;
import com.calnobex.linkexchange.modules.prospecting.ProspectListener;
import com.calnobex.linkexchange.modules.prospecting.table.TableProspect;
import com.calnobex.linkexchange.modules.prospecting.view.LittleSplitPaneUI;

import java.util.Arrays;

import javax.swing.event.EventListenerList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FindProspectsRootSplitPaneCardController
        extends SplitPaneCardController<ProspectsSplitPaneController, ProspectsContactCardController>
        implements ProspectEventHandler {

  /**
   * Holds the divider binder created in refreshData so that released() can unbind it.
   */
  private final BinderHolder binderHolder = new BinderHolder.SimpleBinderHolder();
  private final EventListenerList listenerList = new EventListenerList();
  /**
   * Last value passed to fireProspectSelectionChanged, which may be null.
   */
  private UnicodeURL currentProspect;

  public FindProspectsRootSplitPaneCardController() {
    super(1, 0.75, ProspectsSplitPaneCardController.class, ProspectsContactPanelCardController.class);
  }

  @Override
  protected void refreshData() throws Exception {
    ProspectingWorkspaceService workspaceService = workspaceService();
    showRightBottom(workspaceService.isContactPanelVisible());
    getSplitPaneView().setProportionalLocation(workspaceService.getProportionBetweenLeftRight());
    // Each refresh builds a binder whose storeProportional writes the divider's proportional
    // location back to the workspace service.
    new SplitPaneDividerLocationBinder(binderHolder, getSplitPaneView()) {
      @Override
      protected void storeProportional(double location) {
        workspaceService().setProportionBetweenLeftRight(location);
      }
    };
  }

  @Override
  protected void released() {
    Binder.unbind(binderHolder);
  }

  @Override
  protected void viewCreated(SplitPaneView splitPane) {
    splitPane.setUI(new LittleSplitPaneUI());
    splitPane.postInitUI();
  }



  @Override
  public void addProspectSelectionListener(@NotNull ProspectListener listener) {
    listenerList.add(ProspectListener.class, listener);
  }

  @Override
  public void removeProspectSelectionListener(@NotNull ProspectListener listener) {
    listenerList.remove(ProspectListener.class, listener);
  }

  @Override
  public void fireProspectSelectionChanged(@Nullable UnicodeURL selectedProspect) {
    // Compares references, so listeners are told only when a different object arrives; passing the
    // same instance again does nothing.
    if(currentProspect != selectedProspect) {
      currentProspect = selectedProspect;
      Arrays.stream(listenerList.getListeners(ProspectListener.class)).forEach(listener -> listener.selectionChanged(selectedProspect));
    }
  }

  @Nullable
  @Override
  public UnicodeURL getCurrentSelectedProspect() {
    return currentProspect;
  }

  @Override
  public void showContactPanel(boolean visible) {
    // Persists only on an actual change, but showRightBottom runs either way so the view matches
    // the request.
    if(isRightBottomVisible() != visible) {
      setContactPanelVisible2(visible);
    }
    showRightBottom(visible);
  }


  @Override
  public void showHidePanel(UnicodeURL url) {

    // Picking a prospect other than the current one always shows the panel. Picking the current
    // one again toggles the panel, for example from visible to hidden, and stores the new state.
    if(currentProspect != url) {
      showContactPanel(true);
    } else {
      boolean visible = !isRightBottomVisible();
      setContactPanelVisible2(visible);
      showRightBottom(visible);
    }

  }



  @Override
  public void collectContactData() {
    // Skipped when the panel is hidden or has no content controller, so no contact data is
    // collected in those cases.
    if(isRightBottomVisible() && getRightBottomContentController()!= null) {
      getRightBottomContentController().collectContactData();
    }
  }


  private ProspectingWorkspaceService workspaceService() {
    LinkAssistantProjectService assistantProjectService = (LinkAssistantProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    return assistantProjectService.getProspectingService().getWorkspaceService();
  }

  private void setContactPanelVisible2(boolean visible) {
    workspaceService().setContactPanelVisible(visible);
  }

  public TableProspect getFirstVisibleRow() {
    // Both this method and scrollToRow delegate to the table controller nested inside the left/top
    // split pane.
    return getLeftTopContentController().getLeftTopController().getFirstVisibleRow();
  }

  public void scrollToRow(TableProspect tableProspect) {
    getLeftTopContentController().getLeftTopController().scrollToRow(tableProspect);
  }
}
