package unnamed;

import com.syralor.handset.model.response.CreditCard;
import com.syralor.handset.model.response.Hello;

/** Finds a card type among the cards the last hello supports, by the card's name. */
public final class CardTypeMapper {
    public final Hello hello;

    public CardTypeMapper(Hello hello) {
        this.hello = hello;
    }

    /** The supported card of that name (case ignored), or null when none matches. */
    public Mapping findMapping(String cardName) {
        if (hello == null || hello.getCreditCards() == null || cardName == null) {
            return null;
        }
        for (CreditCard card : hello.getCreditCards()) {
            if (cardName.equalsIgnoreCase(card.getmName())) {
                return new Mapping(card.getmName(), card.getmType());
            }
        }
        return null;
    }

    /** A card name and the type code the booking request sends for it. */
    public static final class Mapping {
        public final String name;
        public final int type;

        public Mapping(String name, int type) {
            this.name = name;
            this.type = type;
        }
    }
}
