/*
 * Edits one filter condition for a single factor type, with an operation combo box in form cell
 * (1,1) and an operation-specific value editor in cell (3,1). setData must run before refreshData,
 * because it builds the combo model and picks the value editor that refreshData places.
 * collectData reads both widgets back into a new filter and stores it in the shared map under the
 * factor type. The package-level static accessors let the combo's renderer and listeners reach
 * this pane's state and swap its editor.
 */
package com.calnobex.linkexchange.views;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.operations.Operations;
import com.calnobex.commons.application.data.operations.OperationsFactory;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.operations.operation.Operation;
import com.calnobex.commons.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.linkexchange.data.OperationFilter;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.Dimension;
import java.io.IOException;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

public class SelectPATable$ContentPane extends PanelController {

		/**
		 * Replaced whenever updateEditor runs; refreshData places its component and collectData
		 * reads its value.
		 */
		private ValueFieldEditComponent valueEditor;

		/**
		 * Holds the same map reference passed to setData, so the put in collectData changes the
		 * caller's map.
		 */
		private Map<SearchEngineFactorType<?>, OperationFilter> operationFilters;

		private Operation operation;

		private LocalizedForm form;

		private SearchEngineFactorType<?> factorType;

		private JComboBox operationCombo;
		private DefaultComboBoxModel operationModel;
		private JComponent editorComponent;

		private static final String[] labelKeys = new String[] {
				decode(""), //$NON-NLS-1$
				decode(""), //$NON-NLS-1$
				decode(""), //$NON-NLS-1$
				decode("") //$NON-NLS-1$
		};

		@Override
		protected LocalizedPanel createView() {
			this.form = new LocalizedForm(labelKeys[1], labelKeys[0], false);
			this.operationCombo = new LocalizedComboBox(new CommonsStringKey(labelKeys[3]), labelKeys[2]);
			// The renderer and both listeners receive this pane and reach its private state
			// through the static accessors further down.
			operationCombo.setRenderer(new OperationListCellRenderer(this));

			operationCombo.addActionListener(new OperationSelectionListener(this));

			operationCombo.addPopupMenuListener(new OperationPopupMenuListener(this));

			this.form.getBuilder().add(this.operationCombo, new CellConstraints(1, 1));

			return this.form;
		}

		private OperationsFactory getOperationsFactory() {
			return ((ApplicationControllerImpl) getApplicationController()).getOperationsFactory();
		}

		@Override
		protected void initController() {
		}

		@Override
		protected void refreshData() throws Exception {
			// On the first refresh there is no earlier editor to remove; later refreshes drop the
			// old one so only one editor occupies cell (3,1).
			if (this.editorComponent != null && this.form != null) {
				form.remove(editorComponent);
			}

			editorComponent = valueEditor.getComponent();
			// Only the height of the editor's own preferred size is kept. The width is pinned at
			// 10 so the editor's preferred width does not drive the form's width.
			editorComponent.setPreferredSize(new Dimension(10, (int)editorComponent.getPreferredSize().getHeight()));

			this.form.getBuilder().add(editorComponent, new CellConstraints(3, 1));

			// setData rebuilds the model, so it is reinstalled on every refresh before the stored
			// operation is selected; a null operation selects the leading empty entry.
			this.operationCombo.setModel(this.operationModel);
			this.operationCombo.setSelectedItem(this.operation);

			// The form's children changed above, so layout and painting are redone.
			this.form.validate();
			this.form.repaint();
		}

		@SuppressWarnings("unchecked")
		public void setData(SearchEngineFactorType<?> factorType, OperationFilter filterCondition, OperationsFactory operationsFactory,
				Map<SearchEngineFactorType<?>, OperationFilter> filters) throws IOException {
			this.factorType = factorType;
			this.operationFilters = filters;

			Operations operations = operationsFactory.getOperations(ElementalType.getType(factorType.getFieldType()));

			// One extra slot holds a null entry at index 0 meaning no operation. With three
			// available operations, the array has length 4 and they fill indices 1 to 3.
			Operation[] operations2 = new Operation[operations.getAvailableOperations().size() + 1];

			operations2[0] = null;

			System.arraycopy(operations.getAvailableOperations().toArray(), 0, operations2, 1, operations.getAvailableOperations().size());

			this.operationModel = new DefaultComboBoxModel(operations2);

			// The editor is chosen first, so the stored value is loaded into the editor that
			// matches the filter's operation.
			updateEditor(filterCondition.getOperation(), operationsFactory);
			this.valueEditor.setData(filterCondition.getValue());
		}

		private void updateEditor(Operation operation, OperationsFactory operationsFactory) {
			ElementalType elementalType = ElementalType.getType(this.factorType.getFieldType());

			this.operation = operation;

			// With no operation, the first available operation's editor is borrowed and disabled
			// so that a value field still appears. This requires the factor's type to offer at
			// least one operation.
			if (operation == null) {
				this.valueEditor = ((Operation) operationsFactory.getOperations(elementalType).getAvailableOperations().get(0)).getEditComponent();
				this.valueEditor.getComponent().setEnabled(false);
			} else {
				this.valueEditor = operation.getEditComponent();
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void collectData() {
			// Selecting the leading null entry produces a filter with a null operation.
			OperationFilter filterCondition = new OperationFilter(this.factorType, (Operation) this.operationCombo.getSelectedItem());
			try {
				filterCondition.setValue(this.valueEditor.getData());
			} catch (IOException e) {
				SelectPATable.getLogger().error("", e); //$NON-NLS-1$
			}
			// Replaces any earlier filter stored for this factor type.
			this.operationFilters.put(this.factorType, filterCondition);
		}

		/**
		 * These accessors take the pane as an argument so helper classes in the package can read
		 * or change its private state.
		 */
		static JComboBox getOperationCombo(SelectPATable$ContentPane pane) {
			return pane.operationCombo;
		}

		static JComponent getEditorComponent(SelectPATable$ContentPane pane) {
			return pane.editorComponent;
		}

		static Operation getOperation(SelectPATable$ContentPane pane) {
			return pane.operation;
		}

		static OperationsFactory getOperationsFactory(SelectPATable$ContentPane pane) {
			return pane.getOperationsFactory();
		}

		static void updateEditor(SelectPATable$ContentPane pane, Operation operation, OperationsFactory operationsFactory) {
			pane.updateEditor(operation, operationsFactory);
		}

		// Strings are stored XOR-obfuscated with a five-value rolling key.
		private static String decode(String s) {
			char[] chars = s.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
				case 0:
					key = 114;
					break;
				case 1:
					key = 25;
					break;
				case 2:
					key = 41;
					break;
				case 3:
					key = 21;
					break;
				default:
					key = 117;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			// Interning makes equal results share one String instance.
			return new String(chars).intern();
		}
	}
