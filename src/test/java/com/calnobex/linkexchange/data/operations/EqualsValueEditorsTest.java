/*
 * Starts the program with no project open. For the category-name and status filter conditions, it
 * checks that the equals editor accepts a typed value but gives back null.
 */
package com.calnobex.linkexchange.data.operations;

import com.calnobex.commons.application.data.operations.StringOperations;
import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.mvc.controllers.SwingDriver;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;

import static org.junit.jupiter.api.Assertions.assertNull;

/** The category and status pickers of an "equals" filter condition, made while no project is open, have nothing to pick. */
class EqualsValueEditorsTest {
    @TempDir
    File dir;

    @Test
    void pickersWithoutAProjectTakeAValueAndGiveNone() throws Exception {
        // The program is made over the temporary directory, and it is started and stopped on the
        // event thread.
        LinkAssistantApplicationController app = TestProgram.create(dir);
        SwingDriver.onEdt(app::start);
        try {
            for (StringOperations operations : new StringOperations[] {CategoryFullNameOperations.OPERATIONS, StatusDescriptionOperations.OPERATIONS}) {
                SwingDriver.onEdt(() -> {
                    ValueFieldEditComponent editor = operations.getEditComponent(StringOperations.EQUALS_OPERATION);
                    try {
                        editor.setData("Partners");
                    } catch (Exception e) {
                        // A Runnable cannot throw checked exceptions, so setData's exception is
                        // wrapped and still fails the test through onEdt.
                        throw new IllegalStateException(e);
                    }
                    assertNull(editor.getData());
                });
            }
        } finally {
            // Exiting in finally runs even when a check fails.
            SwingDriver.onEdt(app::exit);
        }
    }
}
