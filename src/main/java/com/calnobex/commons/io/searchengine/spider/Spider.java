package com.calnobex.commons.io.searchengine.spider;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads a page and, as far as its limit lets it, the pages of the same site it links to, breadth first. */
public class Spider {
    private static final Pattern HREF = Pattern.compile("<a\\s[^>]*?href\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    /** Reads the start page alone. */
    public static class ThisPageOnlyLimit extends SpiderLimit {
        @Override
        public boolean check(Spider spider, SpiderTask task, UnicodeURL url) {
            return false;
        }
    }

    /** Follows links up to the given depth from the start page. */
    public static class UpToNDeepLinksLimit extends SpiderLimit {
        public UpToNDeepLinksLimit(int limit) {
            super(limit);
        }

        @Override
        public boolean check(Spider spider, SpiderTask task, UnicodeURL url) {
            return task.getDepth() < getLimit();
        }
    }

    /** Follows every link of the site. */
    public static class DontLimit extends SpiderLimit {
        @Override
        public boolean check(Spider spider, SpiderTask task, UnicodeURL url) {
            return true;
        }
    }

    /** Reads up to the given number of pages. */
    public static class UpToNPagesLimit extends SpiderLimit {
        public UpToNPagesLimit(int limit) {
            super(limit);
        }

        @Override
        public boolean check(Spider spider, SpiderTask task, UnicodeURL url) {
            return spider.getPagesCount() < getLimit();
        }
    }

    protected final IConnectionSettings connectionSettings;
    private final SpiderFilter filter;
    private SpiderLimit limit;
    private final Deque<SpiderTask> tasks = new ArrayDeque<>();
    private final Set<String> seen = Collections.synchronizedSet(new HashSet<>());

    public Spider(IConnectionSettings connectionSettings, SpiderFilter filter, SpiderLimit limit) {
        this.connectionSettings = connectionSettings;
        this.filter = filter;
        this.limit = limit;
    }

    /** A spider whose limit is set later. */
    public Spider(IConnectionSettings connectionSettings, SpiderFilter filter) {
        this(connectionSettings, filter, new ThisPageOnlyLimit());
    }

    public SpiderLimit getLimit() {
        return limit;
    }

    public void setLimit(SpiderLimit limit) {
        this.limit = limit;
    }

    /** Reads the site from the start page on. */
    public void collectURLs(UnicodeURL start) throws IOException, InterruptedException {
        tasks.clear();
        seen.clear();
        addTask(start, 0);
        while (!tasks.isEmpty()) {
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            SpiderTask task = tasks.poll();
            PageReaderContent content;
            try {
                content = PageReaderFactory.getInstance(connectionSettings).createPageReader().getContent(task.getUrl());
            } catch (IOException e) {
                task.handleIOException(e);
                continue;
            }
            task.proceedPage(content);
        }
    }

    /** Queues the pages of the same site that the task's page links to. */
    protected void collectURLs(SpiderTask task, PageReaderContent content) throws IOException, InterruptedException {
        String page = content.createPage();
        if (page == null) {
            return;
        }
        Matcher m = HREF.matcher(page);
        while (m.find()) {
            UnicodeURL url;
            try {
                url = new UnicodeURL(task.getUrl(), m.group(1).replace("&amp;", "&"));
            } catch (MalformedURLException e) {
                continue;
            }
            if (url.getProtocol().startsWith("http")
                    && UnicodeURLUtil.removeWWW(url.getUnicodeHost()).equalsIgnoreCase(UnicodeURLUtil.removeWWW(task.getUrl().getUnicodeHost()))
                    && filter.accept(url) && limit.check(this, task, url)) {
                addTask(url, task.getDepth() + 1);
            }
        }
    }

    protected SpiderTask createTask(UnicodeURL url, int depth) {
        return new SpiderTask(this, url, depth);
    }

    private void addTask(UnicodeURL url, int depth) throws InterruptedException {
        if (seen.add(url.toAsciiString().replaceFirst("#.*$", ""))) {
            addTask(depth, url, this);
        }
    }

    /** Queues a page not seen yet; a spider that reads its pages in operations of its own makes them here. */
    protected void addTask(int depth, UnicodeURL url, Spider spider) throws InterruptedException {
        tasks.add(createTask(url, depth));
    }

    /** How many pages were found to read so far. */
    public int getPagesCount() {
        return seen.size();
    }

    /** Called with each page read. */
    protected void proceedPage(UnicodeURL url, PageReaderContent body) throws IOException, InterruptedException {
    }
}
