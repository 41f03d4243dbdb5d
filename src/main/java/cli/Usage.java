/*
 * Wraps Apache Commons CLI. A caller builds it from the raw arguments, registers options with
 * setOptions, calls parse, and then reads results through the query methods. setOptions must run
 * before parse, and parse before any getter, because cmdLine stays null until parsing succeeds.
 */
package cli;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class Usage {

    /**
     * Null until parse succeeds; getOption, getOptionValue and checkOption all dereference it.
     */
    public CommandLine cmdLine;
    private Options opt = new Options();
    private String[] args;

    public static void main(String[] args) {
        Usage u = new Usage(args);
        ArrayList<Option> options = new ArrayList<Option>();
        options.add(new Option("aa", true, "dsa"));
        try {
            u.setOptions(options);
            u.parse();
        } catch (Exception ex) {
            Logger.getLogger(Usage.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public Usage(String[] args) {
        this.args = args;
    }

    /**
     * Rejects an empty list, drops any caller entry named "h", then always adds its own "h" help
     * flag.
     */
    public void setOptions(ArrayList<Option> options) throws Exception {
        if (options.size() == 0) {
            throw new Exception("Nie przekazano żadnych parametrów");
        }
        Iterator<Option> it = options.iterator();
        while (it.hasNext()) {
            Option op = it.next();
            // "h" is reserved for the help option added below
            if (op.name.equals("h")) {
                continue;
            }
            opt.addOption(op.name, op.withArgs, op.description);
        }
        opt.addOption("h", false, "Pomoc");
    }

    public void parse() throws ParseException {
        BasicParser parser = new BasicParser();
        cmdLine = parser.parse(opt, args);
        // A help request prints usage and ends the JVM with status 0, so parse returns only when
        // "h" is absent.
        if (cmdLine.hasOption("h")) {
            show();
            System.exit(0);
        }
    }

    public void show() {
        HelpFormatter f = new HelpFormatter();
        f.printHelp("Opcje wywołania skryptu:", opt);
    }

    /**
     * Unlike getOptionValue, this throws when the option was not supplied.
     */
    public String getOption(String option) throws Exception {
        if (!cmdLine.hasOption(option)) {
            throw new Exception("Nie ma takiego pola " + option);
        }
        return cmdLine.getOptionValue(option);
    }

    /**
     * Returns defValue when the option is absent.
     */
    public String getOptionValue(String option, String defValue) {
        return cmdLine.getOptionValue(option, defValue);
    }

    public boolean checkOption(String option) {
        return cmdLine.hasOption(option);
    }
}
