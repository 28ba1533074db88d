/*
 * Controls the panel where search-engine factors are chosen for a link project, with checks before
 * a factor's state may change. refreshData first caches the current project's workspace list, and
 * testSelection then consults it. For a factor not contained in the thumbnail, testSelection looks
 * for workspaces that use the factor's partner columns; when selecting, it asks the user to
 * confirm removing those columns. Otherwise it only guards the Moz authority factor, asking for an
 * API key when none is stored.
 */
package com.calnobex.linkexchange.controllers.props;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.fields.MozDomainAuthorityCompositeField;
import com.calnobex.commons.application.data.fields.MozPageAuthorityCompositeField;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.io.searchengine.controllers.UseSearchEnginesFactorsPanelController;
import com.calnobex.commons.application.modules.io.searchengine.data.fields.CompositPopularityMapField;
import com.calnobex.commons.application.modules.mozapi.AddMozApiKeyRequestDialogController;
import com.calnobex.commons.data.field.Field;
import com.calnobex.commons.gui.ctable.viewsets.data.Workspace;
import com.calnobex.commons.gui.ctable.viewsets.data.WorkspacesList;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.io.searchengine.searchengines.data.mozapi.IMozApiKeysSettings;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.util.LinkAssistantStringKey;

import java.util.Collection;

import javax.swing.JOptionPane;

public class LinkAssistantUsePopularityAnalyzerPanelController extends UseSearchEnginesFactorsPanelController {
   /**
    * Null until refreshData runs; while it is null, testSelection skips the workspace check and
    * goes straight to the Moz key test.
    */
   private WorkspacesList workspacesList;

   public LinkAssistantUsePopularityAnalyzerPanelController() {
      super(false);
   }

   /**
    * Returns whether the change to factorType may go ahead. Traced: not in thumbnail, select true,
    * a workspace uses the fields, user clicks Yes, so the columns are removed and the result is
    * true. If the user clicks No or select is false, the result is false. If no workspace uses the
    * fields, it is true.
    */
   protected boolean testSelection(SearchEngineFactorType<?> factorType, boolean containsInThumbnail, boolean select) {
      if(!containsInThumbnail && this.workspacesList != null) {
         // By default the fields checked are the factor's entries in the partner link-info and
         // backlink popularity maps.
         Field[] fields = new Field[]{new CompositPopularityMapField(Partner.PROPERTY_LINKINFO_POPULARITY_MAP, factorType), new CompositPopularityMapField(Partner.PROPERTY_BACKLINK_POPULARITY_MAP, factorType)};
         // Google PR and total links also touch the backlink link value column, so that column is
         // checked and removed along with them.
         if(factorType == SearchEngineFactorsList.PAGE_GOOGLE_PR || factorType == SearchEngineFactorsList.TOTAL_LINKS_FACTOR_TYPE) {
            fields = new Field[]{fields[0], fields[1], Partner.BACKLINK_LINK_VALUE};
         } else if(factorType == SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE) {
            // For Moz authority the factor-keyed fields are replaced by domain and page authority
            // fields on both maps, four in all.
            fields = new Field[]{new MozDomainAuthorityCompositeField(Partner.PROPERTY_LINKINFO_POPULARITY_MAP), new MozPageAuthorityCompositeField(Partner.PROPERTY_LINKINFO_POPULARITY_MAP), new MozDomainAuthorityCompositeField(Partner.PROPERTY_BACKLINK_POPULARITY_MAP), new MozPageAuthorityCompositeField(Partner.PROPERTY_BACKLINK_POPULARITY_MAP)};
         }

         Collection workspaces = this.workspacesList.getWorkspaceUseFields(fields);
         // Option type 0 is YES_NO_OPTION, message type 0 is ERROR_MESSAGE, and a result of 0 is
         // YES_OPTION. The message names the factor and the first workspace returned.
         // Short-circuiting means no dialog appears when no workspace matches or select is false.
         if(!workspaces.isEmpty() && select && JOptionPane.showConfirmDialog(this.getWindowController().getWindowView(), (new LinkAssistantStringKey(stringKeys[0])).getString(new Object[]{factorType.getName(), ((Workspace)workspaces.iterator().next()).getDescription()}), (new LinkAssistantStringKey(stringKeys[1])).getString(), 0, 0) == 0) {
            this.workspacesList.removeColumns(fields);
            return true;
         } else {
            // Reached when the user declines, when select is false, or when nothing uses the
            // fields; only the last case yields true.
            return workspaces.isEmpty();
         }
      } else {
         // Choosing Moz authority with no stored API key opens the key request dialog and passes
         // only if it returns 0; every other factor passes.
         return factorType == SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE && this.getMozApiSettings().getMozApiKeys().getKeys().isEmpty()?((AddMozApiKeyRequestDialogController)this.createDialog(AddMozApiKeyRequestDialogController.class)).show() == 0:true;
      }
   }

   private IMozApiKeysSettings getMozApiSettings() {
      return ((ApplicationControllerImpl)((ApplicationControllerImpl)this.getApplicationController())).getParameters().getMozApiSettings();
   }

   /**
    * workspacesList is replaced before delegating, so the rest of the refresh and later
    * testSelection calls see the current project's workspaces.
    */
   protected void refreshData() {
      LinkAssistantProject project = (LinkAssistantProject)((ProjectInfoProvider)this.getProvider(ProjectInfoProvider.class)).getProject();
      this.workspacesList = project.getWorkspaces().getWorkspacesList();
      super.refreshData();
   }

   /**
    * Offers the ranking factor types of the shared SearchEngineFactorsList instance.
    */
   protected Collection<SearchEngineFactorType<? extends Comparable>> getAllFactorTypesForTree() {
      return SearchEngineFactorsList.getInstance().getAllRankingFactorsTypes();
   }

   /**
    * Index 0 is the confirmation message key, formatted with the factor name and workspace
    * description; index 1 is the dialog title key.
    */
   private static final String[] stringKeys = new String[]{decode(""), decode("")};

   // Undoes the XOR mask applied to string constants.
   private static String decode(String masked) {
      char[] chars = masked.toCharArray();
      for(int i = 0; i < chars.length; ++i) {
         int mask;
         // The mask cycles through five values by position, so index 7 uses the case 2 mask
         // because 7 % 5 = 2.
         switch(i % 5) {
         case 0:
            mask = 40;
            break;
         case 1:
            mask = 15;
            break;
         case 2:
            mask = 103;
            break;
         case 3:
            mask = 75;
            break;
         default:
            mask = 73;
         }
         chars[i] = (char)(chars[i] ^ mask);
      }
      // Interning lets equal keys share one String instance.
      return new String(chars).intern();
   }
}
