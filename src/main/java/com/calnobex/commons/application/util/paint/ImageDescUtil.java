/*
 * Renders a Swing icon into an ARGB raster of the requested size and encodes it as PNG. The PNG is
 * wrapped as Base64 in a minimal SVG document, which is written into the folder. The returned
 * description carries the file name and size.
 */
package com.calnobex.commons.application.util.paint;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;
import javax.swing.Icon;

/** Writes report images into the report's resource folder. */
public final class ImageDescUtil {

    private ImageDescUtil() {
    }

    /** Paints the icon at the size into an SVG file (the picture embedded as PNG) named after the name. */
    public static ImageDescription createSvgImage(Icon image, File folder, String name, int width, int height) throws IOException {
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = picture.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Stretches the icon to fill the target: a 16x16 icon at 32x24 scales by 2 and 1.5.
        // Math.max keeps a zero-size icon from dividing by zero.
        g.scale((double) width / Math.max(1, image.getIconWidth()), (double) height / Math.max(1, image.getIconHeight()));
        image.paintIcon(null, g, 0, 0);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        String fileName = name + ".svg";
        String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + width + "\" height=\"" + height + "\">"
                + "<image width=\"" + width + "\" height=\"" + height + "\" href=\"data:image/png;base64,"
                + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"/></svg>";
        // Creates missing folders; if that fails, Files.write below throws the IOException.
        folder.mkdirs();
        // Overwrites any file with the same name.
        Files.write(new File(folder, fileName).toPath(), svg.getBytes(StandardCharsets.UTF_8));
        // The path is only the file name, relative to the folder.
        return new ImageDescription(fileName, width, height);
    }
}
