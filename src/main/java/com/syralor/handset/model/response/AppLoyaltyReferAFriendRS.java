package com.syralor.handset.model.response;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * The answer to a refer-a-friend request (the AppLoyaltyReferAFriendRS object): whether all, or
 * some, of the friends were referred, and the outcome for each address.
 */
@Keep
public class AppLoyaltyReferAFriendRS extends BaseResponse {

    private boolean success;

    private boolean partialSuccess;

    private ArrayList<Referee> referees = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public boolean isPartialSuccess() {
        return partialSuccess;
    }

    public ArrayList<Referee> getReferees() {
        return referees;
    }

    /** One referred friend: the address and whether the referral went through. */
    @Keep
    public static class Referee {

        private String emailAddress;

        private boolean success;

        public String getEmailAddress() {
            return emailAddress;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
