package com.calnobex.linkexchange.modules.prospecting.util.nicheCompetitors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Prospect URLs are keyed without protocol and final slash, and without "www." when the project ignores it. */
class CollectorProspectsTest {

    @Test
    void normalizesProspectUrls() {
        assertEquals("example.com/a", CollectorProspects.normalizeUrl("https://www.example.com/a/", true));
        assertEquals("www.example.com", CollectorProspects.normalizeUrl("http://www.example.com/", false));
        assertEquals("wwwexample.com", CollectorProspects.normalizeUrl("wwwexample.com", true));
    }
}
