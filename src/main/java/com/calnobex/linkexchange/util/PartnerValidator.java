/*
 * Checks whether a partner's pages carry an assigned link by crawling from a start URL with a
 * PlainSpider and scanning each fetched page with the inherited BacklinkValidator logic. findPage
 * wraps the caller's SpiderLimit so that crawling also stops once the best result so far has a
 * dofollow status. The spider's proceedPage keeps the best-ranked result in a one-element array
 * that the limit, the spider and findPage share. Crawl failures are mapped to statuses: redirect
 * overflow and 4xx/5xx responses become PAGE_NOT_FOUND, missing files become PAGE_NOT_FOUND,
 * unknown hosts and refused connections become SITE_IS_DOWN, and any other failure is rethrown.
 * validatePage is findPage restricted to the single given page.
 */
package com.calnobex.linkexchange.util;

import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption;
import com.calnobex.commons.io.pagereader.api.exception.TooManyRedirectsException;
import com.calnobex.commons.io.searchengine.spider.PlainSpider;
import com.calnobex.commons.io.searchengine.spider.Spider;
import com.calnobex.commons.io.searchengine.spider.SpiderLimit;
import com.calnobex.commons.io.searchengine.spider.SpiderTask;
import com.calnobex.commons.io.searchengine.validator.BacklinkValidator;
import com.calnobex.commons.io.searchengine.validator.ILinkInfo;
import com.calnobex.commons.io.searchengine.validator.PartnerValidatorScanResult;
import com.calnobex.commons.io.searchengine.validator.scanstatus.ScanStatus;
import com.calnobex.commons.util.UnicodeURL;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import org.htmlparser.util.ParserException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PartnerValidator extends BacklinkValidator {

    /**
     * The connectionSettings field that findPage hands to the spider comes from this superclass
     * constructor.
     */
    public PartnerValidator(IConnectionSettings connectionSettings, boolean checkScripts, boolean includeJavaScriptContent) {
        super(connectionSettings, checkScripts, includeJavaScriptContent);
    }

    private static final Logger logger = LoggerFactory.getLogger(PartnerValidator.class);

    /**
     * Checks only the given partner page for the assigned link.
     * @return PartnerValidatorScanResult
     */
    public PartnerValidatorScanResult validatePage(UnicodeURL url, ILinkInfo assignedLinkInfo) throws IOException, InterruptedException {
        return findPage(url, assignedLinkInfo, new Spider.ThisPageOnlyLimit());
    }

    public PartnerValidatorScanResult findPage(UnicodeURL url, ILinkInfo assignedLinkInfo, SpiderLimit spiderLimit) throws IOException, InterruptedException {
        // A null URL gives NOT_YET_CHECKED without touching the network.
        if (url == null){
            return new PartnerValidatorScanResult(ScanStatus.NOT_YET_CHECKED);
        }
        // A one-element array lets the anonymous limit and spider read and replace the result,
        // since captured locals must be effectively final.
        final PartnerValidatorScanResult[] scanResult = new PartnerValidatorScanResult[1];

        Spider spider = new PlainSpider(connectionSettings, FILTER, new SpiderLimit() {
            @Override
            public boolean check(Spider spider, SpiderTask task, UnicodeURL url) throws IOException {
                // The caller's limit is checked first, so it can end the crawl regardless of what
                // has been found.
                if (!spiderLimit.check(spider, task, url)) {
                    return false;
                }
                //stop spidering when backlink found
                if (scanResult[0].getScanStatus().isDofollowStatus()) {
                    return false;
                }
                return true;
            }
        }) {
            // Two text fragments that proceedPage's debug line places after and before the page
            // URL.
            private static final String[] MESSAGES;

            // Decodes the packed log message parts
            static {
                String[] messages = {"", ""};
                int count = 0;
                String packed = "";
                int length = 4;
                int offset = 0;
                while (true) {
                    // This uses the same length-prefixed scheme with a first chunk of 4 chars. A
                    // chunk that would run past the end decodes to an empty string instead of
                    // throwing.
                    char[] chars = offset + length <= packed.length() ? packed.substring(offset, offset + length).toCharArray() : new char[0];
                    for (int index = 0; index < chars.length; index++) {
                        int step;
                        switch (index % 7) {
                            case 0:
                                step = 106;
                                break;
                            case 1:
                                step = 33;
                                break;
                            case 2:
                                step = 14;
                                break;
                            case 3:
                                step = 84;
                                break;
                            case 4:
                                step = 47;
                                break;
                            case 5:
                                step = 54;
                                break;
                            default:
                                step = 127;
                                break;
                        }
                        chars[index] = (char) (chars[index] ^ (72 ^ step));
                    }
                    messages[count++] = new String(chars).intern();
                    offset += length;
                    if (offset >= packed.length()) {
                        break;
                    }
                    length = packed.charAt(offset);
                    offset++;
                }
                MESSAGES = messages;
            }

            @Override
            protected void proceedPage(UnicodeURL url, PageReaderContent body) throws IOException, InterruptedException {

                try {
                    logger.debug(MESSAGES[1] + url.toAsciiString() + MESSAGES[0]);
                    PartnerValidatorScanResult result = scanPageContent(assignedLinkInfo, url, body);
                    // A new result replaces the kept one only if it is strictly better, so on a
                    // tie the page scanned first wins.
                    if (scanResult[0] == null || result.getScanStatus().betterThan(scanResult[0].getScanStatus())) {
                        scanResult[0] = result;
                    }
                } catch (ParserException e) {
                    // The parser failure is rethrown as an IOException, so a failure inside the
                    // crawl reaches findPage's IOException handler, which also inspects the cause.
                    throw IOUtils.throwIOException(e);
                }
            }
        };
        try {
            spider.collectURLs(url);
        }
        catch (TooManyRedirectsException e) {
           // Redirect overflow is reported as PAGE_NOT_FOUND rather than as an error.
           scanResult[0] = new PartnerValidatorScanResult(ScanStatus.PAGE_NOT_FOUND);
        }
        catch (HttpResponseIOExeption e) {
            int code = e.getResponseCode();
            // For example, 404 and 503 both become PAGE_NOT_FOUND, while a code outside 400 to 599
            // propagates to the caller.
            if (code >= 400 && code <= 599) {
                scanResult[0] = new PartnerValidatorScanResult(ScanStatus.PAGE_NOT_FOUND);
            }
            else {
                throw e;
            }
        } catch (IOException ex){
            // The exception itself is mapped first, then its direct cause, such as an
            // UnknownHostException wrapped inside another IOException. Only one level of cause is
            // examined, and the original exception is rethrown if neither maps.
            scanResult[0] = scanResultForException(ex);
            
            if (scanResult[0] == null) {
                scanResult[0] = scanResultForException(ex.getCause());
            }
            
            if (scanResult[0] == null) {
                throw ex;
            }
        }
        return scanResult[0];
    }
    
    /**
     * Returns null for unmapped types so that the caller can tell it must rethrow.
     */
    private PartnerValidatorScanResult scanResultForException(Throwable ex) {
        if (ex instanceof FileNotFoundException) {
            return new PartnerValidatorScanResult(ScanStatus.PAGE_NOT_FOUND);
        } else if (ex instanceof UnknownHostException || ex instanceof ConnectException) {
            return new PartnerValidatorScanResult(ScanStatus.SITE_IS_DOWN);
        } else {
            return null;
        }
    }

    private PartnerValidatorScanResult scanPageContent(ILinkInfo linkInfo, UnicodeURL url, PageReaderContent content) throws ParserException, IOException, InterruptedException {
        // Only the first result from validatePageUrl is used, with its last argument fixed to
        // false. An empty result array means the page had no matching link.
        PartnerValidatorScanResult[] scanResults = validatePageUrl(linkInfo, url, content, false);
        if (scanResults.length > 0) {
            return scanResults[0];
        } else {
            return new PartnerValidatorScanResult(ScanStatus.LINK_MISSING);
        }
    }
}
