/*
 * Builds, for each locale, tables of era, weekday, month and AM/PM names from DateFormatSymbols.
 * Weekdays are renumbered 1 to 7 from Monday and months 1 to 12. It also builds case-insensitive
 * lookups from a name or digit string back to that number, and records the longest name in several
 * tables. getInstance keeps one instance per locale in a shared concurrent map, so callers racing
 * on a new locale all get the same instance, although more than one may be built.
 */
package unnamed;

import java.text.DateFormatSymbols;
import java.util.Comparator;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class LocalizedDateSymbols
{
	public static final ConcurrentHashMap CACHE = new ConcurrentHashMap();
	public final String[] amPmStrings;
	public final String[] eras;
	public final TreeMap<String, Integer> eraLookup;
	public final int maxAmPmLength;
	public final int maxEraLength;
	public final int maxMonthLength;
	public final int maxWeekdayLength;
	public final String[] months;
	public final TreeMap<String, Integer> monthLookup;
	public final String[] shortMonths;
	public final String[] shortWeekdays;
	public final String[] weekdays;
	public final TreeMap<String, Integer> weekdayLookup;
  
	public LocalizedDateSymbols(Locale locale)
	{
		Comparator caseInsensitive = String.CASE_INSENSITIVE_ORDER;
		DateFormatSymbols dfs = x61.b(locale);
		this.eras = dfs.getEras();
    
		// Shift so that index 1 is Monday and index 7 is Sunday
		String[] weeks1 = dfs.getWeekdays();
		String[] weeks2 = new String[8];
		for (int i = 1; i < 8; i++) {
	        // Calendar-indexed names move down one slot, with index 1 (Sunday) wrapping to 7; slot
	        // 0 is left null.
	        weeks2[i] = weeks1[(i < 7 ? i + 1 : 1)];
	    }
		this.weekdays = weeks2;
    
		weeks1 = dfs.getShortWeekdays();
		weeks2 = new String[8];
		for (int i = 1; i < 8; i++) {
	        weeks2[i] = weeks1[(i < 7 ? i + 1 : 1)];
		}
		this.shortWeekdays = weeks2;
    
		String[] months1 = dfs.getMonths();
		String[] months2 = new String[13];
		for (int i = 1; i < 13; i++) {
	        // Zero-based month names move up one slot so January is 1. Slot 0 stays null and the
	        // thirteenth source entry is dropped.
	        months2[i] = months1[i - 1];
	    }
		this.months = months2;
    
		months1 = dfs.getShortMonths();
		months2 = new String[13];
		for (int i = 1; i < 13; i++) {
	        months2[i] = months1[i - 1];
		}
		this.shortMonths = months2;
    
		this.amPmStrings = dfs.getAmPmStrings();
    
		// Boxed values 0 to 12 are reused as lookup values. Each name maps to the number at its
		// own slot, which gives 1-based numbers for weekdays and months and array indexes for
		// eras.
		Integer[] iV = new Integer[13];
    
		for (int i = 0; i < 13; i++) {
	        iV[i] = Integer.valueOf(i);
	    }
		this.eraLookup = new TreeMap(caseInsensitive);
		addToLookup(this.eraLookup, this.eras, iV);
		// For English, BCE and CE are added as aliases for eras 0 and 1.
		if ("en".equals(locale.getLanguage()))
		{
			this.eraLookup.put("BCE", iV[0]);
			this.eraLookup.put("CE", iV[1]);
		}
		this.weekdayLookup = new TreeMap(caseInsensitive);
		addToLookup(this.weekdayLookup, this.weekdays, iV);
		// Full and short names share one case-insensitive map, so both "MONDAY" and "mon" give 1.
		addToLookup(this.weekdayLookup, this.shortWeekdays, iV);
		for (int i = 1; i <= 7; i++) {
	        // The digit strings "1" to "7" also resolve to their own value.
	        this.weekdayLookup.put(String.valueOf(i).intern(), iV[i]);
	    }
		this.monthLookup = new TreeMap(caseInsensitive);
		addToLookup(this.monthLookup, this.months, iV);
		addToLookup(this.monthLookup, this.shortMonths, iV);
		for (int i = 1; i <= 12; i++) {
	        this.monthLookup.put(String.valueOf(i).intern(), iV[i]);
	    }
		this.maxEraLength = maxLength(this.eras);
		this.maxWeekdayLength = maxLength(this.weekdays);
		maxLength(this.shortWeekdays);
		this.maxMonthLength = maxLength(this.months);
		maxLength(this.shortMonths);
		this.maxAmPmLength = maxLength(this.amPmStrings);
	}
  
  /**
   * Walks from the last index down, skipping nulls. When two names collide case-insensitively, the
   * lower index is written last and wins.
   */
  public static void addToLookup(TreeMap<String, Integer> treemap, String[] strings, Integer[] iV)
  {
    int i = strings.length;
    for (;;)
    {
      i--;
      if (i < 0) {
        return;
      }
      String str = strings[i];
      if (str != null) {
        treemap.put(str, iV[i]);
      }
    }
  }
  
  public static LocalizedDateSymbols getInstance(Locale locale)
  {
    // A null locale falls back to the default locale.
    if (locale == null) {
      locale = Locale.getDefault();
    }
    ConcurrentHashMap hm = LocalizedDateSymbols.CACHE;
    LocalizedDateSymbols symbols = (LocalizedDateSymbols)hm.get(locale);
    if (symbols == null)
    {
      symbols = new LocalizedDateSymbols(locale);
      // putIfAbsent settles races: if another thread stored an instance first, that instance is
      // returned and this one is discarded.
      LocalizedDateSymbols existing = (LocalizedDateSymbols)hm.putIfAbsent(locale, symbols);
      if (existing != null) {
        return existing;
      }
    }
    return symbols;
  }
  
  /**
   * Returns the longest non-null length, or 0 for an empty or all-null array. For example, {null,
   * "May", "June"} gives 4.
   */
  public static int maxLength(String[] strings)
  {
    int i = strings.length;
    int j = 0;
    for (;;)
    {
      i--;
      if (i < 0) {
        return j;
      }
      String str = strings[i];
      if (str != null)
      {
        int length = str.length();
        int max = j;
        if (length > j) {
          max = length;
        }
        j = max;
      }
    }
  }
}
