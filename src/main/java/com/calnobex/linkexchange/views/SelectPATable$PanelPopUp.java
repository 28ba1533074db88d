/*
 * Hosts the filter-condition content pane in an OK/cancel dialog of fixed width. initController
 * creates the pane and setData only forwards to it, so setData must be called after initController
 * has run. refreshData does no work here.
 */
package com.calnobex.linkexchange.views;

import com.calnobex.commons.application.data.operations.OperationsFactory;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.linkexchange.data.OperationFilter;

import java.io.IOException;
import java.util.Map;

public class SelectPATable$PanelPopUp extends OkCancelDialogController {

		/**
		 * Null until initController runs; it is kept so that setData can forward to it.
		 */
		private SelectPATable$ContentPane contentPane;
		
		private static final String[] dialogKeys = new String[] {
			decode(""), decode("") //$NON-NLS-1$ //$NON-NLS-2$
		};
		
		public SelectPATable$PanelPopUp() {
			super(null, new CommonsStringKey(dialogKeys[0]), dialogKeys[1]);
		}

		@Override
		protected void initController() {
			this.contentPane = ((SelectPATable$ContentPane)setContentPane(SelectPATable$ContentPane.class));
		}

		@Override
		protected void refreshData() {

		}

		@Override
		protected void viewCreated(LocalizedDialog view) {
			// The width is 500 pixels on macOS and 350 elsewhere. The height the view already has
			// is kept, and the size is locked by turning off resizing.
			view.setSize(Platform.isOSX() ? 500 : 350, view.getHeight());
			view.setResizable(false);
		}

		/**
		 * Any IOException from the pane's setData is passed on to the caller.
		 */
		public void setData(SearchEngineFactorType<?> factorType, OperationFilter filterCondition, OperationsFactory operationsFactory, Map<SearchEngineFactorType<?>, OperationFilter> filters) throws IOException {
			this.contentPane.setData(factorType, filterCondition, operationsFactory, filters);
		}

		// Strings are stored XOR-obfuscated with a five-value rolling key.
		private static String decode(String s) {
			char[] chars = s.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int key;
				switch (i % 5) {
				case 0:
					key = 59;
					break;
				case 1:
					key = 94;
					break;
				case 2:
					key = 48;
					break;
				case 3:
					key = 12;
					break;
				default:
					key = 11;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			return new String(chars).intern();
		}

	}
