package com.calnobex.commons.data.operations.operation.gui;

import javax.swing.JComponent;

/** The editor of a filter's value, which it reads and writes as the serialized string. */
public interface ValueFieldEditComponent {
    JComponent getComponent();

    String getData();

    void setData(String data) throws java.io.IOException;
}
