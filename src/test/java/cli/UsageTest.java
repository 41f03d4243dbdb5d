/*
 * Checks Usage through its public calls. A caller registers options on an instance, runs parse,
 * and reads values back with or without defaults. Usage.main is exercised two ways: in this JVM
 * with its log records captured by a handler swapped onto Usage's logger, and in a child JVM to
 * check help output and exit status.
 */
package cli;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

public class UsageTest {

    /**
     * Only in and h take an argument, so a following token is read as their value, while v is a
     * plain flag.
     */
    private static Usage parsed(String... args) throws Exception {
        Usage u = new Usage(args);
        u.setOptions(new ArrayList<Option>(Arrays.asList(new Option("in", true, "Plik"),
                new Option("v", false, "Gadatliwie"), new Option("h", true, "Nie pomoc"))));
        u.parse();
        return u;
    }

    @Test
    public void callerRegistersOptionsAndGetsValues() throws Exception {
        Usage u = parsed("-in", "a.txt", "-v");
        assertEquals("a.txt", u.getOption("in"));
        assertEquals("a.txt", u.getOptionValue("in", "b.txt"));
        assertTrue(u.checkOption("v"));
        // With no arguments, a flag reads false and getOptionValue falls back to its default, but
        // getOption throws rather than returning null.
        assertFalse(parsed().checkOption("v"));
        assertEquals("b.txt", parsed().getOptionValue("in", "b.txt"));
        assertEquals("Nie ma takiego pola in", assertThrows(Exception.class, () -> parsed().getOption("in")).getMessage());
        // The empty-argument check fires inside setOptions, before parse is ever called.
        assertEquals("Nie przekazano żadnych parametrów", assertThrows(Exception.class,
                () -> new Usage(new String[0]).setOptions(new ArrayList<Option>())).getMessage());
    }

    @Test
    public void mainLogsParseErrorsAsSevere() throws Exception {
        final List<String> logged = new ArrayList<String>();
        Handler handler = new Handler() {
            public void publish(LogRecord r) { logged.add(r.getLevel() + " " + r.getThrown().getClass().getSimpleName()); }
            public void flush() { }
            public void close() { }
        };
        Logger log = Logger.getLogger(Usage.class.getName());
        log.addHandler(handler);
        // Parent handlers are turned off so the expected SEVERE records stay off the console;
        // finally restores both settings for later tests.
        log.setUseParentHandlers(false);
        try {
            Usage.main(new String[] {"-aa", "value"});
            Usage.main(new String[] {"-x"});
            Usage.main(new String[] {"-aa"});
        } finally {
            log.removeHandler(handler);
            log.setUseParentHandlers(true);
        }
        // Only two records are expected: -aa with a value logs nothing, -x is unknown, and a bare
        // -aa lacks its argument.
        assertEquals(Arrays.asList("SEVERE UnrecognizedOptionException", "SEVERE MissingArgumentException"), logged);
    }

    @Test
    public void mainHelpPrintsAndExitsZero() throws Exception {
        // A child JVM using the same java binary and classpath lets -h's stdout and exit status be
        // checked without ending this one.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "cli.Usage", "-h").start();
        String help = new String(p.getInputStream().readAllBytes(), "UTF-8");
        assertEquals(0, p.waitFor());
        // (?s) lets \s+ span line breaks; the help must list -aa with an argument before -h.
        assertTrue(help, help.matches("(?s)usage: Opcje wywołania skryptu:\\s+-aa <arg> +dsa\\s+-h +Pomoc\\s+"));
    }
}
