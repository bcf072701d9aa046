/*
 * Builds one friend entry of a refer-a-friend list from view_hub_refer_friend_form_item. It reads
 * its three text fields into a FriendInfo on demand. Taps on the optional remove control go to a
 * RemoveFriendListener with the whole form as the argument, so the owner can take that form out of
 * its list.
 */
package com.syralor.handset.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.syralor.handset.R;
import com.syralor.handset.model.response.FriendInfo;

public class ReferAFriendForm extends LinearLayout implements View.OnClickListener {
    public final MaterialEditText emailField;
    public final MaterialEditText firstNameField;
    public final RemoveFriendListener removeFriendListener;
    public final MaterialEditText secondNameField;
    public final FontTextView removeButton;

    public interface RemoveFriendListener {
        void onRemoveFriendClicked(View view);
    }

    public ReferAFriendForm(Context context, RemoveFriendListener removeFriendListener) {
        super(context);
        this.removeFriendListener = removeFriendListener;
        // With attachToRoot true, inflate returns this form, so the lookups below search the
        // children just added to it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_hub_refer_friend_form_item, this, true);
        this.emailField = (MaterialEditText) inflate.findViewById(R.id.hub_refer_friend_email);
        this.firstNameField = (MaterialEditText) inflate.findViewById(R.id.hub_refer_friend_first_name);
        this.secondNameField = (MaterialEditText) inflate.findViewById(R.id.hub_refer_friend_second_name);
        this.removeButton = (FontTextView) inflate.findViewById(R.id.hub_refer_friend_remove);
        // The remove control is optional; a layout without it leaves removeButton null, and
        // onClick is then never triggered.
        if (this.removeButton != null) {
            this.removeButton.setOnClickListener(this);
        }
    }

    public FriendInfo getFriendInfo() {
        FriendInfo friendInfo = new FriendInfo();
        // Values are read at call time, so an untouched field gives an empty string.
        friendInfo.setFirstName(this.firstNameField.getText().toString());
        friendInfo.setSecondName(this.secondNameField.getText().toString());
        friendInfo.setEmailAddress(this.emailField.getText().toString());
        return friendInfo;
    }

    public void onClick(View view) {
        this.removeFriendListener.onRemoveFriendClicked(this);
    }
}
