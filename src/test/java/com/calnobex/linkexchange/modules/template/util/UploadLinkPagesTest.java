/*
 * Generates the link page from three enabled partners with a template that prints each partner's
 * domain, then sends it to an FTP test server rooted in a temporary folder or copies it to a local
 * folder. The upload helper writes host, port, user, password and remote folder into the project's
 * FTP settings, asks FtpSync.syncMaps which pages differ by CRC32 from the project's stored file
 * records, and runs those tasks. The stored records are the shared state: a successful run updates
 * them so a second comparison finds nothing, while a refused login leaves the page still due.
 */
package com.calnobex.linkexchange.modules.template.util;

import com.calnobex.commons.application.modules.io.ftp.data.FtpSettings;
import com.calnobex.commons.application.modules.io.ftp.util.FTPClientLogMessagesFactoryImpl;
import com.calnobex.commons.application.modules.io.ftp.util.FtpSync;
import com.calnobex.commons.io.ftp.FTPClientPlugin;
import com.calnobex.commons.io.ftp.FtpTestServer;
import com.calnobex.commons.io.ftp.util.Task;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.linkexchange.data.LinkAssistantProject;
import com.calnobex.linkexchange.data.Partner;
import com.calnobex.linkexchange.data.TemplateSettings;
import com.calnobex.linkexchange.data.UploadSettings;
import com.calnobex.linkexchange.util.CRC32SumChecker;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The generated link pages are uploaded to an FTP server (Apache FtpServer) or saved to a local folder. */
class UploadLinkPagesTest {
    @TempDir
    File dir;

    private FtpTestServer server;
    private final LinkAssistantProject project = new LinkAssistantProject();
    private List<File> pages;
    private Map<String, File> byName;

    @BeforeEach
    void pages() throws Exception {
        File home = new File(dir, "ftp");
        home.mkdirs();
        // Port 0 lets the server take a free port, which upload reads back with getPort; the
        // password given here is the one the first test logs in with.
        server = new FtpTestServer(0, "la", "secret", home);
        for (int i = 1; i <= 3; i++) {
            Partner p = project.getPartners().createAndAddPartner();
            p.getLinkInfo().setDomain(new UnicodeURL("http://partner" + i + ".test/"));
            p.setEnabled(true);
        }
        // The template loops over the partners and echoes each domain, so the generated page holds
        // every partner's URL, which the first test checks for partner3.
        String text = "<$LinksViewTag><$ForEachPartnerTag var=\"p\"><$echo value=\"p.linkInfo.domain\"/></$ForEachPartnerTag></$LinksViewTag>";
        TemplateSettings settings = new TemplateSettings(project.getPageTemplates());
        settings.setFile("links");
        settings.setFileExt("html");
        File temp = new File(dir, "temp");
        temp.mkdirs();
        pages = LinksPageGenerator.generateLinksPage(temp, project, settings, text, new UnicodeURL("http://my.site/links/"), false);
        // Pages are keyed by file name, the form syncMaps compares against the stored records; two
        // pages with one name would keep only the last.
        byName = new HashMap<>();
        for (File page : pages) {
            byName.put(page.getName(), page);
        }
    }

    /**
     * Stopping the server after each test frees its port before the next setup builds a new one.
     */
    @AfterEach
    void stop() {
        server.stop();
    }

    private FtpSync upload(String password) throws Exception {
        UploadSettings upload = project.getUploadSettings();
        FtpSettings ftp = (FtpSettings) upload.getFtpSettings();
        ftp.set(FtpSettings.PROPERTY_HOST, "127.0.0.1");
        ftp.set(FtpSettings.PROPERTY_PORT, server.getPort());
        ftp.set(FtpSettings.PROPERTY_USERNAME, "la");
        ftp.set(FtpSettings.PROPERTY_PASSWORD, password);
        ftp.set(FtpSettings.PROPERTY_REMOTE_DIR, "/links");
        // Tasks come from comparing the project's stored records with the pages by CRC32; on a
        // fresh project the page has no matching record yet, so it is due.
        List<Task> tasks = FtpSync.syncMaps(upload.getFtpFileRecords(), byName, new CRC32SumChecker());
        FtpSync sync = new FtpSync(tasks, ftp.getRemoteDir(), FTPClientPlugin.getFtpClientPlugin(ftp, new FTPClientLogMessagesFactoryImpl()));
        // The run is synchronous here, and a failure is kept on the sync object for getException
        // rather than thrown, which the wrong-password test relies on.
        sync.run();
        return sync;
    }

    @Test
    void pagesAreUploadedByFtpAndOnlyChangedOnesAgain() throws Exception {
        FtpSync sync = upload("secret");

        assertNull(sync.getException());
        // One upload, since the generated output is the single page links.html; it lands under the
        // server home at ftp/links because the remote folder is /links.
        assertEquals(1, sync.getUploadedFiles());
        File uploaded = new File(dir, "ftp/links/links.html");
        String page = new String(java.nio.file.Files.readAllBytes(uploaded.toPath()));
        assertTrue(page.contains("http://partner3.test/"), page);
        // A second comparison after the successful upload is empty, showing the records were
        // updated with the sent page's checksum.
        assertTrue(FtpSync.syncMaps(project.getUploadSettings().getFtpFileRecords(), byName, new CRC32SumChecker()).isEmpty());
    }

    @Test
    void wrongPasswordFailsAndSaysSo() throws Exception {
        FtpSync sync = upload("wrong");

        // 530 is the FTP reply for a refused login; the exception text is also the failure
        // message, so a mismatch shows what was reported.
        assertTrue(String.valueOf(sync.getException()).contains("530"), String.valueOf(sync.getException()));
        assertEquals(0, sync.getUploadedFiles());
        // The failed run must not record the page, so it is still due next time.
        assertEquals(1, FtpSync.syncMaps(project.getUploadSettings().getFtpFileRecords(), byName, new CRC32SumChecker()).size());
    }

    @Test
    void pagesAreSavedToALocalFolder() throws Exception {
        File folder = new File(dir, "site");
        List<Task> tasks = new ArrayList<>();
        for (File page : pages) {
            // Each task copies a page by name from its own folder to the target folder, which the
            // test never creates beforehand.
            tasks.add(new LocalCopyTask(page.getName(), page.getParentFile(), folder));
        }
        LocalDirSync sync = new LocalDirSync(tasks);
        sync.run();

        assertEquals(pages.size(), sync.getUploadedFiles());
        assertTrue(new File(folder, "links.html").isFile());
    }
}
