/*
 * Lists the change-set classes under one package tree for a class loader. find goes through every
 * resource root of the package, whether a directory or a jar. For each class file it first scans
 * the raw bytes for the annotation's type descriptor; only files containing it are loaded, without
 * initialization, and each is kept when the ChangeSet annotation is truly present. Classes that
 * fail to load are skipped. The result follows the loader's resource order and the walk order,
 * with no sorting.
 */
package com.calnobex.commons.application.modules.migration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/** Finds the classes marked {@link ChangeSet} under a package, reading class files before loading any. */
public final class ChangeSetFinder {
    /**
     * The descriptor form a class file uses for the annotation type: "L", the slash-separated
     * name, then ";". A class annotated with ChangeSet at runtime retention holds it in its
     * constant pool, so its absence rules a file out without loading it.
     */
    private static final byte[] MARK = ("L" + ChangeSet.class.getName().replace('.', '/') + ";").getBytes(StandardCharsets.UTF_8);

    private ChangeSetFinder() {
    }

    public static List<Class<?>> find(String packageName, ClassLoader loader) throws IOException {
        List<Class<?>> result = new ArrayList<>();
        String path = packageName.replace('.', '/');
        // Each classpath root that contains the package gives one URL, so a package split across
        // several roots is searched in all of them.
        Enumeration<URL> urls = loader.getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            // Only file and jar URLs are searched; roots with other protocols are passed over.
            if (url.getProtocol().equals("file")) {
                // Files.walk also descends into subdirectories, so classes anywhere below the
                // package are found.
                Path root = Paths.get(URI(url));
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path p : (Iterable<Path>) files::iterator) {
                        if (p.toString().endsWith(".class") && marked(Files.readAllBytes(p))) {
                            // The class file name is rebuilt from the package path plus the path
                            // relative to the root, with OS separators turned into slashes. For
                            // example, a/b plus x/C.class gives a/b/x/C.class.
                            add(result, path + "/" + root.relativize(p).toString().replace(File.separatorChar, '/'), loader);
                        }
                    }
                }
            } else if (url.getProtocol().equals("jar")) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    JarEntry entry = e.nextElement();
                    // Jar entry names are already slash paths from the jar root. The trailing
                    // slash in the prefix keeps a package like a/bc out of a search for a/b.
                    if (entry.getName().startsWith(path + "/") && entry.getName().endsWith(".class")) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            if (marked(in.readAllBytes())) {
                                add(result, entry.getName(), loader);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    private static java.net.URI URI(URL url) throws IOException {
        try {
            return url.toURI();
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }

    private static void add(List<Class<?>> result, String classFile, ClassLoader loader) {
        try {
            // Drops ".class" (6 characters) and turns slashes into dots, so a/b/C.class becomes
            // a.b.C. The false argument skips static initialization.
            Class<?> c = Class.forName(classFile.substring(0, classFile.length() - 6).replace('/', '.'), false, loader);
            // The byte match can also hit files that merely mention the type, so the annotation
            // itself decides.
            if (c.isAnnotationPresent(ChangeSet.class)) {
                result.add(c);
            }
        } catch (ClassNotFoundException | LinkageError e) {
            // a class that does not load is no change-set
        }
    }

    private static boolean marked(byte[] bytes) {
        outer:
        for (int i = 0; i <= bytes.length - MARK.length; i++) {
            for (int j = 0; j < MARK.length; j++) {
                if (bytes[i + j] != MARK[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
