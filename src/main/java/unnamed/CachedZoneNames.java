package unnamed;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Localized time zone name provider that caches the names it looks up.
 *
 * @see LocalizedStringFormatter
 */
public final class CachedZoneNames implements LocalizedStringFormatter {

  /**
   * Every level of both caches is created here, each starting at initial capacity 7.
   */
  public static HashMap createCache() {
    return new HashMap(7);
  }

  /**
   * Cache: locale -> zone id -> English zone name -> localized name pair.
   */
  public final HashMap<Locale, Map<String, Map<String, Object>>> namesByLocale = createCache();
  /** Like {@link #namesByLocale} but keyed by whether daylight saving time applies. */
  public final HashMap<Locale, Map<String, Map<Boolean, Object>>> dstNamesByLocale = createCache();

  @Override
  public String formatPlural(Locale locale, String id, String key) {
    // The plural form is element 1 of the pair, which holds the locale's zone string at index 1.
    String[] pair = getZoneNames(locale, id, key);
    return pair == null ? null : pair[1];
  }

  @Override
  public String formatSingular(Locale locale, String id, String key) {
    // The singular form is element 0 of the pair, which holds the locale's zone string at index 2.
    String[] pair = getZoneNames(locale, id, key);
    return pair == null ? null : pair[0];
  }

  /**
   * Looks up the localized name pair of a zone, keyed by the zone's English name.
   *
   * @param locale target locale
   * @param id id of the target zone
   * @param key English name of the zone
   *
   * @return the localized name pair, or null if there is none
   */
  public synchronized String[] getZoneNames(Locale locale, String id, String key) {
    // A null locale or id returns null without touching the cache.
    if(locale == null || id == null) { return null; }

    Map<String, Map<String, Object>> zoneMap = namesByLocale.get(locale);
    if(zoneMap == null) {
      zoneMap = createCache();
      namesByLocale.put(locale, zoneMap);
    }

    Map<String, Object> keyMap = zoneMap.get(id);

    // The first lookup for a locale and id fills the key map; it is stored even if left empty, so
    // a zone with no match is never searched again.
    if(keyMap == null) {
      keyMap = createCache();
      zoneMap.put(id, keyMap);

      final String[][] aaEn = x61.b(Locale.ENGLISH).getZoneStrings();
      String[] enZoneId = null;
      // Takes the first entry of at least five strings whose index 0 equals id, since indices up
      // to 4 are read below.
      find: for (final String[] zoneStrings : aaEn) { if(zoneStrings != null && zoneStrings.length >= 5 && id.equals(zoneStrings[0])) { enZoneId = zoneStrings; break find; } }

      String[] localeZoneId = null;
      final String[][] aaLocale = x61.b(locale).getZoneStrings();
      find_ok: for (final String[] zoneStrings : aaLocale) { if(zoneStrings != null && zoneStrings.length >= 5 && id.equals(zoneStrings[0])) { localeZoneId = zoneStrings; break find_ok; } }

      if(enZoneId != null && localeZoneId != null) {
        // Keyed by the English string at index 2; the value is the locale's strings at indices 2
        // and 1.
        keyMap.put(enZoneId[2], new String[] { localeZoneId[2], localeZoneId[1], });
        // When both English names are equal, the second entry gets a distinct key.
        if(enZoneId[2].equals(enZoneId[4])) {
          // Without the suffix this put would overwrite the pair stored just above.
          keyMap.put(enZoneId[4] + "-Summer", new String[] { localeZoneId[4], localeZoneId[3], });
        } else {
          keyMap.put(enZoneId[4], new String[] { localeZoneId[4], localeZoneId[3], });
        }
      }
    }

    // Null when key is none of the English names cached for this zone.
    return (String[])keyMap.get(key);
  }

  /**
   * Looks up the localized name pair of a zone for standard or daylight saving time.
   *
   * @param locale target locale
   * @param id id of the target zone
   * @param key not used
   * @param _inDST selects which of the two cached pairs is returned
   *
   * @return the localized name pair, or null if there is none
   */
  public synchronized String[] getZoneNamesDst(Locale locale, String id, String key, boolean _inDST) {
    if(locale == null || id == null) { return null; }

    // Strip the "Etc/" prefix before the lookup.
    if(id.startsWith("Etc/")) { id = id.substring("Etc/".length()); }

    Map<String, Map<Boolean, Object>> zoneMap = dstNamesByLocale.get(locale);
    if(zoneMap == null) {
      zoneMap = createCache();
      dstNamesByLocale.put(locale, zoneMap);
    }

    Map<Boolean, Object> keyMap = zoneMap.get(id);

    // Filled once per locale and id, and kept even if empty, as in getZoneNames.
    if(keyMap == null) {
      keyMap = createCache();
      zoneMap.put(id, keyMap);

      final String[][] aaEn = x61.b(Locale.ENGLISH).getZoneStrings();
      String[] enZoneId = null;
      find: for (final String[] zoneStrings : aaEn) { if(zoneStrings != null && zoneStrings.length >= 5 && id.equals(zoneStrings[0])) { enZoneId = zoneStrings; break find; } }

      String[] localeZoneId = null;
      final String[][] aaLocale = x61.b(locale).getZoneStrings();
      find_ok: for (final String[] zoneStrings : aaLocale) { if(zoneStrings != null && zoneStrings.length >= 5 && id.equals(zoneStrings[0])) { localeZoneId = zoneStrings; break find_ok; } }

      if(enZoneId != null && localeZoneId != null) {
        // true maps to the locale strings at indices 2 and 1, false to 4 and 3; the key argument
        // plays no part.
        keyMap.put(true, new String[] { localeZoneId[2], localeZoneId[1], });
        keyMap.put(false, new String[] { localeZoneId[4], localeZoneId[3], });
      }
    }

    return (String[])keyMap.get(_inDST);
  }
}
