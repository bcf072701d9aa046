/*
 * Hosts the challenge screen. Intents built by the static factories carry an action that
 * handleIntent dispatches to ChallengeViewManager, which shows or hides a sheet, swaps in a
 * challenge view, or finishes the activity. Callbacks from the user and the views are each wrapped
 * in a ChallengeAction and sent, with an optional string, to the ChallengeCoordinator singleton.
 * The listener is attached to the current challenge view in onResume and detached in onPause.
 * challengeInProgress and pendingChallenge let onResume refresh the current view with the last
 * challenge data after the activity was stopped or sent the user to a URI.
 */
package com.adyen.threeds2.internal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.widget.Toast;

import atd.action.CancelAction;
import atd.action.ChallengeAction;
import atd.action.CompleteAction;
import atd.action.ContinueAction;
import atd.action.MessageAction;
import atd.action.SelectionAction;
import atd.action.TextInputAction;
import atd.action.TimeoutAction;
import atd.challenge.ChallengeData;
import atd.error.ErrorCode;
import atd.listener.ChallengeCompletionCallbacks;
import atd.listener.ChallengeFailureCallbacks;
import atd.listener.ChallengeListener;
import atd.listener.ChallengeNavigationCallbacks;
import atd.listener.ChallengeUiCallbacks;
import atd.strings.StringDecoder;
import atd.view.ChallengeView;
import atd.view.OutOfBandChallengeView;

import com.adyen.threeds2.exception.SDKRuntimeException;
import com.adyen.threeds2.internal.ChallengeCoordinator;
import com.adyen.threeds2.internal.UiType;

import java.util.List;

import unnamed.ComposableHelpers;

public class ChallengeActivity extends ChallengeBaseActivity implements ChallengeNavigationCallbacks,
    ChallengeCompletionCallbacks, ChallengeFailureCallbacks,
    ChallengeUiCallbacks {

    static final String TAG = "ChallengeActivity";
    /**
     * Each action and extra key is the class name followed by a decoded suffix, and handleIntent
     * tells them apart by string equality.
     */
    static final String ACTION_SHOW = ComposableHelpers.newStringBuilder("ChallengeActivity").append(StringDecoder.decode(-725592228317870L)).toString();
    static final String ACTION_HIDE = ComposableHelpers.newStringBuilder("ChallengeActivity").append(StringDecoder.decode(-725695307532974L)).toString();
    static final String ACTION_CHALLENGE = ComposableHelpers.newStringBuilder("ChallengeActivity").append(StringDecoder.decode(-725798386748078L)).toString();
    static final String ACTION_FINISH = ComposableHelpers.newStringBuilder("ChallengeActivity").append(StringDecoder.decode(-725897170995886L)).toString();
    static final String EXTRA_CHALLENGE = ComposableHelpers.newStringBuilder("ChallengeActivity").append(StringDecoder.decode(-726004545178286L)).toString();

    /**
     * Bundle keys for onSaveInstanceState; the saved process id lets onCreate reject state that
     * was written by a different process.
     */
    private static final String KEY_CHALLENGE_IN_PROGRESS = ComposableHelpers.newStringBuilder("ChallengeActivity").append(StringDecoder.decode(-726077559622318L)).toString();
    private static final String KEY_PROCESS_ID = ComposableHelpers.newStringBuilder("ChallengeActivity").append(StringDecoder.decode(-726184933804718L)).toString();

    /**
     * Set when the activity stops or launches a URI viewer, and kept across recreation only within
     * the same process; it gates the refresh in onResume.
     */
    private boolean challengeInProgress;
    /**
     * Not saved in the bundle; after recreation it is read again from the challenge intent that
     * onCreate re-handles.
     */
    private ChallengeData pendingChallenge;

    private ChallengeViewManager viewManager;

    public static Intent createChallengeIntent(Context context, ChallengeData challengeData) {
        Intent intent = new Intent(context, ChallengeActivity.class);
        intent.setAction(ACTION_CHALLENGE);
        intent.putExtra(EXTRA_CHALLENGE, challengeData);
        return intent;
    }

    public static Intent createShowIntent(Context context) {
        Intent intent = new Intent(context, ChallengeActivity.class);
        intent.setAction(ACTION_SHOW);
        return intent;
    }

    /**
     * Reads the static flag shared by all managers, so it reflects the last show or hide anywhere
     * in the process rather than a particular activity.
     */
    public static boolean isChallengeShown() {
        return ChallengeViewManager.isSheetShown();
    }

    private void detachChallengeListener() {
        ChallengeView currentChallengeView = this.viewManager.getCurrentChallengeView();
        if (currentChallengeView != null) {
            currentChallengeView.setChallengeListener(null);
        }
    }

    @Override
    public void onChallengeHidden() {
    }

    @Override
    public void onChallengeCompleted() {
        // Reported like the timeout, cancel and message callbacks, with no extra string.
        showFailure(new CompleteAction());
    }

    @Override
    public UiType getUiType() {
        return UiType.CHALLENGE;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then a cancel action is reported to the
        // coordinator.
        super.onBackPressed();
        onChallengeCancelled();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // State saved by another process is not restored.
            int savedPid = bundle.getInt(KEY_PROCESS_ID);
            // finish() does not return early, so the view manager is still created and the intent
            // still handled below.
            if (Process.myPid() != savedPid) {
                finish();
            } else {
                this.challengeInProgress = bundle.getBoolean(KEY_CHALLENGE_IN_PROGRESS, false);
            }
        }
        // Created before handleIntent, which needs it for every action it dispatches.
        this.viewManager = new ChallengeViewManager(this, this);
        // An unknown action or an unsupported UI type throws SDKRuntimeException; the error goes
        // to the coordinator and the activity closes.
        try {
            handleIntent(getIntent());
        } catch (SDKRuntimeException e) {
            ChallengeCoordinator.getInstance().onError(e, e.getMessage());
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.viewManager.cancelAnimations();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Reached when a running instance receives another factory intent; handleIntent dispatches
        // it just as onCreate does.
        super.onNewIntent(intent);
        try {
            handleIntent(intent);
        } catch (SDKRuntimeException e) {
            ChallengeCoordinator.getInstance().onError(e, e.getMessage());
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached here and reattached in onResume, so a paused activity forwards no view events.
        detachChallengeListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        attachChallengeListener(this);
        // The view is refreshed only after a stop or a URI launch; showChallengeData updates only
        // out-of-band and HTML views and ignores the other types.
        if (this.challengeInProgress && this.pendingChallenge != null) {
            this.viewManager.showChallengeData(this.pendingChallenge);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The pid lets onCreate reject this state if it is restored in another process.
        bundle.putBoolean(KEY_CHALLENGE_IN_PROGRESS, this.challengeInProgress);
        bundle.putInt(KEY_PROCESS_ID, Process.myPid());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks that the challenge left the foreground, so the next onResume pushes
        // pendingChallenge to the view again.
        this.challengeInProgress = true;
    }

    @Override
    public void onChallengeTimeout() {
        showFailure(new TimeoutAction());
    }

    public static Intent createFinishIntent(Context context) {
        Intent intent = new Intent(context, ChallengeActivity.class);
        intent.setAction(ACTION_FINISH);
        return intent;
    }

    @Override
    public void showMessage(String str) {
        showFailure(new MessageAction(str));
    }

    @Override
    public void onChallengeCancelled() {
        showFailure(new CancelAction());
    }

    @Override
    public void showError(String str, String str2) {
        // The first string builds the action; the second goes to the coordinator as the extra
        // argument.
        reportEvent(new TextInputAction(str), str2);
    }

    @Override
    public void showErrors(List<String> list, String str) {
        reportEvent(new SelectionAction(list), str);
    }

    @Override
    public void openUri(Uri uri) {
        // Builds an intent with a decoded action and the URI as data; it is started only if some
        // activity resolves it, otherwise a toast names the URI.
        Intent intent = new Intent(StringDecoder.decode(-725244335966894L));
        intent.setData(uri);
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Set before leaving, so returning through onResume refreshes the challenge view.
            this.challengeInProgress = true;
            startActivity(intent);
            return;
        }
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this, StringDecoder.decode(-725360300083886L) + uri, 0).show();
    }

    @Override
    public void showWhitelistStatus(String str) {
        // Sends a continue action with the status string, the same action the data-scheme branch
        // of handleIntent reports.
        reportEvent(new ContinueAction(), str);
    }

    private void handleIntent(Intent intent) {
        // Stored as the activity's intent so later getIntent calls return it.
        setIntent(intent);
        if (ACTION_SHOW.equals(intent.getAction())) {
            this.viewManager.showSheet();
        } else if (ACTION_HIDE.equals(intent.getAction())) {
            this.viewManager.hideSheet();
        } else if (ACTION_CHALLENGE.equals(intent.getAction())) {
            // The data is kept for the onResume refresh before the manager replaces the on-screen
            // view with one matching its UI type.
            this.pendingChallenge = (ChallengeData) intent.getParcelableExtra(EXTRA_CHALLENGE);
            this.viewManager.updateChallengeData(this.pendingChallenge);
        } else if (ACTION_FINISH.equals(intent.getAction())) {
            finish();
        } else if (StringDecoder.decode(-725433314527918L).equals(intent.getAction()) && intent.getData() != null && StringDecoder.decode(-725549278644910L).equals(intent.getData().getScheme())) {
            ChallengeView currentChallengeView = this.viewManager.getCurrentChallengeView();
            reportEvent(new ContinueAction(), currentChallengeView instanceof OutOfBandChallengeView ? ((OutOfBandChallengeView) currentChallengeView).getWhitelistStatus() : null);
        } else {
            // Any other action, null included, throws; onCreate and onNewIntent turn it into a
            // coordinator error and finish.
            throw ErrorCode.CHALLENGE_PRESENTATION_FAILURE.toException();
        }
    }

    private void attachChallengeListener(ChallengeListener challengeListener) {
        ChallengeView currentChallengeView = this.viewManager.getCurrentChallengeView();
        if (currentChallengeView != null) {
            currentChallengeView.setChallengeListener(challengeListener);
        }
    }

    /**
     * Wraps an action with no extra string; used by the completion, timeout, cancel and message
     * callbacks.
     */
    private void showFailure(ChallengeAction action) {
        reportEvent(action, null);
    }

    /**
     * Every coordinator onAction call from this activity passes through here.
     */
    private void reportEvent(ChallengeAction action, String str) {
        ChallengeCoordinator.getInstance().onAction(action, str);
    }
}
