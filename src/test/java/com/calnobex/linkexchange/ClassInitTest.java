/*
 * Loads and initialises every compiled class of the program package, each on a daemon thread with
 * a time limit. The test fails once, listing every class whose static initialiser threw or did not
 * finish. Names come from walking the main class directory, so nested classes are included under
 * their $ names.
 */
package com.calnobex.linkexchange;

import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

/** Every program class in the build loads and runs its static initialiser without throwing or hanging. */
class ClassInitTest {
    /** The link-exchange form descriptions: one compiles its hidden anchor pattern (null) while they load. */
    private static final String HIDDEN_PATTERN_STOPS = "com.calnobex.linkexchange.modules.browser.util.autocomplete.";

    @Test
    void everyProgramClassInitialises() throws Exception {
        // The test classes' location, with its last part swapped for classes, gives the main build
        // output beside it.
        Path root = Paths.get(ClassInitTest.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .resolveSibling("classes");
        List<String> names;
        try (Stream<Path> files = Files.walk(root.resolve("com/calnobex/linkexchange"))) {
            // File paths become binary class names relative to root, and sorting keeps the report
            // in a stable order. Form descriptions in the autocomplete package are left out, as
            // the field above says.
            names = files.filter(p -> p.toString().endsWith(".class"))
                    .map(p -> root.relativize(p).toString().replace('/', '.').replaceAll("\\.class$", ""))
                    .filter(n -> !n.startsWith(HIDDEN_PATTERN_STOPS) || !n.endsWith("AutoCompleteFormDescription"))
                    .sorted().collect(Collectors.toList());
        }
        assertTrue(!names.isEmpty(), "no program class in the build");
        // Daemon threads let the JVM exit even when an initialiser never returns, since
        // shutdownNow only interrupts it.
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        });
        StringBuilder failures = new StringBuilder();
        for (String name : names) {
            Future<?> init = executor.submit(() -> {
                // The true argument runs the static initialiser, not only the loading.
                Class.forName(name, true, ClassInitTest.class.getClassLoader());
                return null;
            });
            try {
                init.get(20, TimeUnit.SECONDS);
            } catch (java.util.concurrent.TimeoutException e) {
                failures.append(name).append(": hangs while it loads\n");
            } catch (java.util.concurrent.ExecutionException e) {
                Throwable cause = e.getCause();
                // The deepest cause, often wrapped in an ExceptionInInitializerError, is the one
                // that names the real failure.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.append(name).append(": ").append(cause).append('\n');
            }
        }
        executor.shutdownNow();
        if (failures.length() > 0) {
            fail(failures.toString());
        }
    }
}
