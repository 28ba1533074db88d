/*
 * Shows the last step before an import runs, a summary sentence describing the chosen import.
 * createView builds the panel view and keeps it, and refreshData later asks the ImportInfoProvider
 * for the import type and operation. It chooses a summary key for harvesting, spidering or partner
 * finding, extends it with the type description and hands it to the view. createView must
 * therefore run before refreshData, or the view field is still null. The partner-finding summary
 * lists up to three engine names, with the remainder counted in a nested key map.
 */
package com.calnobex.linkexchange.modules.importing.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.io.searchengine.spider.Spider;
import com.calnobex.commons.io.searchengine.spider.SpiderLimit;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.linkexchange.modules.importing.data.ImportFindPartnersOperation;
import com.calnobex.linkexchange.modules.importing.data.ImportOperation;
import com.calnobex.linkexchange.modules.importing.data.ImportSpiderOperation;
import com.calnobex.linkexchange.modules.importing.data.providers.ImportInfoProvider;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;
import com.calnobex.linkexchange.modules.importing.views.ImportSummaryPanelView;

import java.util.List;

public class ImportSummaryWizardPanelController extends WizardPanelController {

    /**
     * Assigned in createView and used by refreshData to receive the finished summary key.
     */
    private ImportSummaryPanelView summaryPanelView;

    /**
     * Indexed by fixed positions throughout the class, so the order of the unpacked entries must
     * stay as it is.
     */
    private static final String[] stringKeys;

    static {
        // decodes the obfuscated string keys, packed as length-prefixed segments in two parts
        String[] decoded = new String[12];
        int count = 0;
        String packed = "";
        int segmentLength = 36;
        int key = 9;
        boolean secondPart = false;
        int position = -1;
        // Each segment is taken after a one-char length prefix; the first length is preset, and
        // later lengths are read from the char that follows each segment. When the first part runs
        // out, unpacking moves to the second part with its own length and key, then stops.
        while (!packed.isEmpty()) {
            position++;
            char[] chars = packed.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 49;
                        break;
                    case 1:
                        mask = 85;
                        break;
                    case 2:
                        mask = 86;
                        break;
                    case 3:
                        mask = 18;
                        break;
                    case 4:
                        mask = 124;
                        break;
                    case 5:
                        mask = 88;
                        break;
                    default:
                        mask = 1;
                        break;
                }
                // Each char is XORed with the part's key combined with a mask chosen by index
                // modulo 7.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            position += segmentLength;
            if (position < packed.length()) {
                segmentLength = packed.charAt(position);
            } else if (!secondPart) {
                secondPart = true;
                packed = "";
                segmentLength = 14;
                key = 56;
                position = -1;
            } else {
                break;
            }
        }
        stringKeys = decoded;
    }

    /**
     * Keeps the created view so that refreshData can push the summary key into it.
     */
    protected LocalizedPanel createView() {
        summaryPanelView = new ImportSummaryPanelView();
        return summaryPanelView;
    }

    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new ImportStringKey((stringKeys[4])));
    }

    public Class<? extends WizardPanelController> getNextController() {
        return ImportProgressWizardPanelController.class;
    }

    /**
     * No setup is needed here; all of the work happens in refreshData.
     */
    protected void initController() {
    }

    protected void refreshData() throws Exception {
        ImportInfoProvider importInfoProvider = getProvider(ImportInfoProvider.class);
        // The same flag gates both the fall-through in the switch below and the early returns in
        // getSpiderKey.
        boolean donatorAccount = ImportWizardDialogController.isValidationRequired();

        ImportSelectTypePanelController.ImportType importType = importInfoProvider.getImportType();
        StringKey infoKey;
        ImportOperation importOperation = importInfoProvider.getImportOperation();
        // When the flag is true, each case breaks after setting its own key; when it is false,
        // control falls into the next case and the later assignment replaces infoKey.
        switch(importType) {
            case HARVEST_URLS :
                infoKey = getHarvestKey();
                if(donatorAccount) {
                    break;
                }
                // fall through
            case DEEP_SCAN_URL :
                // The cast assumes a deep-scan import carries an ImportSpiderOperation; any other
                // operation type throws ClassCastException here.
                infoKey = getSpiderKey((ImportSpiderOperation) importOperation);
                if(donatorAccount) {
                    break;
                }
                // fall through
            default :
                infoKey = getFindPartnersKey((ImportFindPartnersOperation) importOperation);
                break;
        }

        // Whichever key is chosen, it gets a fixed entry holding the import type's description.
        StringKey result = infoKey.createExtension(new StringKeyStorage.Fixed(stringKeys[11], importType.getTypeDescription()));
        summaryPanelView.setInfoStringKey(result);
    }

    private StringKey getFindPartnersKey(ImportFindPartnersOperation o) {
        StringBuilder se = new StringBuilder();

        boolean compactSummary = ImportWizardDialogController.isCompactSummary();
        List<SearchEngineType> searchEngines = o.getSearchEngines();
        // The cap counts the first name, so at most three names are joined.
        final int maxNumberOfSEsToDisplay = 3;
        // we should display no more than 3 SEs
        int i = 0;
        // For an empty list nothing is appended, i stays 0 and the hidden count is 0.
        if (searchEngines.size() > i){
            se.append(searchEngines.get(0).getName());
            i++;
            // Example: with five engines and no compact summary, names 1 to 3 are joined using the
            // separator at index 3, i ends at 3 and two engines are reported as hidden.
            while(i < maxNumberOfSEsToDisplay
                    && i < searchEngines.size()){
                se.append(stringKeys[3]).append(searchEngines.get(i).getName());
                i++;
                // In compact mode the loop adds only one more name, so five engines give two names
                // and a hidden count of 3.
                if(compactSummary) {
                    break;
                }
            }
        }

        // The hidden count is the total size minus the number of names shown, which is never
        // negative because i never exceeds the list size.
        return new ImportStringKey((stringKeys[6])).createExtension(new ImportSummaryKeys(se.toString(), o.getSearchEngines().size() - i));
    }

    private StringKey getHarvestKey() {
        return new ImportStringKey((stringKeys[0]));
    }

    private StringKey getSpiderKey(ImportSpiderOperation o) {
        // Reads the flag again instead of receiving it from refreshData; with the flag true, the
        // first matching limit type returns its key.
        boolean donatorAccount = ImportWizardDialogController.isValidationRequired();
        SpiderLimit l = o.getSpider().getLimit();
        StringKey result;
        // Each limit type has its own summary key, and the numeric types add their limit as a
        // fixed value under a type-specific name.
        if((Object) l instanceof Spider.DontLimit) {
            result = new ImportStringKey(stringKeys[9]);
            if(donatorAccount)
                return result;
        }
        if(l instanceof Spider.UpToNDeepLinksLimit) {
            result = new ImportStringKey(stringKeys[8]).createExtension(new StringKeyStorage.Fixed(stringKeys[1], l.getLimit()));
            if(donatorAccount)
                return result;
        }
        if(l instanceof ImportSpiderOperation.UpToNLinksLimit) {
            result = new ImportStringKey(stringKeys[7]).createExtension(new StringKeyStorage.Fixed(stringKeys[10], l.getLimit()));
            if(donatorAccount)
                return result;
        }
        if((Object) l instanceof Spider.UpToNPagesLimit) {
            result = new ImportStringKey(stringKeys[5]).createExtension(new StringKeyStorage.Fixed(stringKeys[2], l.getLimit()));
            if(donatorAccount)
                return result;
        }
        // Reached when no branch returns, including a limit of a type not checked above.
        throw new IllegalStateException();
    }

    /**
     * Holds the two values the partner-finding summary key needs: the joined engine names and a
     * phrase for the engines left out.
     */
    private static class ImportSummaryKeys extends StringKeyStorage.FixedMap {

        private static final String[] keys;

        static {
            // decodes the obfuscated string keys, packed as length-prefixed segments in two parts
            String[] decoded = new String[5];
            int count = 0;
            String packed = "";
            int segmentLength = 42;
            int key = 84;
            boolean secondPart = false;
            int position = -1;
            while (!packed.isEmpty()) {
                position++;
                char[] chars = packed.substring(position, position + segmentLength).toCharArray();
                int index = 0;
                while (index < chars.length) {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 82;
                            break;
                        case 1:
                            mask = 126;
                            break;
                        case 2:
                            mask = 73;
                            break;
                        case 3:
                            mask = 113;
                            break;
                        case 4:
                            mask = 52;
                            break;
                        case 5:
                            mask = 115;
                            break;
                        default:
                            mask = 87;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                }
                decoded[count++] = new String(chars).intern();
                position += segmentLength;
                if (position < packed.length()) {
                    segmentLength = packed.charAt(position);
                } else if (!secondPart) {
                    secondPart = true;
                    packed = "";
                    segmentLength = 19;
                    key = 3;
                    position = -1;
                } else {
                    break;
                }
            }
            keys = decoded;
        }

        /**
         * The engine text is stored as is under one name, and the phrase is stored under another.
         */
        private ImportSummaryKeys(String seItem, int hiddenResults) {
            addValue(keys[2], seItem);
            StringKey value;
            // Example: a hidden count of 2 yields a key extended with the text "2"; a hidden count
            // of 0 selects the plain key without a count.
            if(hiddenResults > 0) {
                StringKey enum_s = new ImportStringKey(keys[1]);
                value = enum_s.createExtension(new StringKeyStorage.Fixed(keys[3], String.valueOf(hiddenResults)));
            } else {
                value = new ImportStringKey(keys[0]);
            }
            addValue(keys[4], value);
        }
    }
}
