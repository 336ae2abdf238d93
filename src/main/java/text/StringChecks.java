package text;

/**
 * Empty checks on text: null counts as empty.
 */
public final class StringChecks {

    private StringChecks() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True when every given text is empty (and for no texts at all). */
    public static boolean isAllEmpty(CharSequence... texts) {
        for (CharSequence text : texts) {
            if (!isEmpty(text)) {
                return false;
            }
        }
        return true;
    }
}
