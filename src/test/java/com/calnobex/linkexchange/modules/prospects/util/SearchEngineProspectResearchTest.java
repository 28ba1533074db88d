package com.calnobex.linkexchange.modules.prospects.util;

import com.calnobex.commons.application.modules.io.searchengine.util.CompositeSearchEngineResultProvider;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.data.SearchEngineSettings;
import com.calnobex.commons.searchengine.impl.SearchEngineListImpl;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.prospects.data.ProspectAnalyzeResult;
import com.calnobex.linkexchange.modules.prospects.data.ProspectHandlingSettings;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.WebServices;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** J20: a keyword research through a search engine finds each site whose pages hold the keyword once, the project's own site not. */
class SearchEngineProspectResearchTest {

    @Test
    void findsTheSitesThatHoldTheKeyword(@TempDir Path pages) throws Exception {
        page(pages, "127.0.0.2/index.html", "<title>Shop</title>garden tools");
        page(pages, "127.0.0.3/index.html", "<title>Blog</title>organic garden");
        page(pages, "127.0.0.3/seeds.html", "<title>Seeds</title>garden seeds");
        page(pages, "127.0.0.4/index.html", "<title>Recipes</title>cooking");
        WebServices services = new WebServices(pages.toFile(), "127.0.0.1", 0);
        System.setProperty(SearchEngineList.SERVICES_URL_PROPERTY, "http://127.0.0.1:" + services.getPort());
        try {
            LinkAssistantProjectService project = (LinkAssistantProjectService) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{LinkAssistantProjectService.class}, (proxy, method, args) -> {
                        if (method.getName().equals("isAlreadyInProjectAndTrash")) {
                            return ((UnicodeURL) args[0]).getHost().equals("127.0.0.2");
                        }
                        return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    });
            SearchEngineSettings settings = new SearchEngineSettings(new HumanEmulationSettings(), null);
            CompositeSearchEngineResultProvider provider = new CompositeSearchEngineResultProvider(new ConnectionSettings(),
                    new SearchEngineManager(), new CaptchaSettings(), settings, null, null, null, null, null);
            SearchEngineProspectResearchCompositeOperation research = new SearchEngineProspectResearchCompositeOperation(new ConnectionSettings(),
                    new HumanEmulationSettings(), provider, new ProspectHandlingSettings(false, false, false), SearchEngineListImpl.GOOGLE,
                    project, List.of("garden"), Collections.emptyList(), Collections.emptyList());
            research.run();

            List<ProspectAnalyzeResult> found = research.getProspectAnalyzeResults();
            assertEquals(Set.of("127.0.0.3"), found.stream().map(r -> r.getUrl().getHost()).collect(Collectors.toSet()));
            assertEquals(1, found.size());
        } finally {
            System.clearProperty(SearchEngineList.SERVICES_URL_PROPERTY);
            services.stop();
        }
    }

    private static void page(Path root, String path, String html) throws Exception {
        Path file = root.resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, "<html><head>" + html.replace("</title>", "</title></head><body>") + "</body></html>");
    }
}
