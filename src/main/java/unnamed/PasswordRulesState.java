package unnamed;

/** Which password rules the typed password meets, and whether the compulsory-fields message shows. */
public final class PasswordRulesState {
    public boolean eightCharacters;
    public boolean threeRequirements;
    public boolean showCompulsoryMessage;
}
