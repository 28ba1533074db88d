/*
 * Wraps one commons-net client for uploading files. connect must come first: it opens the session,
 * signs in, sets passive mode if the settings ask for it, and switches to binary transfers.
 * changeDir then moves the shared client's working folder, creating missing folders on the way,
 * and upload and delete act on names relative to that folder. A server refusal becomes an
 * IOException carrying the server's reply text. Each finished step is reported through the
 * messages factory to the log consumer.
 */
package com.calnobex.commons.io.ftp;

import com.calnobex.commons.io.ftp.data.IFtpSettings;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.Consumer;

/** An FTP connection on Apache commons-net for uploads: sign in, go to a folder (making it), put and remove files. */
public class FTPClientPlugin {
    private final IFtpSettings settings;
    private final FTPClientLogMessagesFactory messages;
    private final FTPClient client = new FTPClient();
    /**
     * Starts as a consumer that does nothing, so the plugin works without setLog being called.
     */
    private Consumer<String> log = s -> { };

    protected FTPClientPlugin(IFtpSettings settings, FTPClientLogMessagesFactory messages) {
        this.settings = settings;
        this.messages = messages;
    }

    public static FTPClientPlugin getFtpClientPlugin(IFtpSettings settings, FTPClientLogMessagesFactory messages) {
        return new FTPClientPlugin(settings, messages);
    }

    public void setLog(Consumer<String> log) {
        this.log = log;
    }

    public void connect() throws IOException {
        client.connect(settings.getHost(), settings.getPort());
        // Both a negative greeting and a refused login end up here. The reply text is read before
        // disconnect, because disconnect's logout sends another command, and that command may
        // replace the reply string.
        if (!FTPReply.isPositiveCompletion(client.getReplyCode()) || !client.login(settings.getUsername(), settings.getPassword())) {
            String reply = client.getReplyString();
            disconnect();
            throw new IOException(reply);
        }
        if (settings.isPassiveMode()) {
            client.enterLocalPassiveMode();
        }
        // Binary type sends the file's bytes unchanged, where ASCII mode could rewrite line
        // endings.
        client.setFileType(FTP.BINARY_FILE_TYPE);
        log.accept(messages.connected(settings.getHost()));
    }

    /** Goes to the folder, making the parts of its path that are missing. */
    public void changeDir(String dir) throws IOException {
        if (dir == null || dir.isEmpty()) {
            return;
        }
        // An absolute path starts from the server root, and a relative one from the current
        // folder. For example, "/a/b" splits into "", "a" and "b", and the empty first part is
        // skipped.
        if (dir.startsWith("/")) {
            check(client.changeWorkingDirectory("/"));
        }
        for (String part : dir.split("/")) {
            // Empty parts from doubled or trailing slashes, as in "a//b/", are skipped. A part the
            // client cannot enter is created and then entered, and a failure in either step throws
            // through check.
            if (!part.isEmpty() && !client.changeWorkingDirectory(part)) {
                check(client.makeDirectory(part));
                check(client.changeWorkingDirectory(part));
            }
        }
    }

    public void upload(String name, File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // A false result from storeFile means the server refused the transfer. The stream is
            // closed before the success line is logged.
            check(client.storeFile(name, in));
        }
        log.accept(messages.uploaded(name));
    }

    public void delete(String name) throws IOException {
        client.deleteFile(name);
        log.accept(messages.deleted(name));
    }

    /**
     * Can be called whether or not the client is connected. The finally block still closes the
     * socket when logout fails. IOExceptions from either call are swallowed, so connect's failure
     * path can call this before throwing its own exception.
     */
    public void disconnect() {
        try {
            if (client.isConnected()) {
                try {
                    client.logout();
                } finally {
                    client.disconnect();
                }
            }
        } catch (IOException e) {
            // the connection is gone anyway
        }
    }

    /**
     * Turns a false result from a commons-net call into an IOException whose message is the last
     * reply string.
     */
    private void check(boolean ok) throws IOException {
        if (!ok) {
            throw new IOException(client.getReplyString());
        }
    }
}
