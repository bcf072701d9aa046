package unnamed;

import com.syralor.handset.model.response.CreditCard;
import com.syralor.handset.model.response.Hello;

import java.util.ArrayList;

/**
 * The card types the hello accepts, each with its number prefixes, allowed number lengths and
 * security-code length.
 */
public final class CardRules {
    public final CardRule[] rules;

    /** No rules when the hello lists no cards. */
    public CardRules(Hello hello) {
        ArrayList<CreditCard> cards = hello.getCreditCards();
        if (cards == null) {
            rules = null;
        } else {
            rules = new CardRule[cards.size()];
            for (int i = 0; i < rules.length; i++) {
                rules[i] = new CardRule(cards.get(i));
            }
        }
    }

    /** The first rule whose prefixes the number starts with; null when none does. */
    public CardRule findRule(String number) {
        if (rules != null && number != null) {
            for (CardRule rule : rules) {
                if (rule.matches(number)) {
                    return rule;
                }
            }
        }
        return null;
    }

    public CardRule findRuleByName(String name) {
        if (rules != null) {
            for (CardRule rule : rules) {
                if (name.equals(rule.name)) {
                    return rule;
                }
            }
        }
        return null;
    }

    public static final class CardRule {
        public final String name;
        public final int type;
        public final String[] lengths;
        public final String[] prefixes;
        public final int cvvLength;
        /** Bit n is set when a number of n digits is allowed. */
        public final int lengthMask;

        public CardRule(CreditCard card) {
            name = card.getmName();
            type = card.getmType();
            lengths = card.getmLengths() != null ? card.getmLengths() : new String[0];
            prefixes = card.getmPrefixes() != null ? card.getmPrefixes() : new String[0];
            cvvLength = card.getmCCVLength();
            int mask = 0;
            for (String length : lengths) {
                try {
                    mask |= 1 << Integer.parseInt(length.trim());
                } catch (NumberFormatException e) {
                    // A length that is no number allows nothing.
                }
            }
            lengthMask = mask;
        }

        public boolean matches(String number) {
            for (String prefix : prefixes) {
                if (!prefix.isEmpty() && number.startsWith(prefix.trim())) {
                    return true;
                }
            }
            return false;
        }
    }
}
