/*
 * Wraps a string in Unicode bidirectional controls so it keeps its own direction inside a
 * left-to-right or right-to-left context. unicodeWrap estimates the string's direction, may prefix
 * a mark chosen from its entry direction, embeds the string when that direction differs from the
 * context, and appends a mark chosen from its exit direction. getEntryDirection and
 * getExitDirection scan code points through CharDirectionScanner and return -1 for left-to-right,
 * 1 for right-to-left and 0 when no direction is found. LTR_INSTANCE and RTL_INSTANCE are
 * ready-made formatters, one for each context.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public final class TextDirectionFormatter {
    public static final String LRM_MARK;
    public static final String RLM_MARK;
    public static final TextDirectionFormatter LTR_INSTANCE;
    public static final TextDirectionFormatter RTL_INSTANCE;
    public final boolean isRtlContext;
    /**
     * The 2 bit enables the leading mark in unicodeWrap; the trailing mark is added regardless of
     * flags.
     */
    public final int flags;
    public final DirectionHeuristic directionalityEstimator;

    public TextDirectionFormatter(boolean isRtlContext, int flags, DirectionHeuristics.DefaultHeuristic directionalityEstimator) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.directionalityEstimator = directionalityEstimator;
    }

    /**
     * Returns null for null input; the directionalityEstimator argument, cast to
     * AbstractHeuristic, decides whether the text counts as right-to-left.
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence str, DirectionHeuristic directionalityEstimator) {
        if (str == null) {
            return null;
        }

        boolean forceRtl = ((DirectionHeuristics.AbstractHeuristic) directionalityEstimator).isRtl(str, str.length());
        SpannableStringBuilder result = new SpannableStringBuilder();
        String mark = "";

        if ((this.flags & 2) != 0) {
            DirectionHeuristics.AbstractHeuristic estimator = forceRtl ? DirectionHeuristics.RTL : DirectionHeuristics.LTR;
            boolean isTextRtl = estimator.isRtl(str, str.length());

            // In a left-to-right context, an LRM (U+200E) goes first when the text is
            // right-to-left or starts right-to-left. In a right-to-left context, an RLM (U+200F)
            // goes first when the text is left-to-right or starts left-to-right.
            if (!this.isRtlContext && (isTextRtl || getEntryDirection(str) == 1)) {
                mark = LRM_MARK;
            } else if (this.isRtlContext && (!isTextRtl || getEntryDirection(str) == -1)) {
                mark = RLM_MARK;
            }

            result.append(mark);
        }

        // Only a mismatch between text and context adds an embedding: RLE (U+202B) for
        // right-to-left text or LRE (U+202A) for left-to-right text, closed by PDF (U+202C). Text
        // that matches the context is appended bare.
        if (forceRtl != this.isRtlContext) {
            result.append(forceRtl ? '\u202b' : '\u202a');
            result.append(str);
            result.append('\u202c');
        } else {
            result.append(str);
        }

        DirectionHeuristics.AbstractHeuristic estimator = forceRtl ? DirectionHeuristics.RTL : DirectionHeuristics.LTR;
        boolean isTextRtl = estimator.isRtl(str, str.length());

        // The trailing mark follows the same rule as the leading one but uses the exit direction.
        mark = "";
        if (!this.isRtlContext && (isTextRtl || getExitDirection(str) == 1)) {
            mark = LRM_MARK;
        } else if (this.isRtlContext && (!isTextRtl || getExitDirection(str) == -1)) {
            mark = RLM_MARK;
        }

        result.append(mark);

        return result;
    }

    /**
     * Scans forward, counting the depth of embedding and override controls. A strong character at
     * depth 0 decides at once. The first other non-control character inside an embedding sets
     * firstNonEmptyLevel and stops the scan. For example, RLE followed by 'a' stops at depth 1
     * with directionType 1, so the result is 1.
     */
    public static int getEntryDirection(CharSequence str) {
        CharDirectionScanner scanner = new CharDirectionScanner(str);
        scanner.index = 0;

        int firstNonEmptyLevel = 0;
        int directionType = 0;
        int nestedCount = 0;

        while (scanner.index < scanner.length && firstNonEmptyLevel == 0) {
            // Reads the directionality of the next code point and moves past it
            byte type;
            scanner.lastChar = scanner.text.charAt(scanner.index);
            if (Character.isHighSurrogate(scanner.lastChar)) {
                int codePoint = Character.codePointAt(scanner.text, scanner.index);
                scanner.index += Character.charCount(codePoint);
                type = Character.getDirectionality(codePoint);
            } else {
                scanner.index++;
                char c = scanner.lastChar;
                type = c < 1792 ? CharDirectionScanner.DIR_TYPE_CACHE[c] : Character.getDirectionality(c);
            }

            switch (type) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (nestedCount == 0) {
                        return -1;
                    }
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (nestedCount == 0) {
                        return 1;
                    }
                    break;
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    continue;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    nestedCount++;
                    directionType = -1;
                    continue;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    nestedCount++;
                    directionType = 1;
                    continue;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    nestedCount--;
                    directionType = 0;
                    continue;
                default:
                    break;
            }
            firstNonEmptyLevel = nestedCount;
        }

        // If the scan reached no character inside an embedding and found no strong character at
        // depth 0, the direction is unknown.
        if (firstNonEmptyLevel == 0) {
            return 0;
        }
        // directionType is 0 only when a PDF followed the last opener, and then the walk back
        // below finds the right opener.
        if (directionType != 0) {
            return directionType;
        }

        // Walking backward, a PDF re-enters a level and an opener leaves one; the opener met when
        // the count equals firstNonEmptyLevel gives the answer. For LRE, RLE, PDF, 'x', the
        // forward scan stops at depth 1 with directionType 0. The walk back then passes the RLE at
        // count 2 and returns -1 at the LRE.
        while (scanner.index > 0) {
            byte type = scanner.previousDirectionality();
            switch (type) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (firstNonEmptyLevel == nestedCount) {
                        return -1;
                    }
                    nestedCount--;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (firstNonEmptyLevel == nestedCount) {
                        return 1;
                    }
                    nestedCount--;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    nestedCount++;
                    break;
                default:
                    break;
            }
        }

        return 0;
    }

    /**
     * Scans backward from the end, so a PDF raises the nesting count and an opener lowers it. A
     * strong character at depth 0 decides at once. Otherwise the depth of the last non-control
     * character becomes lastNonEmptyLevel, and the opener met at that depth gives the direction.
     * For RLE, 'a', 'b', PDF, 'b' is recorded at depth 1 and the RLE then returns 1.
     */
    public static int getExitDirection(CharSequence str) {
        CharDirectionScanner scanner = new CharDirectionScanner(str);
        scanner.index = scanner.length;
        int nestedCount = 0;
        int lastNonEmptyLevel = 0;

        while (scanner.index > 0) {
            byte type = scanner.previousDirectionality();
            switch (type) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (nestedCount == 0) {
                        return -1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = nestedCount;
                    }
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (nestedCount == 0) {
                        return 1;
                    }
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = nestedCount;
                    }
                    break;
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (lastNonEmptyLevel == nestedCount) {
                        return -1;
                    }
                    nestedCount--;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (lastNonEmptyLevel == nestedCount) {
                        return 1;
                    }
                    nestedCount--;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    nestedCount++;
                    break;
                default:
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = nestedCount;
                    }
                    break;
            }
        }

        return 0;
    }

    static {
        // Both shared instances use flag value 2 and the default heuristic, so unicodeWrap on them
        // may add a leading mark.
        DirectionHeuristics.DefaultHeuristic defaultEstimator = DirectionHeuristics.DEFAULT;
        LRM_MARK = Character.toString('\u200e');
        RLM_MARK = Character.toString('\u200f');
        LTR_INSTANCE = new TextDirectionFormatter(false, 2, defaultEstimator);
        RTL_INSTANCE = new TextDirectionFormatter(true, 2, defaultEstimator);
    }

    public static final class CharDirectionScanner {
        /**
         * Holds the directionality of every char below 1792, filled once from
         * Character.getDirectionality so lookups for those chars are an array read.
         */
        public static final byte[] DIR_TYPE_CACHE;

        public final CharSequence text;
        /**
         * Position just past the last char read; callers set it before scanning in either
         * direction.
         */
        public int index;
        public final int length;
        public char lastChar;

        public CharDirectionScanner(CharSequence text) {
            this.text = text;
            this.length = text.length();
        }

        /**
         * Requires index > 0. Steps index back one char, or two when a low surrogate ends a valid
         * pair, and returns that code point's directionality.
         */
        public final byte previousDirectionality() {
            int i = this.index - 1;
            this.lastChar = this.text.charAt(i);
            if (Character.isLowSurrogate(this.lastChar)) {
                int codePoint = Character.codePointBefore(this.text, this.index);
                this.index -= Character.charCount(codePoint);
                return Character.getDirectionality(codePoint);
            }
            this.index--;
            char c = this.lastChar;
            return c < 1792 ? DIR_TYPE_CACHE[c] : Character.getDirectionality(c);
        }

        static {
            byte[] cache = new byte[1792];
            for (int i = 0; i < 1792; i++) {
                cache[i] = Character.getDirectionality(i);
            }
            DIR_TYPE_CACHE = cache;
        }
    }
}
