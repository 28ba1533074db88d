/*
 * Drives the top bar of the prospect research view: hovering the search button opens a
 * search-methods dialog, and the switch-view button toggles the prospects pane between feed and
 * table modes. switchView and refreshData both keep the switch button's label key in step with the
 * mode, the first from the pane's answer and the second from the persisted workspace setting.
 * While the dialog is open, a toolkit-wide mouse listener closes it on presses that don't land in
 * a FocusableComponent or a tray control. The searchDialogOpen flag is set when the dialog is
 * shown and cleared by its close callback, which keeps a second dialog from opening.
 */
package com.calnobex.linkexchange.modules.prospecting.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.stat.StatisticManager;
import com.calnobex.commons.application.modules.stat.data.StatButtonType;
import com.calnobex.commons.application.tray.Java6TrayHandler;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.errorproof.ErrorProofMouseAdapter;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.data.service.ProspectingWorkspaceService;
import com.calnobex.linkexchange.modules.prospecting.table.extended.FindProspectsPaneController;
import com.calnobex.linkexchange.modules.prospecting.view.FindProspectsResearchTopPanelView;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

public class FindProspectsResearchTopPanelController extends PanelController {

  private FindProspectsResearchTopPanelView view;
  /**
   * True from the moment the dialog is shown until its close callback runs; it keeps dialogs from
   * stacking.
   */
  private boolean searchDialogOpen;

  @Override
  protected LocalizedPanel createView() {
    view = new FindProspectsResearchTopPanelView();
    // The dialog opens on mouse entry, not on click, so hovering over the button is enough to show
    // it.
    view.getSearchButton().addMouseListener(new ErrorProofMouseAdapter() {
      @Override
      protected void mouseEnteredProofed(MouseEvent e) {
        showSearchMethodsDialog();
      }
    });
    view.getSwitchViewButton().addActionListener(ErrorProofActionListener.newInstance(this::switchView));
    return view;
  }

  public boolean switchView() {
    // The pane performs the toggle and reports the new mode. True means feed mode, and that value
    // picks both the label key and which statistic event is recorded.
    boolean feedMode = getNotNullProvider(FindProspectsPaneController.class).switchView();
    view.setSwitchViewStringKey(feedMode);

    StatisticManager statistic = ((ApplicationControllerImpl) getApplicationController()).getStatisticManager();
    if (feedMode) {
      statistic.addButtonClickedEvent(StatButtonType.FEED_VIEW);
    } else {
      statistic.addButtonClickedEvent(StatButtonType.TABLE_VIEW);
    }
    return feedMode;
  }

  public void showSearchMethodsDialog() {
    showSearchMethodsDialog(false);
  }

  public void showSearchMethodsDialog(boolean callLater) {
    // The test runs at call time. With callLater, the dialog itself is built on a later pass of
    // the event loop.
    if(!searchDialogOpen && !getApplicationController().hasModalDialogs()) {
        Runnable runnable = () -> {
          SearchMethodsDialogController dialog = createDialog(SearchMethodsDialogController.class);
          AWTEventListener eventListener = createCloseListener(dialog);

          // Registered before show so that presses are watched from the start. The close callback
          // below removes it; the toolkit otherwise keeps a listener until it is removed.
          Toolkit.getDefaultToolkit().addAWTEventListener(eventListener, AWTEvent.MOUSE_EVENT_MASK);

          searchDialogOpen = true;
          dialog.show(view, () -> {
            searchDialogOpen = false;
            Toolkit.getDefaultToolkit().removeAWTEventListener(eventListener);
          });

        };

        if(callLater) {
          SwingUtilities.invokeLater(runnable);
        } else {
          runnable.run();
        }
    }
  }

  private AWTEventListener createCloseListener(SearchMethodsDialogController dialog) {
    // Only MOUSE_PRESSED closes the dialog; releases, clicks and moves are ignored. Presses on the
    // tray icon, on the tray's show or exit menu items, or inside a FocusableComponent also leave
    // it open.
    return e -> {
      if(e.getID() == MouseEvent.MOUSE_PRESSED) {
        Object source = e.getSource();
        if(source instanceof TrayIcon) {
          return;
        }
        if(source instanceof JMenuItem) {
          String name = ((JMenuItem) source).getName();
          if(Java6TrayHandler.SHOW_MENU_ITEM.equals(name) || Java6TrayHandler.EXIT_MENU_ITEM.equals(name)) {
            return;
          }
        }
        if(source instanceof Container) {
          Container component = (Container) source;
          // Walks from the pressed component up through its parent chain to the top, so a press
          // anywhere inside a FocusableComponent container keeps the dialog open.
          do {
            if(component instanceof FocusableComponent) {
              return;
            }

            component = component.getParent();
          } while (component != null );
        }
        // Reached only when no exemption above returned early.
        dialog.close();
      }
    };
  }

  @Override
  protected void initController() throws Exception {

  }

  @Override
  protected void refreshData() throws Exception {
    // Reads the persisted mode rather than asking the pane, so the label reflects the stored
    // workspace setting on every refresh.
    boolean feedMode = workspaceService().isFeedMode();
    view.setSwitchViewStringKey(feedMode);

  }

  private ProspectingWorkspaceService workspaceService() {
    // The cast requires the provider's project service to be a LinkAssistantProjectService; any
    // other type throws ClassCastException.
    LinkAssistantProjectService assistantProjectService = (LinkAssistantProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    return assistantProjectService.getProspectingService().getWorkspaceService();
  }
}
