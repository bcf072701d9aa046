package unnamed;

/**
 * Provides a card type together with a range and a validity flag.
 */
public interface CardTypeSource extends BaseSource {

  /**
   * @return card type.
   */
  CardType getType();

  /**
   * Provides a version of this source for the given payment type.
   *
   * @param type payment type.
   * @return card type source.
   */
  CardTypeSource withType(PaymentType type);

  /**
   * @return range of this source.
   */
  Range getRange();

  /**
   * @return whether the source is valid or not.
   */
  boolean isValid();
}
