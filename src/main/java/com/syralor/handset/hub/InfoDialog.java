/*
 * onCreateView wires five buttons to onClick, creates the RequestController and calls reload,
 * which sends the points request with the stored login's secure value. onRequestDone caches the
 * answer in points and writes its active points into the view. Search and home go to the host,
 * which must implement Listener; each of the other three buttons opens an activity that carries
 * the cached points once they have arrived. onDestroyView cancels the pending request for this
 * observer.
 */
package com.syralor.handset.hub;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syralor.handset.R;
import com.syralor.handset.model.response.AppLoyaltyPossiblePointsRS;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.JSONRequestObserver;
import com.syralor.handset.model.response.Login;
import com.syralor.network.controller.RequestController;

import unnamed.ApiHeaderProvider;
import unnamed.AppComponent;
import unnamed.AppLoyaltyPossiblePointsRequest;
import unnamed.BaseLoginActivity;
import unnamed.BaseRequest;
import unnamed.ErrorMessages;

/**
 * The hub dashboard's fragment; its host hears when a hub is picked or the user goes home. It asks
 * for the signed-in account's points and the ways to earn more (request 84), shows the active
 * points and opens the points history, the earning-points screen and refer a friend, the last two
 * with the answer as "extra.points". A refusal (signed out) shows the server's message.
 */
public class InfoDialog extends Fragment implements JSONRequestObserver, View.OnClickListener {

    public interface Listener {
        void returnToHome();

        void onDashboardSelected(int index);
    }

    /**
     * Null until the first successful answer; a click before then opens the screen without
     * "extra.points".
     */
    public AppLoyaltyPossiblePointsRS points;
    public RequestController requestController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_hub_dashboard, container, false);
        for (int id : new int[]{R.id.hub_dashboard_your_points, R.id.hub_dashboard_earning_points,
                R.id.hub_dashboard_refer_friend, R.id.hub_dashboard_search, R.id.hub_dashboard_home}) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Created here, so reload must not run before onCreateView.
        requestController = new RequestController(requireContext(), ApiHeaderProvider.getRequestParams(requireContext()));
        reload();
        return view;
    }

    /** Asks again for the signed-in account's points. */
    public void reload() {
        // With no stored login the request goes out with a null secure value.
        final Login login = AppComponent.get(requireContext()).loginModule().getLoginStore().getLogin();
        requestController.doRequest(this, new BaseRequest(new AppLoyaltyPossiblePointsRequest(),
                ApiHeaderProvider.getRequestParams(requireContext()), RequestController.getTrackingCode(requireContext()),
                login != null ? login.getSecure() : null, TYPE_APP_LOYALTY_POSSIBLE_POINTS), this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests registered with this fragment as observer, so none is handled after the
        // view is gone.
        requestController.cancelRequestNew(this);
    }

    @Override
    public void onRequestDone(int requestType, BaseResponse response) {
        // Success is shown only while the view exists; the active points are written as plain
        // decimal text.
        if (requestType == TYPE_APP_LOYALTY_POSSIBLE_POINTS && !response.hasError() && getView() != null) {
            points = (AppLoyaltyPossiblePointsRS) response;
            ((TextView) getView().findViewById(R.id.hub_dashboard_points)).setText(Integer.toString(points.getActivePoints()));
        } else if (requestType == TYPE_APP_LOYALTY_POSSIBLE_POINTS && getActivity() != null) {
            ((BaseLoginActivity) getActivity()).showErrorSnackbar(ErrorMessages.getFallbackMessage(getActivity(), response.getError().getId(), response.getError().getMessage()));
        }
    }

    @Override
    public void onError(String errorMessage, int errorCode, String status) {
    }

    @Override
    public void requestDone(int statusCode, int errorCode, Object element) {
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The host activity must implement Listener, or this cast throws.
        final Listener listener = (Listener) requireActivity();
        if (id == R.id.hub_dashboard_search) {
            // Search passes index 0 to the host.
            listener.onDashboardSelected(0);
        } else if (id == R.id.hub_dashboard_home) {
            listener.returnToHome();
        } else {
            // Two checks choose the screen; any other wired id, which is only the refer-a-friend
            // button, opens ReferFriendHomeActivity.
            final Class<?> screen = id == R.id.hub_dashboard_your_points ? HubYourPointsActivity.class
                    : id == R.id.hub_dashboard_earning_points ? HubEarningPointsActivity.class : ReferFriendHomeActivity.class;
            final Intent intent = new Intent(requireContext(), screen);
            if (points != null) {
                intent.putExtra("extra.points", points);
            }
            startActivity(intent);
        }
    }
}
