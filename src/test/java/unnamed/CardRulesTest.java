package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.syralor.handset.model.response.Hello;

import org.junit.Test;

/**
 * The new-card form's rules from the hello's accepted cards: a number is matched by its prefix,
 * and only the lengths the card type lists are allowed.
 */
public class CardRulesTest {

    private final CardRules rules = new CardRules(new Gson().fromJson("{\"PaymentInfo\": ["
            + "{\"name\": \"Visa\", \"type\": 1, \"cardLength\": \"13,16\", \"ccvLength\": 3, \"preFixes\": \"4\"},"
            + "{\"name\": \"Amex\", \"type\": 3, \"cardLength\": \"15\", \"ccvLength\": 4, \"preFixes\": \"34,37\"}]}", Hello.class));

    @Test
    public void aNumberIsMatchedByItsPrefixAndItsTypesLengths() {
        CardRules.CardRule amex = rules.findRule("371449635398431");
        assertEquals("Amex", amex.name);
        assertEquals(4, amex.cvvLength);
        assertTrue((amex.lengthMask & 1 << 15) != 0);
        assertEquals(0, amex.lengthMask & 1 << 16);
        CardRules.CardRule visa = rules.findRuleByName("Visa");
        assertTrue((visa.lengthMask & 1 << 13) != 0 && (visa.lengthMask & 1 << 16) != 0);
        assertNull(rules.findRule("6011111111111117"));
    }
}
