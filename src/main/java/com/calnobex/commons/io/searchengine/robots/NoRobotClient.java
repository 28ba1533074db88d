/*
 * Fetches robots.txt once, in the constructor, and keeps one group's Allow and Disallow paths.
 * isUrlAllowed then compares the longest matches from the two lists. A 4xx answer leaves both
 * lists empty. A 5xx answer or any other read failure throws NoRobotException.
 */
package com.calnobex.commons.io.searchengine.robots;

import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The rules of a site's robots.txt for one user agent (its own group, else the "*" group): the longest matching
 * Allow or Disallow path wins; "*" and a closing "$" in a path work as in the robots exclusion standard.
 * A site without robots.txt allows every page.
 */
public class NoRobotClient {
    private final List<String> allowed = new ArrayList<>();
    private final List<String> disallowed = new ArrayList<>();

    public NoRobotClient(IConnectionSettings connectionSettings, String userAgent, UnicodeURL base) throws NoRobotException, InterruptedException {
        String text;
        try {
            // Uses an uncached reader, so each new client fetches the file again.
            text = PageReaderFactory.getInstance(connectionSettings).createPageReader().getContent(new UnicodeURL(base, "/robots.txt")).createPage();
        } catch (HttpResponseIOExeption e) {
            // For example, 404 or 403 returns with empty lists, so every page is allowed, while
            // 503 throws.
            if (e.getResponseCode() >= 500) {
                throw new NoRobotException(e.getMessage(), e);
            }
            return;
        } catch (IOException e) {
            throw new NoRobotException(e.getMessage(), e);
        }
        // With a null or empty agent, no group counts as the agent's own, so only the "*" rules
        // can apply.
        String agent = userAgent == null ? "" : userAgent.toLowerCase(Locale.ENGLISH);
        // the rules of the agent's own groups, else of the "*" groups
        List<String[]> own = new ArrayList<>(), any = new ArrayList<>();
        // A run of consecutive User-agent lines forms one group. The first such line after a rule
        // starts a new run and resets both flags. So "User-agent: a", then "User-agent: *", then
        // "Disallow: /x" puts /x into both lists.
        boolean inOwn = false, inAny = false, agentLines = false;
        for (String line : text.split("\r\n|\r|\n")) {
            int hash = line.indexOf('#');
            line = (hash >= 0 ? line.substring(0, hash) : line).trim();
            int colon = line.indexOf(':');
            // Lines without a colon, including blank ones, are skipped and do not end a group.
            if (colon < 0) {
                continue;
            }
            String field = line.substring(0, colon).trim().toLowerCase(Locale.ENGLISH);
            String value = line.substring(colon + 1).trim();
            if (field.equals("user-agent")) {
                if (!agentLines) {
                    inOwn = inAny = false;
                }
                agentLines = true;
                String name = value.toLowerCase(Locale.ENGLISH);
                inAny |= name.equals("*");
                // The match is by substring. A group named "bot" fits the agent "mybot/1.0", and
                // "*" never counts as the agent's own.
                inOwn |= !agent.isEmpty() && !name.equals("*") && agent.contains(name);
            } else if (field.equals("allow") || field.equals("disallow")) {
                // Only Allow and Disallow lines end a run of User-agent lines. A line such as
                // Crawl-delay between two User-agent lines leaves them in one group.
                agentLines = false;
                String[] rule = {field, value};
                if (inOwn) {
                    own.add(rule);
                }
                if (inAny) {
                    any.add(rule);
                }
            }
        }
        // Any own rule replaces all the "*" rules. An empty value, as in "Disallow:", adds
        // nothing.
        for (String[] rule : own.isEmpty() ? any : own) {
            if (!rule[1].isEmpty()) {
                (rule[0].equals("allow") ? allowed : disallowed).add(rule[1]);
            }
        }
    }

    private static Pattern toPattern(String path) {
        boolean anchored = path.endsWith("$");
        StringBuilder regex = new StringBuilder();
        // The limit -1 keeps trailing empty parts, so "/p*" becomes quote("/p"), then ".*", then
        // quote(""). A leading "*" gives an empty first quote, which still leaves the builder
        // non-empty, so later parts get their ".*".
        for (String part : (anchored ? path.substring(0, path.length() - 1) : path).split("\\*", -1)) {
            regex.append(regex.length() == 0 ? "" : ".*").append(Pattern.quote(part));
        }
        return Pattern.compile(regex + (anchored ? "$" : ""));
    }

    public boolean isUrlAllowed(UnicodeURL url) {
        String file = url.getFile() == null || url.getFile().isEmpty() ? "/" : url.getFile();
        // Ties go to Allow. When nothing matches, both sides are -1, so the page is allowed. For
        // /a/b/c with Allow "/a/b" and Disallow "/a", length 4 beats 2, so the page is allowed.
        return longestMatch(allowed, file) >= longestMatch(disallowed, file);
    }

    private static int longestMatch(List<String> paths, String file) {
        int longest = -1;
        for (String path : paths) {
            // lookingAt anchors only at the start, so a path acts as a prefix unless it ends in
            // "$".
            if (toPattern(path).matcher(file).lookingAt()) {
                // The length compared is that of the rule as written, counting any "*" and "$".
                longest = Math.max(longest, path.length());
            }
        }
        return longest;
    }
}
