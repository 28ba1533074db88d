/*
 * Builds the live progress line for each running task type. The constructor registers one builder
 * per task type with the base factory. Each builder casts the task's OperationStatistic to the
 * statistics class that task type produces, then fills a localized ProjectStringKey with one or
 * two counts. The key names come from textKeys, which the static initializer fills once at class
 * load, so every builder relies on that array being ready before any task is shown. A builder
 * given a statistic of a different class fails with a ClassCastException.
 */
package com.calnobex.linkexchange.modules.taskmanager;

import com.calnobex.commons.application.localization.ProjectStringKey;
import com.calnobex.commons.application.modules.taskmanager.data.ITaskInfo;
import com.calnobex.commons.application.modules.taskmanager.util.CommonTaskProgressAndResultTextFactory;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.linkexchange.data.service.task.LinkAssistantTaskType;
import com.calnobex.linkexchange.modules.browser.util.HarvestProspectsOperationStatistics;
import com.calnobex.linkexchange.modules.datagroup.data.ProspectsUpdateDataGroupsCompositeOperation;
import com.calnobex.linkexchange.modules.partners.tasks.VerifyPartnersOperationStatistics;
import com.calnobex.linkexchange.modules.prospects.util.ProspectResearchOperationStatistics;
import com.calnobex.linkexchange.modules.template.util.LinkAssistantTemplateStringKey;

public class LAProgressAndResultTextFactory extends CommonTaskProgressAndResultTextFactory {

    /**
     * Filled in chunk order by the static initializer. Builders index it directly, so positions 0
     * to 9 must keep matching the texts that use them.
     */
    private static final String[] textKeys;

    // Decodes the string keys used by the progress texts below
    static {
        // Holds ten entries, so a source with more than ten chunks would throw
        // ArrayIndexOutOfBoundsException.
        String[] decoded = new String[10];
        int decodedCount = 0;
        String encoded = "";
        int encodedLength = ""
                .length();
        // A char used as a number gives the length of the next chunk. The first length is preset
        // here, and later lengths are read from the character just after each chunk.
        char chunkLength = '\t';
        int position = -1;
        decode: while (true) {
            int seed = 54;
            position++;
            // The chunk is cut only when it fits inside the source; otherwise it is empty.
            String chunk = position + chunkLength <= encoded.length() ? encoded.substring(position, position + chunkLength) : "";
            int pass = -1;
            while (true) {
                int currentPass = pass;
                int previousPass = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int charIndex = 0;
                int remaining = charCount;
                char[] buffer = chars;
                int currentSeed = seed;
                int state;
                // A one-character chunk goes straight to the XOR step. Longer chunks first pass
                // the end check, which at charIndex 0 falls through to the XOR step.
                if (charCount == 1) {
                    state = 0;
                } else {
                    state = 1;
                }
                while (true) {
                    if (state != 0) {
                        int savedRemaining = remaining;
                        char[] savedBuffer = buffer;
                        int savedSeed = currentSeed;
                        remaining = savedRemaining;
                        // Once every character has been XORed, the chunk is interned and stored,
                        // and currentPass decides whether decoding stops or moves on.
                        if (savedRemaining <= charIndex) {
                            String value = new String(buffer).intern();
                            int valueLength = remaining;
                            // Pass -1 walks the first source with seed 54. When that source runs
                            // out, the code switches to a second source with seed 80 and preset
                            // length '$' and sets pass 0. The end of pass 0 assigns textKeys and
                            // leaves the outer loop.
                            switch (currentPass) {
                                case 0:
                                    decoded[decodedCount++] = value;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        break;
                                    }
                                    textKeys = decoded;
                                    break decode;
                                default:
                                    decoded[decodedCount++] = value;
                                    if ((position += chunkLength) < encodedLength) {
                                        chunkLength = encoded.charAt(position);
                                        continue decode;
                                    }
                                    encoded = "";
                                    encodedLength = ""
                                            .length();
                                    chunkLength = '$';
                                    position = -1;
                                    break;
                            }
                            seed = 80;
                            position++;
                            chunk = position + chunkLength <= encoded.length() ? encoded.substring(position, position + chunkLength) : "";
                            pass = 0;
                            break;
                        }
                        state = 0;
                        continue;
                    }
                    int xorSeed = currentSeed;
                    char[] target = buffer;
                    int targetIndex = charIndex;
                    while (true) {
                        char[] output = target;
                        int outputIndex = targetIndex;
                        int outputSeed = xorSeed;
                        char original = target[targetIndex];
                        int mask;
                        // Each character is XORed with the seed and a mask picked by its position
                        // modulo 7, so a seven-step key repeats along the chunk. For example,
                        // index 8 gives 8 % 7 = 1 and mask 86; with seed 54 the character is XORed
                        // with 54 ^ 86 = 96.
                        switch (charIndex % 7) {
                            case 0:
                                mask = 69;
                                break;
                            case 1:
                                mask = 86;
                                break;
                            case 2:
                                mask = 9;
                                break;
                            case 3:
                                mask = 44;
                                break;
                            case 4:
                                mask = 27;
                                break;
                            case 5:
                                mask = 65;
                                break;
                            default:
                                mask = 89;
                                break;
                        }
                        output[outputIndex] = (char) (original ^ (outputSeed ^ mask));
                        charIndex++;
                        // Both seeds are nonzero, so after one character control returns to the
                        // end check. Each visit here therefore transforms exactly one character.
                        if (currentSeed != 0) {
                            state = 1;
                            break;
                        }
                        xorSeed = currentSeed;
                        target = buffer;
                        targetIndex = currentSeed;
                    }
                }
            }
        }
    }

    /**
     * The base factory looks builders up by task type, so each constant here must match the type
     * that the task info passes to SimpleTaskInfo.
     */
    public LAProgressAndResultTextFactory() {
        registerProgressCreatorByTaskType(LinkAssistantTaskType.HARVEST_PROSPECT, this::buildHarvestProspectsProgressText);
        registerProgressCreatorByTaskType(LinkAssistantTaskType.SUGGEST_PROSPECTS, this::buildSuggestProspectsProgressText);
        registerProgressCreatorByTaskType(LinkAssistantTaskType.VERIFY_BACKLINK, this::buildVerifyPartnersProgressText);
        registerProgressCreatorByTaskType(LinkAssistantTaskType.UPDATE_PROSPECT_DATA, this::buildUpdateProspectDataProgressText);
        // Side effect: when the template key's static value is null, LATaskTitleFactory receives a
        // new two-slot array of nulls.
        if (LinkAssistantTemplateStringKey.getCachedValue() == null) {
            LATaskTitleFactory.setCachedValues(new String[2]);
        }
    }

    /**
     * Casts the statistic to ProspectResearchOperationStatistics and puts the found-prospects
     * count under a single placeholder key.
     */
    private String buildSuggestProspectsProgressText(OperationStatistic operationStatistic, ITaskInfo taskInfo) {
        return new ProjectStringKey(textKeys[2])
                .createExtension(new StringKeyStorage.Fixed(textKeys[6], ProspectResearchOperationStatistics.class.cast(operationStatistic).getFoundProspectsCount())).getString();
    }

    /**
     * Follows the same pattern for harvesting and uses the harvested prospect count.
     */
    private String buildHarvestProspectsProgressText(OperationStatistic operationStatistic, ITaskInfo taskInfo) {
        return new ProjectStringKey(textKeys[8])
                .createExtension(new StringKeyStorage.Fixed(textKeys[1], HarvestProspectsOperationStatistics.class.cast(operationStatistic).getProspectsCount())).getString();
    }

    /**
     * Fills two placeholders in one text. For example, a statistic with total 10 and analysed 3
     * supplies both numbers to the same string.
     */
    private String buildUpdateProspectDataProgressText(OperationStatistic operationStatistic, ITaskInfo taskInfo) {
        ProspectsUpdateDataGroupsCompositeOperation.ProspectUpdateDataOperationStatistic statistic = ProspectsUpdateDataGroupsCompositeOperation.ProspectUpdateDataOperationStatistic.class
                .cast(operationStatistic);
        return new ProjectStringKey(textKeys[7])
                .createExtension(new StringKeyStorage.FixedMap()
                        .put(textKeys[4], statistic.getTotalCount())
                        .put(textKeys[3], statistic.getAnalysedCount())).getString();
    }

    /**
     * Uses a plain cast rather than Class.cast, so a mismatched statistic fails the same way. The
     * verified and total counts fill the two placeholders.
     */
    private String buildVerifyPartnersProgressText(OperationStatistic operationStatistic, ITaskInfo iTaskInfo) {
        VerifyPartnersOperationStatistics statistics = (VerifyPartnersOperationStatistics) operationStatistic;

        return new ProjectStringKey(textKeys[5])
                .createExtension(new StringKeyStorage.FixedMap()
                        .put(textKeys[0], statistics.getVerifiedCount())
                        .put(textKeys[9], statistics.getTotalCount())).getString();
    }
}
