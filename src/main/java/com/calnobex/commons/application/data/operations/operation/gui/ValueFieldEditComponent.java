/*
 * Makes this package's edit components use the shared value edit component interface, adding
 * nothing to it.
 */
package com.calnobex.commons.application.data.operations.operation.gui;

public interface ValueFieldEditComponent extends com.calnobex.commons.data.operations.operation.gui.ValueFieldEditComponent {
}
