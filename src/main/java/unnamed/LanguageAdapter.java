package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.syralor.handset.model.response.Trip;

import java.util.List;

/** The languages a voucher is given in, as a spinner list; the default language is the one shown first. */
public class LanguageAdapter extends ArrayAdapter<String> {
    public LanguageAdapter(Context context, List<Trip.Translation> translations, String defaultLanguage) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        add(defaultLanguage);
        for (Trip.Translation translation : translations) {
            if (!translation.getLanguage().equalsIgnoreCase(defaultLanguage)) {
                add(translation.getLanguage());
            }
        }
    }
}
