package unnamed;

/**
 * Makes a rental term's plain-text body fit the terms page's HTML, in place: each line break
 * becomes a {@code <br/>}.
 */
public final class TermBodyFormatter {

    private TermBodyFormatter() {
    }

    public static void format(StringBuffer body) {
        for (int i = body.indexOf("\n"); i >= 0; i = body.indexOf("\n", i)) {
            body.replace(i, i + 1, "<br/>");
        }
    }
}
