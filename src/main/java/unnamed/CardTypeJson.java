package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;

public final class CardTypeJson {

  /**
   * Converts the card type names of the {@link RequestData} into
   * a JSON array of upper-case card network names.
   *
   * @param requestData request data
   * @return card types array
   */
  public static JSONArray toJsonCardTypes(RequestData requestData) {
    // Empty input gives an empty array.
    JSONArray result = new JSONArray();

    ArrayList<Integer> cardTypeIds = new ArrayList<>();

    // Matching is exact and case-sensitive; unknown names are dropped, while duplicates and order
    // are kept: ["visa","Amex","visa"] gives ["VISA","VISA"].
    for (String cardType : requestData.cardTypes.data.types) {
      switch (cardType) {
        case "mastercard":
          cardTypeIds.add(4);
          break;
        case "amex":
          cardTypeIds.add(1);
          break;
        case "visa":
          cardTypeIds.add(5);
          break;
        case "discover":
          cardTypeIds.add(2);
          break;
        default:
          // unknown card types are skipped
      }
    }

    for (Integer cardTypeId: cardTypeIds) {
      switch (cardTypeId) {
        case 1:
          result.put("AMEX");
          break;
        case 2:
          result.put("DISCOVER");
          break;
        case 3:
          result.put("JCB");
          break;
        case 4:
          result.put("MASTERCARD");
          break;
        case 5:
          result.put("VISA");
          break;
        default:
          break;
      }
    }
    return result;
  }
}
