package unnamed;

/**
 * The account password rules (create account, change password): at least eight characters, with
 * a lower-case letter, a capital letter and a number.
 */
public final class PasswordValidator {

    public static final int MIN_LENGTH = 8;

    public boolean hasMinLength(String password) {
        return password != null && password.length() >= MIN_LENGTH;
    }

    public boolean hasLowerCase(String password) {
        return password != null && !password.equals(password.toUpperCase());
    }

    public boolean hasCapitalLetter(String password) {
        return password != null && !password.equals(password.toLowerCase());
    }

    public boolean hasNumber(String password) {
        return password != null && password.chars().anyMatch(Character::isDigit);
    }

    public boolean isComplex(String password) {
        return hasMinLength(password) && hasLowerCase(password) && hasCapitalLetter(password) && hasNumber(password);
    }
}
