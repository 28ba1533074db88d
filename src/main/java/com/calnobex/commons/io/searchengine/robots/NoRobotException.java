package com.calnobex.commons.io.searchengine.robots;

/** A site's robots.txt could not be read. */
public class NoRobotException extends Exception {
    public NoRobotException(String message, Throwable cause) {
        super(message, cause);
    }
}
