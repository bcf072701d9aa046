package unnamed;

import android.content.Context;
import android.content.Intent;

import com.syralor.handset.search.simplifiedinsurance.view.SimplifiedInsuranceActivity;

/** Opens the protection (DER) screen for an amend: it answers with the new amend under "extra.app_amend". */
public final class DerIntents {

    private DerIntents() {
    }

    public static Intent createDerIntent(Context context, boolean needGoBack, String appAmendJson) {
        Intent intent = new Intent(context, SimplifiedInsuranceActivity.class);
        intent.putExtra("extra.is_need_go_back", needGoBack);
        intent.putExtra("extra.amend_object", appAmendJson);
        return intent;
    }
}
