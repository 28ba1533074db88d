package com.calnobex.commons.application.util.paint;

/** An image written for a report: its file (relative to the report's resource folder) and its size. */
public class ImageDescription {

    private final String path;
    private final int width;
    private final int height;

    public ImageDescription(String path, int width, int height) {
        this.path = path;
        this.width = width;
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
