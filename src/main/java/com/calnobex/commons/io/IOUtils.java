package com.calnobex.commons.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class IOUtils {

    /** Writes the text, or nothing for null. */
    public static void append(Writer writer, String text) throws IOException {
        if (text != null) {
            writer.write(text);
        }
    }

    /** Reads the stream to its end as UTF-8 text and closes it. */
    public static String load(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            CopyUtils.copy(is, out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    public static String loadFromUTF8(File file) throws IOException {
        return load(new FileInputStream(file));
    }

    /** Writes the text in the encoding (UTF-8 when none is given). */
    public static void save(File file, String text, String encoding) throws IOException {
        Files.write(file.toPath(), text.getBytes(encoding == null ? StandardCharsets.UTF_8.name() : encoding));
    }

    /** The file at the path under {@code parent}, with its folders made. */
    public static File createFile(File parent, String... path) {
        File f = parent;
        for (String p : path) {
            f = new File(f, p);
        }
        f.getParentFile().mkdirs();
        return f;
    }

    /** Copies the folder's files into {@code to}; a file already there is replaced only when {@code overwrite}. */
    public static void copyFolder(File from, File to, boolean overwrite) throws IOException {
        to.mkdirs();
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            File target = new File(to, f.getName());
            if (f.isDirectory()) {
                copyFolder(f, target, overwrite);
            } else if (overwrite || !target.exists()) {
                try (FileInputStream in = new FileInputStream(f)) {
                    CopyUtils.copyAndClose(in, new FileOutputStream(target));
                }
            }
        }
    }

    /** Deletes the folder with everything in it. */
    public static boolean deleteFolder(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteFolder(f);
                } else {
                    f.delete();
                }
            }
        }
        return folder.delete();
    }

    /** The cause as an IOException, to be thrown by the caller. */
    public static IOException throwIOException(Throwable cause) {
        return cause instanceof IOException ? (IOException) cause : new IOException(cause);
    }
}
