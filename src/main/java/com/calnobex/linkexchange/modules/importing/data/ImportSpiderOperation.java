/*
 * Imports partners by crawling outward from one starting URL. doImport hands that URL to a Spider
 * that keeps HTML pages only. The spider calls back addTask for each URL it schedules, and each
 * call adds an ImportSpiderTask as a sub-operation. Each task receives the remaining link count,
 * the URL, the spider, this operation and a robots client. UpToNLinksLimit ties the crawl size to
 * how many partners have been collected so far.
 */
package com.calnobex.linkexchange.modules.importing.data;

import com.calnobex.commons.io.searchengine.robots.NoRobotClient;
import com.calnobex.commons.io.searchengine.robots.NoRobotException;
import com.calnobex.commons.io.searchengine.spider.Spider;
import com.calnobex.commons.io.searchengine.spider.SpiderFilter;
import com.calnobex.commons.io.searchengine.spider.SpiderLimit;
import com.calnobex.commons.io.searchengine.spider.SpiderTask;
import com.calnobex.commons.mvc.controllers.ApplicationControllerProvider;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.modules.importing.tasks.ImportSpiderTask;
import com.calnobex.linkexchange.modules.importing.util.ImportStringKey;

import java.io.IOException;

public class ImportSpiderOperation extends ImportByURLOperation {

  private Spider spider;

  public ImportSpiderOperation(LinkAssistantProject project, UnicodeURL location, ApplicationControllerProvider controllerProvider) {
    super(new ImportStringKey(spiderKey), project, controllerProvider, false);
    // doImport reads this field later, so it has to be set here. The field itself is declared
    // further down.
    startingLocation = location;
    spider = new Spider(connectionSettings, SpiderFilter.HTML_PAGES) {
        private NoRobotClient robotClient;

        protected void addTask(int linksLeft, UnicodeURL url, Spider spider) throws InterruptedException {
            try {
                // The robots client is created lazily on the first callback and then shared by
                // every later task. If NoRobotException is thrown, robotClient stays null: that
                // task gets null, and the next callback tries again.
                if (robotClient == null)
                    try {
                        // connectionSettings was already filled in by ImportOperation's
                        // constructor, which runs before this line.
                        robotClient = new NoRobotClient(ImportSpiderOperation.this.connectionSettings, "", location);
                    } catch (NoRobotException e) {
                    }

                // Add task to import spider links
                ImportSpiderTask task = new ImportSpiderTask(linksLeft, url, spider, ImportSpiderOperation.this, robotClient);
                addSubOperation(task);
            } catch (InterruptedException e) {
                // The same exception object is rethrown, so an interruption reaches whoever called
                // the spider.
                throw passThrough(e);
            }
        }

        private static InterruptedException passThrough(InterruptedException ie) {
            return ie;
        }
    };
  }

  @Override
  protected void doImport() throws IOException, InterruptedException {
    // The crawl begins at the location given to the constructor.
    spider.collectURLs(startingLocation);
  }

  public void setLimit(SpiderLimit limit) {
    // Replaces the spider's limit.
    spider.setLimit(limit);
  }

  public Spider getSpider() {
    return spider;
  }

  private UnicodeURL startingLocation;
  
  /**
   * This is an inner class so that it can read this operation's partners. It has to be created
   * through an operation instance, for example op.new UpToNLinksLimit(50).
   */
  public class UpToNLinksLimit extends SpiderLimit
  {
    public UpToNLinksLimit(int linksLimit) {
      super(linksLimit);
    }

    public boolean check(Spider spider, SpiderTask task, UnicodeURL nextURL) {
      // The check ignores the task and the next URL. With a limit of 50, it returns true at 49
      // partners and false at 50.
      return ImportSpiderOperation.this.partners.size() < getLimit();
    }
  }

  private static final String spiderKey;

  // Decodes the obfuscated string key
  static {
    char[] chars = "".toCharArray();
    int index = 0;
    while (index < chars.length) {
      int mask;
      switch (index % 7) {
        case 0: mask = 89; break;
        case 1: mask = 107; break;
        case 2: mask = 98; break;
        case 3: mask = 91; break;
        case 4: mask = 72; break;
        case 5: mask = 89; break;
        default: mask = 119; break;
      }
      // Each character is XORed with 6 ^ mask, where the mask repeats every seven indexes.
      chars[index] = (char) (chars[index] ^ (6 ^ mask));
      index++;
    }
    spiderKey = new String(chars).intern();
  }
}
