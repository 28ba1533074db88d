/*
 * Starts an Apache FtpServer on the loopback address with one user who may write in a given home
 * folder, and keeps the server so it can be stopped. The constructor sets up the listener and
 * user, starts the server and reads back the port it bound, which is a free one when 0 is asked
 * for. main builds one from command-line arguments and prints where it listens.
 */
package com.calnobex.commons.io.ftp;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.util.Collections;

/**
 * A real FTP server (Apache FtpServer) on this machine with one user whose home is a folder, for tests and runs:
 * {@code java -cp ... com.calnobex.commons.io.ftp.FtpTestServer PORT USER PASSWORD DIR} (port 0: a free one).
 */
public class FtpTestServer {
    /**
     * Kept so stop can shut the server down after a test.
     */
    private final FtpServer server;
    /**
     * The port actually bound, read back after start.
     */
    private final int port;

    public FtpTestServer(int port, String user, String password, File home) throws FtpException {
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        // The server listens only on the loopback interface, so other machines cannot reach it.
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        factory.addListener("default", listener.createListener());
        BaseUser account = new BaseUser();
        account.setName(user);
        account.setPassword(password);
        account.setHomeDirectory(home.getAbsolutePath());
        // WritePermission lets the user write under its home, not only read.
        account.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        // The user is stored in the factory's user manager before the server is created from it.
        factory.getUserManager().save(account);
        server = factory.createServer();
        server.start();
        // The port is read after start, because with port 0 the listener only knows its real port
        // once bound.
        this.port = factory.getListener("default").getPort();
    }

    public int getPort() {
        return port;
    }

    public void stop() {
        server.stop();
    }

    public static void main(String[] args) throws FtpException {
        // The arguments are port, user, password and folder, and the folder is created when it is
        // missing.
        File home = new File(args[3]);
        home.mkdirs();
        FtpTestServer server = new FtpTestServer(Integer.parseInt(args[0]), args[1], args[2], home);
        System.out.println("FTP server on 127.0.0.1:" + server.getPort() + ", user " + args[1] + ", folder " + home);
    }
}
