package unnamed;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/** Utils to format option help. */
public final class OptionHelpFormatter {

    /** Creates string containing string of 'count' spaces. */
    public static String spaces(int count) {
        // A count of 0 gives an empty string; a negative count makes the StringBuffer constructor
        // throw NegativeArraySizeException.
        StringBuffer s = new StringBuffer(count);
        for (int i = 0; i < count; i++) {
            s.append(' ');
        }
        return s.toString();
    }

    /**
     * Returns wrap position for given 'text' using rules:
     *
     * <p>Finds \n, then \t, at a position that is less or equal to max text length and returns
     * the position after it.
     *
     * <p>If not found applies rule: break by space or new line. Returns -1 if the text fits or
     * no break position is found.
     */
    public static int findWrapPosition(String text) {
        // Lines are limited to 74 characters. printOptions hard-codes the same width, so change
        // both together.
        int maxwidth = 74;
        // A newline wins over a tab, and either counts only at index 74 or earlier. The returned
        // position is just past it, so the separator ends the first piece.
        int iNewLine = text.indexOf('\n', 0);
        if (iNewLine != -1 && iNewLine <= maxwidth) {
            return iNewLine + 1;
        }
        int iTab = text.indexOf('\t', 0);
        if (iTab != -1 && iTab <= maxwidth) {
            return iTab + 1;
        }

        // Text of 74 characters or fewer needs no wrap.
        if (maxwidth >= text.length()) {
            return -1;
        }

        int spacePos;
        // Scans back from index 74 for a space, newline or carriage return. It returns the index
        // of that character itself, so the character starts the remainder, where the caller trims
        // it.
        for (spacePos = maxwidth; spacePos >= 0; --spacePos) {
            char c = text.charAt(spacePos);
            if (c == ' ' || c == '\n' || c == '\r') {
                break;
            }
        }
        // A break at index 0 is not accepted, since it would leave an empty first line.
        if (spacePos > 0) {
            return spacePos;
        }

        int pos;
        // With no break inside the width, the first break after it is used, leaving one overlong
        // line instead of splitting a word.
        for (pos = maxwidth; pos < text.length(); pos++) {
            char c = text.charAt(pos);
            if (c == ' ' || c == '\n' || c == '\r') {
                break;
            }
        }

        return pos != text.length() ? pos : -1;
    }

    /** Removes trailing whitespace from <code>str</code>. */
    public static String rtrim(String str) {
        // Null and empty input are returned unchanged.
        if (str == null || str.length() == 0) {
            return str;
        }
        int pos = str.length();

        // An all-whitespace string ends with pos at 0 and yields "".
        for (; pos > 0; --pos) {
            if (!Character.isWhitespace(str.charAt(pos - 1))) {
                break;
            }
        }

        return str.substring(0, pos);
    }

    /**
     * Name-based option comparator used for option sorting in option list.
     *
     * <p>Compares the option names ignoring case.
     */
    public static final class OptionNameComparator implements Comparator {

        /**
         * Sorts by long name, or by short name when there is no long name, ignoring case. Elements
         * must be Option instances or the casts throw ClassCastException.
         */
        @Override
        public final int compare(Object arg0, Object arg1) {
            Option opt1 = (Option) arg0;
            Option opt2 = (Option) arg1;
            String name1 = opt1.getLongOpt() != null ? opt1.getLongOpt() : opt1.shortOpt;
            String name2 = opt2.getLongOpt() != null ? opt2.getLongOpt() : opt2.shortOpt;
            return name1.compareToIgnoreCase(name2);
        }
    }

    /** Line separator appended between lines. */
    public String newLine;

    /** Written before short option names. */
    public String optionPrefix;

    /** Written before long option names. */
    public String optionSuffix;

    public OptionNameComparator comparator;

    /**
     * Prints the options documentation, sorted by the comparator and wrapped at 74 columns.
     */
    public final void printOptions(PrintWriter out, Options options) {
        StringBuffer sb = new StringBuffer();

        // Each option gets one leading space, and three spaces separate the option column from its
        // description.
        String indentOption = spaces(1);
        String indentDescStr = spaces(3);

        List<StringBuffer> optList = new ArrayList<StringBuffer>();
        // add options
        List<Option> optionSet = new ArrayList<Option>(options.shortOptions.values());
        // The sorted list drives both loops, so optList entry i always belongs to optionSet entry
        // i.
        Collections.sort(optionSet, comparator);
        int descMaxStartPos = 0;
        for (Option option : optionSet) {
            StringBuffer optionLine = new StringBuffer(8);

            String shortName = option.shortOpt;
            String spc = optionSuffix;
            String longName = option.longOpt;
            if (shortName == null) {
                // just long
                optionLine.append(indentOption);
                // The three spaces stand in for prefix, short name and comma. Long names line up
                // when that short part is three characters wide, as with "-x,".
                optionLine.append("   " + spc);
                optionLine.append(longName);
            } else {
                // short, maybe with long
                optionLine.append(indentOption);
                String sys = optionPrefix;
                optionLine.append(sys);
                optionLine.append(option.shortOpt);
                if (option.longOpt != null) {
                    optionLine.append(',');
                    optionLine.append(spc);
                    optionLine.append(longName);
                }
            }

            // option arguments; -2 stands for unlimited values
            int argsNum = option.argsNumber;
            // Zero, -1 and other negative counts add no "<arg>" marker.
            if (argsNum > 0 || argsNum == -2) {
                optionLine.append(' ');
                optionLine.append('<');
                optionLine.append("arg");
                optionLine.append('>');
            }

            optList.add(optionLine);

            // The widest left part sets the column at which every description starts.
            if (optionLine.length() > descMaxStartPos) {
                descMaxStartPos = optionLine.length();
            }
        }

        int descInd = 0;
        for (Iterator j = optionSet.iterator(); j.hasNext(); descInd++) {
            Option option = (Option) j.next();

            StringBuffer text = optList.get(descInd);

            // left option documentation part
            text = new StringBuffer(text.toString());
            // Working on a copy keeps this padding out of the entries held in optList.
            if (text.length() < descMaxStartPos) {
                text.append(spaces(descMaxStartPos - text.length()));
            }
            text.append(indentDescStr); // between left option part and option description

            // Continuation indent: with a widest left part of 20, descriptions start at column 23
            // and wrapped lines are indented by 23 spaces.
            int descInd2 = descMaxStartPos + indentDescStr.length();

            String descr = option.description;
            if (descr != null) {
                text.append(descr);
            }

            String optFormated = text.toString();

            int pos = findWrapPosition(optFormated);
            if (pos == -1) {
                sb.append(rtrim(optFormated));
            } else {
                sb.append(rtrim(optFormated.substring(0, pos)))
                        .append(newLine);

                // An indent of 74 or more would leave no room on the line, so continuation lines
                // fall back to one space.
                if (descInd2 >= 74) {
                    descInd2 = 1;
                }
                String indentStr = spaces(descInd2);

                while (true) {
                    text = new StringBuffer(indentStr);
                    // trim drops the break character and any leading spaces before the indent is
                    // added again.
                    text.append(optFormated.substring(pos).trim());
                    optFormated = text.toString();

                    pos = findWrapPosition(optFormated);
                    if (pos == -1) {
                        break;
                    }

                    // A break at descInd2 - 1 is the last indent space, meaning the text has no
                    // break within the width. Cutting at 74 splits the word, because trimming
                    // again would rebuild the same line forever.
                    if (optFormated.length() > 74
                            && pos == descInd2 - 1) {
                        pos = 74;
                    }

                    sb.append(rtrim(optFormated.substring(0, pos))).append(newLine);
                }
                // The last piece is appended without rtrim.
                sb.append(optFormated);
            }
            // Separators go only between options; println ends the final line.
            if (j.hasNext()) {
                sb.append(newLine);
            }
        }
        out.println(sb.toString());
    }

}
