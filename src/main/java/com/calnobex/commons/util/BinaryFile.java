package com.calnobex.commons.util;

/** A file's name and content held in memory (a picture for a report, for example). */
public class BinaryFile {

    private final String name;
    private final byte[] data;

    public BinaryFile(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public byte[] getData() {
        return data;
    }
}
