/*
 * Spinner model for port numbers, starting at 1 and stepping by 1.
 */
package com.calnobex.commons.gui;

import javax.swing.SpinnerNumberModel;

/** Port numbers, 1 to 65535. */
public class PortSpinnerNumberModel extends SpinnerNumberModel {

    public PortSpinnerNumberModel() {
        super(1, 1, 65535, 1);
    }
}
