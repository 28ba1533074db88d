package com.calnobex.commons.application.controllers.viewsets;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.operations.OperationsFactory;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.modules.datagroup.data.EntitiesGroup;
import com.calnobex.commons.application.modules.datagroup.provider.EntitiesProvider;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.util.List;

/**
 * A panel around a customizable table that follows workspaces: {@link #workspace} is the one the table
 * shows; the filter and workspace layout items change it. An update of data groups opened from it covers its
 * selected records or all in its table.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class WorkspacesPanelController extends PanelController implements CustomizableTableInfoProvider, EntitiesProvider {

    protected Workspace workspace;
    private OperationsFactory operationsFactory;

    protected abstract LocalizedPanel createPanelView();

    public abstract CustomizableTable getTable();

    public abstract List<?> getSelectedRecords();

    public abstract List<?> getAllInTable();

    @Override
    public List getEntities(EntitiesGroup group) {
        return group == EntitiesGroup.SELECTED ? getSelectedRecords() : getAllInTable();
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = createPanelView();
        CustomizableTable table = getTable();
        workspace = table.getWorkspace();
        table.addPropertyChangeListener("workspace", e -> workspace = (Workspace) e.getNewValue());
        OperationsFactory operationsFactory = getOperationsFactory();
        if (operationsFactory != null) {
            table.setConditionTester(new OperationConditionTester(table, operationsFactory));
        }
        return panel;
    }

    /** The filter operations of the value types: the application's (with the types it registered), else those every application has. */
    OperationsFactory getOperationsFactory() {
        if (operationsFactory == null) {
            operationsFactory = getApplicationController() instanceof ApplicationControllerImpl
                    ? ((ApplicationControllerImpl) getApplicationController()).getOperationsFactory() : new OperationsFactory();
        }
        return operationsFactory;
    }

    public CustomizableTable getCustomizableTable() {
        return getTable();
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    /** This controller when it is one, else the nearest provider above. */
    public <T> T getThisProvider(Class<T> providerClass) {
        return providerClass.isInstance(this) ? providerClass.cast(this) : getProvider(providerClass);
    }
}
