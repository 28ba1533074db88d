/*
 * Defines a scheduled command whose name picks the executor that runs it. Class loading decodes a
 * table of strings, which fills two public name constants and a static list of offered command
 * names. createExecutor compares the command's name with entries of that table and builds the
 * matching executor from the controller, project location, settings and parameters, and hands any
 * other name to the superclass. A static key array set during class loading is read by both
 * executors through getKeys, so it acts as state shared across them. supportTagsFilter reports
 * whether a name belongs to the subset that accepts a tag filter.
 */
package com.calnobex.linkexchange.modules.project.commands;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.commands.AbstractScheduledCommand;
import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.application.modules.commands.execution.impl.ExportTemplateCommandExecutor;
import com.calnobex.commons.application.modules.commands.execution.impl.SpsReportCommandExecutor;
import com.calnobex.commons.application.modules.commands.execution.impl.UpdateSiteFactorsCommandExecutor;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.linkexchange.modules.project.controllers.LinkAssistantApplicationController;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LinkAssistantCommand extends AbstractScheduledCommand {

    /**
     * Every decoded string in chunk order; all later lookups use fixed indexes into it, so the
     * order of chunks decides which string each index gives.
     */
    private static final String[] keyStrings;

    // Decodes the command names from two encrypted blobs of length-prefixed chunks, each blob with its own key
    static {
        // Runs before anything else in class setup, so getKeys returns a five-element array from
        // the moment the class is loaded.
        setKeys(new LinkAssistantTemplateStringKey[5]);
        // Ten slots, one per decoded chunk across both blobs; an eleventh chunk would throw
        // ArrayIndexOutOfBoundsException during class loading.
        String[] decoded = new String[10];
        int count = 0;
        String[] blobs = {"", ""};
        // Only the first chunk of each blob has its length given here; each later chunk's length
        // is read from the char just before it.
        int[] firstChunkLengths = {15, 6};
        int[] blobKeys = {118, 41};
        int[] mask = {109, 108, 64, 115, 18, 22, 43};
        for (int blob = 0; blob < blobs.length; blob++) {
            String source = blobs[blob];
            int chunkLength = firstChunkLengths[blob];
            // Starts at -1 so the increment at the top of the loop lands on 0 for the first chunk
            // and steps past the length char for every later one.
            int pos = -1;
            while (true) {
                pos++;
                // A chunk that would run past the end of the blob becomes an empty string instead
                // of throwing.
                char[] data = (pos + chunkLength <= source.length() ? source.substring(pos, pos + chunkLength) : "").toCharArray();
                for (int i = 0; i < data.length; i++)
                    data[i] ^= blobKeys[blob] ^ mask[i % 7];
                decoded[count++] = new String(data).intern();
                pos += chunkLength;
                if (pos >= source.length())
                    break;
                // The length char is skipped by the pos++ at the top of the next pass.
                chunkLength = source.charAt(pos);
            }
        }
        keyStrings = decoded;
    }

    public static final String UPDATE_PROSPECTS = keyStrings[0];

    public static final String VERIFY_LINK_PARTNERS = keyStrings[3];

    /**
     * Passed unchanged to each executor that createExecutor builds.
     */
    private ScheduledTaskSettings settings;

    /**
     * The list object itself is shared and mutable; getCommands returns it directly, so any caller
     * that changes it changes it for every other caller.
     */
    private static final List<String> commands = new ArrayList<String>();
    static {
        commands.add(keyStrings[6]);
        commands.add(keyStrings[5]);
        commands.add(keyStrings[7]);
        commands.add(keyStrings[1]);
        commands.add(keyStrings[9]);
    }

    public LinkAssistantCommand(ProjectLocationInfo projectLocation, String name, ScheduledTaskSettings settings, Map<String, Object> parameters) {
        super(projectLocation, name, parameters);
        this.settings = settings;
    }

    @Override
    protected CommandExecutor createExecutor(ApplicationController controller) {
        // The first matching name wins. Each branch casts the controller, so a controller of a
        // different type gives ClassCastException. The site-factors executor is the only one built
        // without the parameters map.
        if (name.equals(UPDATE_PROSPECTS))
            return new UpdateProspectsCommandExecutor((LinkAssistantApplicationController) controller, this.projectLocation, this.settings, this.parameters);
        else if (name.equals(VERIFY_LINK_PARTNERS))
            return new VerifyLinkPartnersCommandExecutor((LinkAssistantApplicationController) controller, this.projectLocation, this.settings, this.parameters);
        else if (name.equals(keyStrings[2]))
            return new UpdateSiteFactorsCommandExecutor((LinkAssistantApplicationController) controller, this.projectLocation, this.settings);
        else if (name.equals(keyStrings[8]))
            return new ExportTemplateCommandExecutor((ApplicationControllerImpl) controller, this.projectLocation, this.settings, this.parameters);
        else if (name.equals(keyStrings[4]))
            return new SpsReportCommandExecutor((LinkAssistantApplicationController) controller, this.projectLocation, this.settings, this.parameters);
        // Any name that matches none of the five decoded names falls through to the superclass's
        // executor.
        return super.createExecutor(controller);
    }

    public static List<String> getCommands() {
        return commands;
    }

    /**
     * A null name throws NullPointerException, because equals is called on it.
     */
    public static boolean supportTagsFilter(String name) {
        return name.equals(keyStrings[8]) ||
                name.equals(UPDATE_PROSPECTS) ||
                name.equals(VERIFY_LINK_PARTNERS);
    }
    /**
     * Static, so one array is shared by every command instance and by both executors.
     */
    private static LinkAssistantTemplateStringKey[] keys;
    public static void setKeys(LinkAssistantTemplateStringKey[] keys) {
        LinkAssistantCommand.keys = keys;
    }

    public static LinkAssistantTemplateStringKey[] getKeys() {
        return keys;
    }
}
