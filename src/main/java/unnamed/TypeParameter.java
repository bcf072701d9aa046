/*
 * Contract for a parameter declaration exposing its index, CardType upper bounds, Range variance,
 * reified flag, container and original.
 */
package unnamed;

import java.util.List;

public interface TypeParameter extends Location2, EmptyMarker {
  @Override
  ItemSource getDefaultType();

  int getIndex();

  List<CardType> getUpperBounds();

  TypeParameter getOriginal();

  Range getVariance();

  boolean isReified();

  ContainingDeclaration getContainingDeclaration();

  boolean isCapturedFromOuterDeclaration();
}
