package unnamed;

import java.io.Serializable;

/** The search result a booking was made from, carried with the booking. */
public class SearchResult implements Serializable {
}
