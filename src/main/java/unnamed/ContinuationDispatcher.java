/*
 * One callback object serves three interfaces, holding three captured values and a kind code.
 * accept switches on kind: kind 2 shows a total payable on a TextView, kind 3 forwards to
 * updatePrice, and any other kind handles a Hello and queues its A/B experiments. apply forwards
 * to SQLiteEventStore.W and then forwards to FirebaseRemoteConfig.h. Neither of these checks kind.
 * first, second and third are cast on use, so their runtime types must match the method that will
 * be called.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.syralor.handset.abtests.ABExperimentIntentService;
import com.syralor.handset.amend.AmendSummaryActivity;
import com.syralor.handset.amend.amendment.AmendmentActivityVarA;
import com.syralor.handset.model.response.ABExperiment;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.gson.BasketPrices;
import com.syralor.handset.model.utils.CurrencyFormatter;

import java.util.ArrayList;
import java.util.List;

public final class ContinuationDispatcher implements SQLiteEventStore.a, Continuation, ThrowingConsumer {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * kind comes last in the argument order. It only matters for accept.
     */
    public ContinuationDispatcher(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 2: {
                AmendSummaryActivity activity = (AmendSummaryActivity) this.first;
                TextView view = (TextView) this.second;
                BasketPrices prices = (BasketPrices) this.third;
                Currency currency = (Currency) object;
                // A null currency falls back to the booking currency format from the activity's
                // amend options.
                if (currency == null) {
                    view.setText(CurrencyFormatter.formatPrice(prices.getFormattedTotalPayableToday(),
                            activity.amendDetails.getAmendOptions().getBookingCurrencyFormat()));
                } else {
                    view.setText(CurrencyFormatter.formatPrice(prices.getFormattedTotalPayableToday(), currency));
                }
                return;
            }
            case 3: {
                AmendmentActivityVarA activity = (AmendmentActivityVarA) this.first;
                String firstText = (String) this.second;
                String secondText = (String) this.third;
                Currency currency = (Currency) object;
                activity.updatePrice(firstText, secondText, currency);
                return;
            }
            // Every kind other than 2 and 3 lands here, including 0 and 1.
            default: {
                HelloHandler handler = (HelloHandler) this.first;
                Hello hello = (Hello) this.second;
                Context context = (Context) this.third;
                // The handler processes the Hello before the experiments from that same Hello are
                // packed into the intent.
                handler.handle(hello);
                ArrayList<ABExperiment> experiments = hello.getABExperiments();
                Intent intent = new Intent(context, ABExperimentIntentService.class);
                intent.setAction("action.hello");
                intent.putParcelableArrayListExtra("extra.experiments", experiments);
                // The intent carries the action.hello action and the experiment list. It is handed
                // to the service's enqueue rather than started directly.
                ABExperimentIntentService.Companion.enqueue(context, intent);
                return;
            }
        }
    }

    @Override
    public final Object apply(Object object) {
        // The captured store, list and context go first, and the cursor being applied goes last.
        return SQLiteEventStore.W((SQLiteEventStore)this.first, (List)this.second, (TransportContext)this.third, (Cursor)object);
    }

    @Override
    public final Object then(Task task) {
        // The task that just completed is passed after the two captured tasks.
        return FirebaseRemoteConfig.h((FirebaseRemoteConfig)this.first, (Task)this.second, (Task)this.third, task);
    }
}
