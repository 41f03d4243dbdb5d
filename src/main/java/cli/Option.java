/*
 * Holds one command-line option: its name, whether it takes an argument, and its help text.
 */
package cli;

public class Option {

    public String name;
    public boolean withArgs;
    public String description;

    public Option(String name, boolean withArgs, String description) {
        this.name = name;
        this.withArgs = withArgs;
        this.description = description;
    }
}
