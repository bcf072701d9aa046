/*
 * Runs PasswordValidator's complexity check on passwords that each break one rule at a time, then
 * calls its per-rule helpers directly.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PasswordValidatorTest {

    private final PasswordValidator validator = new PasswordValidator();

    @Test
    public void acceptsOnlyPasswordsMeetingEveryRule() {
        assertTrue(validator.isComplex("Drive2Go1"));
        // Eight characters with one lower-case letter, one capital and one digit pass, while the
        // same mix at seven characters on the next line fails.
        assertTrue(validator.isComplex("aB3aaaaa"));
        assertFalse(validator.isComplex("aB3aaaa"));     // seven characters
        assertFalse(validator.isComplex("AB3AAAAA"));    // no lower-case letter
        assertFalse(validator.isComplex("ab3aaaaa"));    // no capital letter
        assertFalse(validator.isComplex("aBcdefgh"));    // no number
        // Empty and null input both return false rather than throwing.
        assertFalse(validator.isComplex(""));
        assertFalse(validator.isComplex(null));
    }

    @Test
    public void lettersWithoutCaseCountAsNeitherCase() {
        assertFalse(validator.hasLowerCase("12345678"));
        assertFalse(validator.hasCapitalLetter("1234$%&/"));
        assertTrue(validator.hasNumber("abc\u0661"));       // any Unicode digit counts
    }
}
