/*
 * Lists the user's linked email addresses and lets the user delete one or resend its verification.
 * The fragment keeps a reference to its LinkedEmailsActivity from attach until detach. Its adapter
 * binds each Email to a row and makes the fragment the click listener of the row's delete icon and
 * resend button, tagging both with that Email. A click reads the Email back from the tag, shows
 * the activity's loading state and sends a delete or resend request through the activity's request
 * controller, passing the signed-in person's secure value.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.syralor.datepickernew.R;
import com.syralor.handset.account.LinkedEmailsActivity;
import com.syralor.handset.controllers.SyraLorApp;
import com.syralor.handset.model.response.Email;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;

public class LinkedEmailsFragment extends BaseListFragment implements View.OnClickListener {
    public LinkedEmailsActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_linked_emails,container,false);
        return root;
    }

    @Override
    public void onAttach(Activity v) {
        super.onAttach(v);
        // If the host is not a LinkedEmailsActivity, the cast fails and the error is logged. The
        // activity field then stays null, so later clicks send nothing.
        try {
            this.activity = (LinkedEmailsActivity) getActivity();
        } catch (ClassCastException castException) {
            Logger2.log("v73", "v73" + "'s activity must be LinkedEmailsActivity",
                    true);
        }
        // The adapter starts with an empty list, and a new one is created on every attach.
        LinkedEmailsAdapter adapter = new LinkedEmailsAdapter(getActivity(),new ArrayList<Email>());
        setListAdapter(adapter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null checks in onClick rely on this being cleared, so no request is sent once the
        // fragment has left its activity.
        activity = null;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SyraLorApp)getActivity().getApplication()).trackScreen(getActivity(),"CRMLinkedEmailList");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deletePlusIcon:
                if(activity!=null) {
                    // The tapped row's Email is stored on the activity as the pending-undo email
                    // before the delete request goes out.
                    Email email = activity.pendingUndoEmail = (Email) v.getTag();
                    activity.showLoading();
                    RequestController requestController = activity.requestController;
                    String emailId = email.getId();
                    requestController.doDeleteEmailRequest(activity, emailId,
                            AppComponentHolder.INSTANCE.get(activity).loginModule()
                                    .getLoginStore().getLogin().getIdentity().getPerson().getSecure());
                }
                break;

            case R.id.buttonResendLinkedEmailVerification:
                if(activity!=null) {
                    AnalyticsTracker.getInstance(getContext())
                            .trackEvent("LinkedEmailAddresses", "CRMResendVerification", "Click", "1");
                    Email email = (Email) v.getTag();
                    activity.showLoading();
                    RequestController requestController = activity.requestController;
                    requestController.doSendLinkedEmailApprovalCodeRequest(activity,
                            AppComponentHolder.INSTANCE.get(activity).loginModule()
                                    .getLoginStore().getLogin().getIdentity().getPerson().getSecure(),
                            email.getId());
                }
                break;
        }
    }

    public final class LinkedEmailsAdapter extends ArrayAdapter<Email> {

        public LinkedEmailsAdapter(FragmentActivity context, ArrayList<Email> emails) {
            super(context, R.layout.listitem_linked_email, emails);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Rows are recycled. A view is inflated only when no convertView is passed in, and the
            // text, tags, listeners and visibility below are reset on every call, because a
            // recycled row still holds the previous item's state.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.listitem_linked_email, parent, false);
            }

            TextView emailText = (TextView) convertView.findViewById(R.id.linker_email_address);
            emailText.setText(getItem(position).getEmailAddress());
            View deleteImage = convertView.findViewById(R.id.deletePlusIcon);
            View resendButton = convertView.findViewById(R.id.buttonResendLinkedEmailVerification);
            deleteImage.setOnClickListener(LinkedEmailsFragment.this);
            deleteImage.setTag(getItem(position));
            resendButton.setOnClickListener(LinkedEmailsFragment.this);
            resendButton.setTag(getItem(position));
            // Unapproved emails show the resend button and light grey text. Otherwise the button
            // is gone and the text is dark grey.
            if (getItem(position) != null && !getItem(position).isApproved()) {
                resendButton.setVisibility(View.VISIBLE);
                emailText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.rc_light_grey));
            } else {
                emailText.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.rc_dark_grey));
                resendButton.setVisibility(View.GONE);
            }
            return convertView;
        }

    }
}
