package com.syralor.handset.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.syralor.handset.model.response.FriendInfo;

/**
 * Form for one friend. The remove button reports the whole form, not the button, so the listener
 * can remove this row.
 */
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
        View inflate = LayoutInflater.from(context).inflate(2131558685, this, true);
        this.emailField = (MaterialEditText) inflate.findViewById(2131364431);
        this.firstNameField = (MaterialEditText) inflate.findViewById(2131364433);
        this.secondNameField = (MaterialEditText) inflate.findViewById(2131364439);
        this.removeButton = (FontTextView) inflate.findViewById(2131363527);
        // The remove button is optional in the layout; without it no click listener is attached.
        if (this.removeButton != null) {
            this.removeButton.setOnClickListener(this);
        }
    }

    /**
     * Builds a new FriendInfo from the current field text on each call; empty fields give empty
     * strings.
     */
    public FriendInfo getFriendInfo() {
        FriendInfo friendInfo = new FriendInfo();
        friendInfo.setFirstName(this.firstNameField.getText().toString());
        friendInfo.setSecondName(this.secondNameField.getText().toString());
        friendInfo.setEmailAddress(this.emailField.getText().toString());
        return friendInfo;
    }

    public void onClick(View view) {
        this.removeFriendListener.onRemoveFriendClicked(this);
    }
}
