/*
 * Handles taps for two unrelated screens, chosen by the action code. Code 0 reads which of two
 * radio buttons on the transfer-type dialog is checked, publishes the choice as a fragment result
 * and closes the dialog. Every other code treats the tap as a click on an in-app message action:
 * it reports the click through the display's callbacks, then opens the action URL, trying a custom
 * tab for web links and otherwise a plain VIEW intent. Each message path ends by removing the
 * shown message and clearing the display's current message and callbacks, so the callbacks are
 * always read before they are cleared.
 */
package app.ui;

import inappdisplay.InAppMessageDisplay;
import inappinternal.DisplayCallbacksImpl;
import inappinternal.RecordClickAction;
import inapplog.DebugLog;
import inapplog.InternalLog;
import inappmodel.DismissType;
import inappmodel.DisplayCallbacks;
import inappmodel.MessageAction;
import io.reactivex.Completable;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentManager;

import services.AnalyticsTracker;

import java.util.List;

/**
 * Fields are set once in the constructor. What the three object fields mean depends on action, and
 * each branch casts them to the types it expects, so a listener built with the wrong types throws
 * ClassCastException on its first tap.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * 0 selects the transfer-type branch; any other value selects the message-click branch.
     */
    public final int action;
    public final Object target;
    public final Object payload;
    /**
     * Typed as KeyEvent.Callback because both Views such as RadioButton and Activity implement it;
     * the transfer branch casts it to RadioButton and the message branch casts it to Activity.
     */
    public final KeyEvent.Callback host;

    public ActionClickListener2(Object target, Object payload, KeyEvent.Callback host, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AnalyticsTracker.getInstance().playSound(view.getContext(), 1);
                Bundle bundle = new Bundle();
                // Payload is tested first, so if both buttons were checked the result would be 1.
                // TransferTypeDialog passes radioButton5 as payload and radioButton4 as host, so 1
                // and 2 match the values it uses to pre-check those same buttons; if neither is
                // checked the result is 0.
                if (((RadioButton) this.payload).isChecked()) {
                    bundle.putInt("transferableType", 1);
                } else if (((RadioButton) this.host).isChecked()) {
                    bundle.putInt("transferableType", 2);
                } else {
                    bundle.putInt("transferableType", 0);
                }
                FragmentManager supportFragmentManager = ((TransferTypeDialog) this.target).getParentFragmentManager();
                // The bundle goes to the parent fragment manager under the key "transferable",
                // where result listeners registered for that key receive it.
                supportFragmentManager.setFragmentResult("transferable", bundle);
                ((TransferTypeDialog) this.target).dismiss();
                return;
            default:
                InAppMessageDisplay fiamDisplay = (InAppMessageDisplay) this.target;
                DisplayCallbacks dismissCallback = fiamDisplay.callbacks;
                MessageAction messageAction = (MessageAction) this.payload;
                // With no callbacks attached, reporting is skipped, but navigation below still
                // runs.
                if (dismissCallback != null) {
                    DebugLog.info("Calling callback for click action");
                    DisplayCallbacksImpl callbacksImpl = (DisplayCallbacksImpl) fiamDisplay.callbacks;
                    // When recording is not allowed, the click is only logged as not taken, and
                    // neither a dismissal nor a click is recorded.
                    if (callbacksImpl.dataCollectionHelper.allowsRecording()) {
                        if (messageAction.actionUrl == null) {
                            callbacksImpl.messageDismissed(DismissType.CLICK);
                        } else {
                            InternalLog.debug("Attempting to record: message click to metrics logger");
                            RecordClickAction recordClickAction = new RecordClickAction(callbacksImpl, messageAction);
                            Completable operation = Completable.fromAction(recordClickAction);
                            // An impression that has not been reported yet is reported before the
                            // click, so a click is not recorded without an earlier impression.
                            if (!callbacksImpl.wasImpressed) {
                                callbacksImpl.impressionDetected();
                            }
                            // The click recording runs through maybeToTask on the callbacks'
                            // scheduler instead of inline on the click thread.
                            DisplayCallbacksImpl.maybeToTask(operation.toMaybe(), callbacksImpl.schedulers.scheduler);
                        }
                    } else {
                        callbacksImpl.logActionNotTaken("message click to metrics logger");
                    }
                }
                // A message action without a URL only closes the message and clears its state.
                if (messageAction.actionUrl == null) {
                    fiamDisplay.removeDisplayedMessage((Activity) this.host);
                    fiamDisplay.currentMessage = null;
                    fiamDisplay.callbacks = null;
                    return;
                }
                Uri parse = Uri.parse(messageAction.actionUrl);
                Activity activity = (Activity) this.host;
                if (parse != null) {
                    String scheme = parse.getScheme();
                    // The scheme comparison ignores case, so "HTTPS" counts as a web link, while a
                    // custom scheme or a string with no scheme falls through to the generic VIEW
                    // intent below.
                    if (scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
                        // Web links open in a Chrome custom tab when that service is available
                        Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");
                        serviceIntent.setPackage("com.android.chrome");
                        // Checks whether the package named on the intent offers the custom-tabs
                        // service; a null or empty list skips the custom-tab path.
                        List<ResolveInfo> queryIntentServices = activity.getPackageManager().queryIntentServices(serviceIntent, 0);
                        if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                            Intent customTabIntent = new Intent("android.intent.action.VIEW");
                            Bundle bundle2 = new Bundle();
                            // A null session binder plus the instant-apps extra builds a
                            // custom-tab launch without a bound session; NO_HISTORY keeps the page
                            // off the back stack and NEW_TASK starts it in its own task.
                            bundle2.putBinder("android.support.customtabs.extra.SESSION", null);
                            customTabIntent.putExtras(bundle2);
                            customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                            customTabIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            customTabIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            customTabIntent.setData(parse);
                            activity.startActivity(customTabIntent, null);
                            fiamDisplay.removeDisplayedMessage(activity);
                            fiamDisplay.currentMessage = null;
                            fiamDisplay.callbacks = null;
                            return;
                        }
                    }
                }
                // Reached for non-web schemes, and for web links when no custom-tab service was
                // found.
                Intent viewIntent = new Intent("android.intent.action.VIEW", parse);
                ResolveInfo resolveActivity = activity.getPackageManager().resolveActivity(viewIntent, 0);
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The activity starts only if resolveActivity found a handler, which avoids
                // ActivityNotFoundException; without a handler the message is still removed below.
                if (resolveActivity != null) {
                    activity.startActivity(viewIntent);
                } else {
                    DebugLog.error("Device cannot resolve intent for: android.intent.action.VIEW");
                }
                fiamDisplay.removeDisplayedMessage(activity);
                fiamDisplay.currentMessage = null;
                fiamDisplay.callbacks = null;
                return;
        }
    }
}
