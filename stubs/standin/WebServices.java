package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stands in for the outside servers the program asks: the search engines, the keyword planner, the backlink
 * index and its metrics. Every answer is computed from a folder of local pages, one sub-folder a site named
 * by its host (a loopback address such as 127.0.0.2, or localhost); the sites are served too, each at
 * http://HOST:PORT/. Answers are plain text, one item a line, fields split by TAB:
 * <ul>
 * <li>{@code GET /search?q&start&num} - {@code URL title} of the pages holding every word and "phrase" of q,
 * most hits first; {@code q=link:URL} gives the pages that link to URL's site;</li>
 * <li>{@code GET /suggest?q} - {@code phrase count}: the two-word phrases around the keyword on the pages, or,
 * for a URL, on that page;</li>
 * <li>{@code GET /backlinks?url&mode&offset&count} - {@code source target anchor}; mode is exact_url,
 * exact_domain or domain_with_subs;</li>
 * <li>{@code GET /metrics?url} - {@code pageRank N} and {@code domainRank N}, 0 to 100, ten for each linking
 * page (site).</li>
 * </ul>
 * Each question it is asked is printed with the number of lines of its answer.
 * Run: {@code java standin.WebServices --pages DIR [--bind 127.0.0.1] [--port 8700]}; the program takes the
 * address from the system property linkassistant.services.url (http://127.0.0.1:8700).
 */
public class WebServices {
    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern LINK = Pattern.compile("<a\\s[^>]*href\\s*=\\s*[\"']?([^\"'\\s>]+)[^>]*>(.*?)</a>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final File pages;
    private final int port;
    private final List<HttpServer> servers = new ArrayList<>();

    public WebServices(File pages, String bind, int port) throws IOException {
        this.pages = pages;
        Map<String, HttpServer> byHost = new LinkedHashMap<>();
        HttpServer api = HttpServer.create(new InetSocketAddress(InetAddress.getByName(bind), port), 0);
        this.port = api.getAddress().getPort();
        byHost.put(bind, api);
        api.createContext("/search", ex -> answer(ex, search(param(ex, "q"), intParam(ex, "start", 0), intParam(ex, "num", 10))));
        api.createContext("/suggest", ex -> answer(ex, suggest(param(ex, "q"))));
        api.createContext("/backlinks", ex -> answer(ex, backlinks(param(ex, "url"), param(ex, "mode"), intParam(ex, "offset", 0), intParam(ex, "count", 100))));
        api.createContext("/metrics", ex -> answer(ex, metrics(param(ex, "url"))));
        File[] sites = pages.listFiles(File::isDirectory);
        for (File site : sites == null ? new File[0] : sites) {
            HttpServer server = byHost.get(site.getName());
            if (server == null) {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(site.getName()), this.port), 0);
                byHost.put(site.getName(), server);
            }
            server.createContext("/", ex -> serveFile(ex, site));
        }
        servers.addAll(byHost.values());
        // each request on a thread of its own: a client that never ends its request line (an HTTPS hello) holds only its own
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        });
        servers.forEach(s -> {
            s.setExecutor(pool);
            s.start();
        });
    }

    public int getPort() {
        return port;
    }

    public void stop() {
        servers.forEach(s -> s.stop(0));
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> o = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            o.put(args[i], args[i + 1]);
        }
        WebServices services = new WebServices(new File(o.getOrDefault("--pages", "pages")), o.getOrDefault("--bind", "127.0.0.1"),
                Integer.parseInt(o.getOrDefault("--port", "8700")));
        System.out.println("http://" + o.getOrDefault("--bind", "127.0.0.1") + ":" + services.getPort());
    }

    private static class Page {
        String url;
        String host;
        String title = "";
        String text;
        List<String[]> links = new ArrayList<>();
    }

    private List<Page> readPages() throws IOException {
        List<Page> result = new ArrayList<>();
        File[] sites = pages.listFiles(File::isDirectory);
        for (File site : sites == null ? new File[0] : sites) {
            List<File> files;
            try (var walk = Files.walk(site.toPath())) {
                files = walk.map(p -> p.toFile()).filter(f -> f.getName().matches("(?i).*\\.html?")).sorted().collect(Collectors.toList());
            }
            for (File f : files) {
                String html = Files.readString(f.toPath(), StandardCharsets.UTF_8);
                String path = site.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
                Page p = new Page();
                p.host = site.getName();
                p.url = "http://" + p.host + ":" + port + "/" + (path.equals("index.html") ? "" : path);
                Matcher t = TITLE.matcher(html);
                if (t.find()) {
                    p.title = TAG.matcher(t.group(1)).replaceAll("").trim();
                }
                p.text = TAG.matcher(html).replaceAll(" ").toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
                Matcher l = LINK.matcher(html);
                while (l.find()) {
                    p.links.add(new String[]{URI.create(p.url).resolve(l.group(1).trim()).toString(), TAG.matcher(l.group(2)).replaceAll("").trim()});
                }
                result.add(p);
            }
        }
        return result;
    }

    private List<String> search(String q, int start, int num) throws IOException {
        List<Page> all = readPages();
        List<Page> found = new ArrayList<>();
        Map<Page, Integer> hits = new HashMap<>();
        if (q.startsWith("link:")) {
            String host = hostOf(q.substring(5));
            for (Page p : all) {
                if (!p.host.equals(host) && p.links.stream().anyMatch(l -> host.equals(hostOf(l[0])))) {
                    found.add(p);
                    hits.put(p, 1);
                }
            }
        } else {
            List<String> terms = new ArrayList<>();
            Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(q.toLowerCase(Locale.ROOT));
            while (m.find()) {
                terms.add(m.group(1) != null ? m.group(1).trim() : m.group(2));
            }
            for (Page p : all) {
                int count = 0;
                for (String term : terms) {
                    int n = occurrences(p.text, term);
                    if (n == 0) {
                        count = 0;
                        break;
                    }
                    count += n;
                }
                if (count > 0) {
                    found.add(p);
                    hits.put(p, count);
                }
            }
        }
        found.sort((a, b) -> hits.get(b) - hits.get(a));
        return found.stream().skip(start).limit(num).map(p -> p.url + "\t" + p.title).collect(Collectors.toList());
    }

    private List<String> suggest(String q) throws IOException {
        String keyword = q.toLowerCase(Locale.ROOT).trim();
        Map<String, Integer> counts = new TreeMap<>();
        for (Page p : readPages()) {
            boolean isUrl = keyword.startsWith("http");
            if (isUrl ? !p.url.startsWith(keyword.replaceAll("/$", "")) : !p.text.contains(keyword)) {
                continue;
            }
            String[] words = p.text.replaceAll("[^\\p{L}\\p{N} ]", " ").trim().split(" +");
            for (int i = 0; i + 1 < words.length; i++) {
                String phrase = words[i] + " " + words[i + 1];
                if (words[i].length() > 2 && words[i + 1].length() > 2 && (isUrl || phrase.contains(keyword) || keyword.contains(words[i]))) {
                    counts.merge(phrase, 1, Integer::sum);
                }
            }
        }
        return counts.entrySet().stream().filter(e -> !e.getKey().equals(keyword)).sorted((a, b) -> b.getValue() - a.getValue()).limit(20)
                .map(e -> e.getKey() + "\t" + e.getValue()).collect(Collectors.toList());
    }

    private List<String> backlinks(String url, String mode, int offset, int count) throws IOException {
        List<String> lines = new ArrayList<>();
        String host = hostOf(url);
        for (Page p : readPages()) {
            for (String[] l : p.links) {
                boolean match = "exact_url".equals(mode) ? l[0].replaceAll("/$", "").equals(url.replaceAll("/$", ""))
                        : "domain_with_subs".equals(mode) ? hostOf(l[0]).endsWith(host) : hostOf(l[0]).equals(host);
                if (match && !p.host.equals(hostOf(l[0]))) {
                    lines.add(p.url + "\t" + l[0] + "\t" + l[1]);
                }
            }
        }
        return lines.stream().skip(offset).limit(count).collect(Collectors.toList());
    }

    private List<String> metrics(String url) throws IOException {
        Set<String> pagesToPage = new LinkedHashSet<>();
        Set<String> sitesToDomain = new LinkedHashSet<>();
        String host = hostOf(url);
        for (Page p : readPages()) {
            for (String[] l : p.links) {
                if (!p.host.equals(hostOf(l[0])) && hostOf(l[0]).equals(host)) {
                    sitesToDomain.add(p.host);
                    if (l[0].replaceAll("/$", "").equals(url.replaceAll("/$", ""))) {
                        pagesToPage.add(p.url);
                    }
                }
            }
        }
        return List.of("pageRank\t" + Math.min(100, 10 * pagesToPage.size()), "domainRank\t" + Math.min(100, 10 * sitesToDomain.size()));
    }

    private static int occurrences(String text, String term) {
        int n = 0;
        for (int i = text.indexOf(term); i >= 0 && !term.isEmpty(); i = text.indexOf(term, i + term.length())) {
            n++;
        }
        return n;
    }

    private static String hostOf(String url) {
        try {
            String host = URI.create(url.contains("://") ? url : "http://" + url).getHost();
            return host == null ? "" : host.toLowerCase(Locale.ROOT);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private void serveFile(HttpExchange ex, File site) throws IOException {
        String path = ex.getRequestURI().getPath();
        File f = new File(site, path.endsWith("/") ? path + "index.html" : path);
        if (!f.getCanonicalPath().startsWith(site.getCanonicalPath()) || !f.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().add("Content-Type", f.getName().matches("(?i).*\\.html?") ? "text/html; charset=UTF-8" : "application/octet-stream");
        send(ex, Files.readAllBytes(f.toPath()));
    }

    private static void answer(HttpExchange ex, List<String> lines) throws IOException {
        System.out.println(URLDecoder.decode(ex.getRequestURI().getRawPath() + "?" + ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8)
                + " -> " + lines.size());
        ex.getResponseHeaders().add("Content-Type", "text/plain; charset=UTF-8");
        send(ex, String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, byte[] body) throws IOException {
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String param(HttpExchange ex, String name) {
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static int intParam(HttpExchange ex, String name, int def) {
        String v = param(ex, name);
        return v.isEmpty() ? def : Integer.parseInt(v);
    }
}
