package unnamed;

/** Builds text from parts. */
public final class TextAppender {

    private TextAppender() {
    }

    public static StringBuilder concatToBuilder(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
