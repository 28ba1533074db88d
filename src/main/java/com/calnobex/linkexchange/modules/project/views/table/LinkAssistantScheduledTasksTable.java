/*
 * Supplies the scheduled-tasks table with an email-alert column that offers alerts only for tasks
 * whose command equals one fixed string. That string is built once, when the column's anonymous
 * class is initialized, by XOR-ing each character with a seven-entry key. isAlertsSupported then
 * compares each task's command against it.
 */
package com.calnobex.linkexchange.modules.project.views.table;

import com.calnobex.commons.application.modules.scheduler.util.ScheduledTasksActionSupport;
import com.calnobex.commons.application.modules.scheduler.views.table.ScheduledTasksTable;
import com.calnobex.commons.application.modules.scheduler.views.table.TaskEmailAlertTableColumn;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;

public class LinkAssistantScheduledTasksTable extends ScheduledTasksTable {

    private static String[] decodedStrings;

    static {
        if (getDecodedStrings() != null) {
            setDecodedStrings(new String[4]);
        }
    }

    public LinkAssistantScheduledTasksTable(ScheduledTasksActionSupport scheduledTasksActionSupport) {
        super(scheduledTasksActionSupport);
    }

    /**
     * Overrides the factory in ScheduledTasksTable. A new column object is created on every call,
     * but the command string it compares against is static, so all those objects share it.
     */
    protected TaskEmailAlertTableColumn createEmailAlertColumn() {
        return new TaskEmailAlertTableColumn() {
            private static final String emailAlertCommand;

            // Decodes the obfuscated command name.
            static {
                char[] chars = "".toCharArray();
                int keyStep = 0;
                while (keyStep < chars.length) {
                    int keyChar;
                    switch (keyStep % 7) {
                        case 0:
                            keyChar = 65;
                            break;
                        case 1:
                            keyChar = 73;
                            break;
                        case 2:
                            keyChar = 126;
                            break;
                        case 3:
                            keyChar = 43;
                            break;
                        case 4:
                            keyChar = 28;
                            break;
                        case 5:
                            keyChar = 69;
                            break;
                        default:
                            keyChar = 118;
                            break;
                    }
                    // Each character is XORed with keyChar XOR 61, so the key repeats every seven
                    // positions, and running the loop again on its output gives back the input.
                    chars[keyStep] = (char) (chars[keyStep] ^ (61 ^ keyChar));
                    ++keyStep;
                }
                emailAlertCommand = new String(chars).intern();
            }

            @Override
            protected boolean isAlertsSupported(ScheduledTaskSettings scheduledTaskSettings) {
                return emailAlertCommand.equals(scheduledTaskSettings.getCommand());
            }
        };
    }

    public static void setDecodedStrings(String[] strings) {
        decodedStrings = strings;
    }

    public static String[] getDecodedStrings() {
        return decodedStrings;
    }
}
