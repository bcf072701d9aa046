/*
 * Declares one factory building a field builder from card types and options.
 */
package unnamed;

import java.util.ArrayList;

public interface FieldBuilder extends Annotated {

  FieldBuilder createFrom(CardType cardType, ArrayList cardTypes, CardType preferredCardType, FieldOptions fieldOptions);

}
