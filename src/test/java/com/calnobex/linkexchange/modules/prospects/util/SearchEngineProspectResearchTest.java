package com.calnobex.linkexchange.modules.prospects.util;

import com.calnobex.commons.application.modules.io.searchengine.util.CompositeSearchEngineResultProvider;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;
import com.calnobex.commons.searchengine.api.data.SearchEngineSettings;
import com.calnobex.commons.searchengine.impl.SearchEngineListImpl;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.service.LinkAssistantProjectService;
import com.calnobex.linkexchange.modules.project.controllers.TestProgram;
import com.calnobex.linkexchange.modules.prospects.data.ProspectAnalyzeResult;
import com.calnobex.linkexchange.modules.prospects.data.ProspectHandlingSettings;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static com.calnobex.linkexchange.modules.project.controllers.TestProgram.page;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** A keyword research through a search engine finds each site whose pages hold the keyword once, the project's own site not. */
class SearchEngineProspectResearchTest {
    @RegisterExtension
    final TestProgram program = new TestProgram();

    @Test
    void findsTheSitesThatHoldTheKeyword(@TempDir Path pages) throws Exception {
        page(pages, "127.0.0.2/index.html", "<title>Shop</title>garden tools");
        page(pages, "127.0.0.3/index.html", "<title>Blog</title>organic garden");
        page(pages, "127.0.0.3/seeds.html", "<title>Seeds</title>garden seeds");
        // "garden" is absent here, so this host should not be found.
        page(pages, "127.0.0.4/index.html", "<title>Recipes</title>cooking");
        program.serve(pages);
        LinkAssistantProjectService project = (LinkAssistantProjectService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LinkAssistantProjectService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("isAlreadyInProjectAndTrash")) {
                        return ((UnicodeURL) args[0]).getHost().equals("127.0.0.2");
                    }
                    // Answering FALSE for primitive boolean methods keeps the proxy from returning
                    // null where a primitive is due; every other method gets null.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        SearchEngineSettings settings = new SearchEngineSettings(new HumanEmulationSettings(), null);
        CompositeSearchEngineResultProvider provider = new CompositeSearchEngineResultProvider(new ConnectionSettings(),
                new SearchEngineManager(), new CaptchaSettings(), settings, null, null, null, null, null);
        // The keyword list holds one word, and both trailing lists are empty.
        SearchEngineProspectResearchCompositeOperation research = new SearchEngineProspectResearchCompositeOperation(new ConnectionSettings(),
                new HumanEmulationSettings(), provider, new ProspectHandlingSettings(false, false, false), SearchEngineListImpl.GOOGLE,
                project, List.of("garden"), Collections.emptyList(), Collections.emptyList());
        research.run();

        List<ProspectAnalyzeResult> found = research.getProspectAnalyzeResults();
        assertEquals(Set.of("127.0.0.3"), found.stream().map(r -> r.getUrl().getHost()).collect(Collectors.toSet()));
        assertEquals(1, found.size());
    }
}
