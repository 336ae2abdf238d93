package callback;

/**
 * A callback with no arguments, run when the user accepts.
 */
public interface Action {
    void execute();
}
