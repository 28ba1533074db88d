package com.calnobex.backlinks.api;

import com.calnobex.backlinks.api.query.BlexBacklinkSearchQuery;
import com.calnobex.commons.io.pagereader.api.PageReader;

import java.io.IOException;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** A backlink index. The found backlinks come page by page; the consumer says whether to read on. */
public interface BacklinkSource {
    void search(Predicate<List<Backlink>> pageConsumer, PageReader pageReader, BlexBacklinkSearchQuery query,
                Consumer<String> log) throws IOException, InterruptedException;
}
