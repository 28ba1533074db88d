/*
 * Converts data groups to and from strings so they can be kept in a scheduled command's
 * parameters. Each string is the group's class name and id joined by '#'. Reading one back loads
 * that class and matches the id among its enum constants.
 */
package com.calnobex.commons.application.modules.commands.util;

import com.calnobex.commons.application.modules.datagroup.data.DataGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Data groups kept in a scheduled command's parameters as "enum class name#group id". */
public class SchedulerDataGroupUtil {

    public static List<String> serializeDataGroups(Collection<? extends DataGroup> dataGroups) {
        List<String> serialized = new ArrayList<>();
        for (DataGroup group : dataGroups) {
            serialized.add(group.getClass().getName() + '#' + group.getId());
        }
        return serialized;
    }

    public static List<DataGroup> deserializeDataGroups(List<String> serialized) {
        List<DataGroup> groups = new ArrayList<>();
        if (serialized == null) {
            return groups;
        }
        for (String entry : serialized) {
            // For "a.B#top" the class part is a.B and the id is top; splitting at the last '#'
            // keeps any '#' out of the class part.
            int split = entry.lastIndexOf('#');
            try {
                // Entries are expected to name enum classes; an id that no constant matches adds
                // nothing to the result.
                for (Object constant : Class.forName(entry.substring(0, split)).getEnumConstants()) {
                    if (((DataGroup) constant).getId().equals(entry.substring(split + 1))) {
                        groups.add((DataGroup) constant);
                    }
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(entry, e);
            }
        }
        return groups;
    }
}
