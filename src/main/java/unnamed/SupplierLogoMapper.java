package unnamed;

import android.content.Context;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Supplier;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The logos the suppliers' loading screen shows: one for each supplier name, the app's
 * supplier_NAME drawable where it has one, else the default supplier logo.
 */
public final class SupplierLogoMapper {
    private final Context context;

    public SupplierLogoMapper(Context context) {
        this.context = context;
    }

    public List<Integer> map(List<?> suppliers) {
        List<Integer> logos = new ArrayList<>();
        Set<String> names = new LinkedHashSet<>();
        for (Object item : suppliers) {
            String name = item instanceof Supplier ? ((Supplier) item).getName() : null;
            if (name != null && names.add(name.toLowerCase(Locale.ROOT))) {
                int logo = context.getResources().getIdentifier("supplier_" + name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "_"), "drawable", context.getPackageName());
                logos.add(logo != 0 ? logo : R.drawable.default_supplier);
            }
        }
        return logos;
    }
}
