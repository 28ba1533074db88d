/*
 * Gives two spinners fresh integer models with the same bounds, and links them so that from never
 * ends above to.
 */
package com.calnobex.commons.gui;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** Two spinners for a range: "from" never goes above "to". */
public final class SpinnerPair {

    private SpinnerPair() {
    }

    /**
     * The initial values are not compared. The rule holds only after a change, and each model
     * rejects a start value outside minimum and maximum.
     */
    public static void pairSpinners(JSpinner from, JSpinner to, int minimum, int fromValue, int toValue, int maximum, int step) {
        from.setModel(new SpinnerNumberModel(fromValue, minimum, maximum, step));
        to.setModel(new SpinnerNumberModel(toValue, minimum, maximum, step));
        from.addChangeListener(e -> {
            // For example, if from is raised to 8 while to is 6, to becomes 8. The matching
            // listener on to then finds nothing to change.
            if ((Integer) from.getValue() > (Integer) to.getValue()) {
                to.setValue(from.getValue());
            }
        });
        to.addChangeListener(e -> {
            if ((Integer) to.getValue() < (Integer) from.getValue()) {
                from.setValue(to.getValue());
            }
        });
    }
}
