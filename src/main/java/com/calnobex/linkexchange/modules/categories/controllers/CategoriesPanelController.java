package com.calnobex.linkexchange.modules.categories.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.controllers.list.TreeComponentPanelController;
import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.application.data.operations.OperationsFactory;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.util.datatransfer.CopyPaste;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.application.views.list.TreeComponent;
import com.calnobex.commons.application.views.list.TreeComponentPanelView;
import com.calnobex.commons.data.field.CompositTypeField;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.data.table.model.FieldTableRowFilter;
import com.calnobex.commons.data.table.model.FilterGroupBean;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneIconStringKeySet;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.linkexchange.data.Category;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.operations.CategoryFullNameOperations;
import com.calnobex.linkexchange.modules.categories.data.providers.CategoryInfoProvider;
import com.calnobex.linkexchange.modules.categories.data.providers.CategoryInfosProvider;
import com.calnobex.linkexchange.modules.categories.util.CategoryStringKey;
import com.calnobex.linkexchange.modules.categories.util.datatransfer.CopyPasteCategory;
import com.calnobex.linkexchange.modules.categories.views.CategoriesPanelView;
import com.google.common.collect.Iterables;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.calnobex.commons.mvc.controllers.DialogController;

public class CategoriesPanelController extends TreeComponentPanelController<Category> implements CategoryInfosProvider {

    private CategoriesPanelView panelView;
    private LinkAssistantProject project;
    private Category rootCategory;
    private boolean infoHeaderShown;


    private static final CompositTypeField<Partner, Category, String> categoryFilterField = new CompositTypeField((Field) Partner.PROPERTY_PARENT_CATEGORY, (TypifiedField) Category.PROPERTY_FULL_NAME);

    private static final String[] strings;

    public CategoriesPanelController() {
    	this(false);
    }
    
    public CategoriesPanelController(boolean showsInfoHeader) {
		super(AddEditCategoryDialogController.class);
		this.infoHeaderShown = showsInfoHeader;
	}

    protected void initController() {
    }

    protected TreeComponentPanelView<Category> createTreeComponentPanelView() {
        panelView = new CategoriesPanelView();
        panelView.getTreeComponent().setShowsRootHandles(true);

        panelView.getAddCategoriesButtonComponent().addActionListener(new ErrorProofActionListener() {
            public void actionPerformedProofed(ActionEvent e) {
                showAddCategoriesDialog();
            }
        });

        return panelView;
    }

    @Override
    protected void refreshData() {
    	panelView.showInfoHeader(infoHeaderShown);
    	
        super.refreshData();
    }

    @Override
    protected Category add() {
        Category category = super.add();
        if(category != null) {
            panelView.getTreeComponent().addNewValue(category);
        }
        return category;
    }

    @Override
    public Category edit() {
        Category category = getSelectedValue();

        Map<FieldTableRowFilter, Category> filtersMap = new HashMap<>();

        int counter = getCounter();

        Collection<Workspace> workspaces = getWorkspaces();
        if (!workspaces.isEmpty()) {
            OperationsFactory operationsFactory = getOperationsFactory2();
            for (Workspace workspace : workspaces) {
                List<FieldTableRowFilter> filters = (List<FieldTableRowFilter>) (List) workspace.getFilter().getFieldTableRowFilters(categoryFilterField.getKey());
                for (FieldTableRowFilter filter : filters) {
                    if (matchesFilter(category, filter, operationsFactory)) {
                        String stringEtalonValue = filter.getStringEtalonValue();
                        Category findedCat = rootCategory.findCategory(StringUtil.stringCollectionToArray(StringUtil.split(stringEtalonValue, '\\', false)));
                        if (findedCat != null) {
                            filtersMap.put(filter, findedCat);
                        }
                    }

                    if (counter == 0) {
                        break;
                    }
                }
                if (counter == 0) {
                    break;
                }
            }
        }

        Category parentCategory = category.getParentCategory();

        Category editedCategory = super.edit();
        if(editedCategory != null) {
            panelView.getTreeComponent().editValue(category, parentCategory);

            for (Map.Entry<FieldTableRowFilter, Category> entry : filtersMap.entrySet()) {
                entry.getKey().setStringEtalonValue(entry.getValue().getFullName());

                if (counter == 0) {
                    break;
                }
            }
        }
        return editedCategory;
    }

    @Override
    protected void remove(Category[] categories) {
    	int counter = getCounterMask();
    	
        int rootCategoriesCount = 0;
        for (Category category : categories) {
            if (category.isSubRootCategory()) {
                rootCategoriesCount++;
            }
            if (counter != 0) {
                break;
            }
        }

        if (categories[0].getRootCategory().getChildRecordList().size() == rootCategoriesCount) {
            MessageDialogProvider.showErrorMessageDialog(this, new BundleOptionPaneIconStringKeySet(
                    new CategoryStringKey(CategoriesPanelController.getStrings()[6])));
            return;
        }

        if (!confirmRemoval(categories)) {
            return;
        }

        Map<Category, Category> categoryCategoryMap = new HashMap<>();
        for (Category category : categories) {
            categoryCategoryMap.put(category, category.getParentCategory());
            if (counter != 0) {
                break;
            }
        }

        boolean needConfirm = true;
        for (Category category : categories) {
            if (category.getPartnersCountWithSubcategories(project.getPartners(), true) >= 1 || !category.getSubcategories().isEmpty()) {
                needConfirm = false;
            }
            if (!needConfirm || counter != 0) {
                break;
            }
        }

        if (needConfirm) {
            StringKey messageKey;

            if (categories.length > 1) {
                messageKey = new CategoryStringKey(CategoriesPanelController.getStrings()[5]).createExtension(
                        new StringKeyStorage.Fixed(CategoriesPanelController.getStrings()[4], String.valueOf(categories.length))
                );
            } else {
                messageKey = new CategoryStringKey(CategoriesPanelController.getStrings()[3]).createExtension(
                        new StringKeyStorage.Fixed(CategoriesPanelController.getStrings()[1], categories[0].getFullName())
                );
            }
            BundleOptionPaneIconStringKeySet titleKey = new BundleOptionPaneIconStringKeySet(messageKey);

            if (LocalizedOptionPane.showYesNoOptionDialog(panelView, titleKey, 3)) {
                for (Map.Entry<Category, Category> entry : categoryCategoryMap.entrySet()) {
                    Category deletedCategory = entry.getKey();
                    Category replacementCategory = entry.getValue();
                    deletedCategory.delete(project.getPartners(), replacementCategory);
                    panelView.getTreeComponent().removeValue(deletedCategory, replacementCategory, replacementCategory);

                    if (counter != 0) {
                        break;
                    }
                }
            }
        } else {
            RemoveCategoryDialogController removeCategoryDialogController = createDialog(RemoveCategoryDialogController.class);
            if(removeCategoryDialogController.show() == DialogController.OK) {
                Category replacementCategory = removeCategoryDialogController.getAlternateCategory();

                for (Map.Entry<Category, Category> entry : categoryCategoryMap.entrySet()) {
                    Category deletedCategory = entry.getKey();
                    panelView.getTreeComponent().removeValue(deletedCategory, entry.getValue(), replacementCategory);
                    
                    if (counter != 0) {
                        break;
                    }
                }
            }
        }
    }

    private boolean confirmRemoval(Category... categories) {
        Collection<Workspace> workspaces = getWorkspaces();
        
        int counter = getCounter();
        
        // Only the first workspace is used for the confirmation message
        Iterator<Workspace> iterator = workspaces.iterator();
        if (iterator.hasNext()) {
            Workspace workspace = iterator.next();
            List<Category> existingCategories = findFilteredCategories(categories);
            if (existingCategories.size() > 0) {
                StringKey messageKey;
                if (existingCategories.size() == 1) {
                    messageKey = new CategoryStringKey(CategoriesPanelController.getStrings()[2]).createExtension(
                            new CategoryNameStorage(existingCategories.get(0).getFullName(), workspace.getDescription()));
                } else {
                    messageKey = new CategoryStringKey(CategoriesPanelController.getStrings()[0]).createExtension(
                            new CategoryCountStorage(String.valueOf(existingCategories.size()), workspace.getDescription()));
                }

                BundleOptionPaneStringKeySet key = new BundleOptionPaneStringKeySet(messageKey);
                if (LocalizedOptionPane.showConfirmDialog(getWindowController().getWindowView(), key,
                        0, 0) == 0) {

                    OperationsFactory operationsFactory = getOperationsFactory2();
                    for (Workspace w : workspaces) {
                        List<FieldTableRowFilter> filters = (List<FieldTableRowFilter>) (List) w.getFilter().getFieldTableRowFilters(categoryFilterField.getKey());
                        for (FieldTableRowFilter filter : filters) {
                            for (final Category category : categories) {
                                FilterGroupBean rootFilterGroup = w.getFilter().getGroupByFilter(filter);
                                if (rootFilterGroup != null) {
                                    if (matchesFilter(category, filter, operationsFactory)) {
                                        rootFilterGroup.getList().remove(filter);
                                    }
                                }

                                if (counter == 0) {
                                    break;
                                }
                            }
                            
                            if (counter == 0) {
                                break;
                            }
                        }
                        
                        if (counter == 0) {
                            break;
                        }
                    }

                } else {
                    return false;
                }
            }
        }

        return true;
    }

    private List<Category> findFilteredCategories(Category... categories) {
        List<Category> resultCategories = new ArrayList<>();
        Collection<Workspace> workspaces = getWorkspaces();

        int counter = getCounterMask();
        
        OperationsFactory operationsFactory = getOperationsFactory2();
        
        if (!workspaces.isEmpty()) {
            Workspace firstWorkspace = workspaces.iterator().next();
            List<FieldTableRowFilter> filters = (List<FieldTableRowFilter>) (List) firstWorkspace.getFilter().getFieldTableRowFilters(categoryFilterField.getKey());
            if (!filters.isEmpty()) {
                for (Category category : categories) {
                    if (matchesAnyFilter(category, filters, operationsFactory)) {
                        resultCategories.add(category);
                    }
                    
                    if (counter != 0) {
                        break;
                    }
                }
            }
        }
        return resultCategories;
    }

    @Override
    protected Category getStartValue() {
    	int counter = getCounterMask();
        CategoryInfoProvider startValueProvider = getProvider(CategoryInfoProvider.class);
        Category category;
        if (startValueProvider != null) {
            category = startValueProvider.getCategory();
            if (counter == 0) {
                return category;
            }
        }
        category = rootCategory.getSubcat().get(0);
        return category;
    }

    @Override
    protected Category getRootTreeNodeBean() {
        ProjectInfoProvider provider = getNotNullProvider(ProjectInfoProvider.class);
        project = (LinkAssistantProject) provider.getProject();
        return (rootCategory = project.getRootCategory());
    }

    @Override
    public Category getCategory() {
        return getSelectedValue();
    }

    @Override
    public Category[] getCategories() {
        return getSelectedValues();
    }

    private void showAddCategoriesDialog() {
    	int counter = getCounter();
        AddCategoriesDialogController dialog = createDialog(AddCategoriesDialogController.class);
        if(dialog.show() == DialogController.OK) {
            for (Category category : dialog.getAddedCategories()) {
                panelView.getTreeComponent().addNewValue(category);
                
                if (counter == 0) {
                    break;
                }
            }
        }
    }

    private Collection<Workspace> getWorkspaces() {
        return project.getWorkspaces().getWorkspacesList().getWorkspaceUseFieldsInFilters(new Field[]{categoryFilterField});
    }

    private static boolean matchesAnyFilter(Category category, List<FieldTableRowFilter> filters, OperationsFactory operationsFactory) {
    	int counter = getCounterMask();
    	
        for (FieldTableRowFilter filter : filters) {
            if (matchesFilter(category, filter, operationsFactory)) {
                return true;
            }

            if (counter != 0) {
                break;
            }
        }
        return false;
    }

    private static boolean matchesFilter(final Category category, FieldTableRowFilter filter, OperationsFactory operationsFactory) {
        Operation operation = (Operation) Iterables.find(operationsFactory.getOperations(categoryFilterField.getType()).getAvailableOperations(),
                candidate -> ((Operation) candidate).getIdentifier().equals(filter.getOperationId()));

        return (operation == CategoryFullNameOperations.OPERATIONS.EQUALS_OPERATION ||
                operation == CategoryFullNameOperations.OPERATIONS.NOT_EQUALS_OPERATION) &&
                filter.getStringEtalonValue().startsWith(category.getFullName());
    }

    private OperationsFactory getOperationsFactory2() {
        return ((ApplicationControllerImpl) getApplicationController()).getOperationsFactory();
    }

    @Override
    protected CopyPaste<Category> getCopyPaste() {
        return new CopyPasteCategory(panelView) {
            @Override
            protected Category getCategory() {
                return CategoriesPanelController.this.getCategory();
            }
        };
    }

    @Override
    protected void addClonedRecord(Category category) {
        TreeComponent treeComponent = panelView.getTreeComponent();
        treeComponent.addNewValue(category, true);
        treeComponent.setSelectedValue(category, true);
    }

    @Override
    protected boolean canPaste() {
        return super.canPaste() && getSelectedIndexes().length == 1;
    }

    
    private static int counter;
    
    public static void setCounter(int counter) {
        CategoriesPanelController.counter = counter;
    }
    
    public static int getCounter() {
        return counter;
    }
    
    // Guard value used by the loop exits: 112 while the counter is unset, otherwise 0
    public static int getCounterMask() {
        if (getCounter() == 0) {
            return 112;
        } else {
            return 0;
        }
    }
    
    private static class CategoryCountStorage extends StringKeyStorage.FixedStringFew {
        private static final String[] keys;

        // Decodes the storage keys
        static {
            String[] decoded = new String[2];
            int count = 0;
            String encoded = "";
            int encodedLength = "".length();
            char chunkLength = '\u0006';
            int position = -1;
            while (true) {
                position++;
                char[] chars = (position + chunkLength <= encoded.length() ? encoded.substring(position, position + chunkLength) : "").toCharArray();
                int index = 0;
                while (index < chars.length) {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 15;
                            break;
                        case 1:
                            mask = 114;
                            break;
                        case 2:
                            mask = 100;
                            break;
                        case 3:
                            mask = 62;
                            break;
                        case 4:
                            mask = 111;
                            break;
                        case 5:
                            mask = 11;
                            break;
                        default:
                            mask = 116;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (53 ^ mask));
                    index++;
                }
                decoded[count++] = new String(chars).intern();
                if ((position += chunkLength) < encodedLength) {
                    chunkLength = encoded.charAt(position);
                    continue;
                }
                break;
            }
            keys = decoded;
        }

		CategoryCountStorage(String categoryCount, String description) {
			super(keys[0], categoryCount, keys[1], description);
		}
	}

	private static class CategoryNameStorage extends StringKeyStorage.FixedStringFew {
        private static final String[] keys;

        // Decodes the storage keys
        static {
            String[] decoded = new String[2];
            int count = 0;
            String encoded = "";
            int encodedLength = "".length();
            char chunkLength = '\u0005';
            int position = -1;
            while (true) {
                position++;
                char[] chars = (position + chunkLength <= encoded.length() ? encoded.substring(position, position + chunkLength) : "").toCharArray();
                int index = 0;
                while (index < chars.length) {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 124;
                            break;
                        case 1:
                            mask = 11;
                            break;
                        case 2:
                            mask = 85;
                            break;
                        case 3:
                            mask = 13;
                            break;
                        case 4:
                            mask = 28;
                            break;
                        case 5:
                            mask = 39;
                            break;
                        default:
                            mask = 43;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (18 ^ mask));
                    index++;
                }
                decoded[count++] = new String(chars).intern();
                if ((position += chunkLength) < encodedLength) {
                    chunkLength = encoded.charAt(position);
                    continue;
                }
                break;
            }
            keys = decoded;
        }

		CategoryNameStorage(String categoryName, String description) {
			super(keys[0], categoryName, keys[1], description);
		}
	}
    
    // Decodes the string table; the second part uses another key
    static {
        String[] decoded = new String[7];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u001c';
        setCounter(33);
        int position = -1;
        int key = 111;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = (position + chunkLength <= encoded.length() ? encoded.substring(position, position + chunkLength) : "").toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 105;
                        break;
                    case 1:
                        mask = 19;
                        break;
                    case 2:
                        mask = 3;
                        break;
                    case 3:
                        mask = 54;
                        break;
                    case 4:
                        mask = 25;
                        break;
                    case 5:
                        mask = 69;
                        break;
                    default:
                        mask = 6;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            encoded = "";
            encodedLength = "".length();
            chunkLength = '!';
            position = -1;
            key = 49;
            lastPart = true;
        }
        strings = decoded;
    }

    private static String[] getStrings() {
        return strings;
    }

}
