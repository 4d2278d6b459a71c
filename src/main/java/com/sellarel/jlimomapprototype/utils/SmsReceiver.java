/*
 * Listens for incoming SMS and passes the first standalone number of 4 to 8 digits found in a
 * message to the callback it was registered with. registerReceiver and unregisterReceiver keep at
 * most one instance in a static field, so each new registration replaces the previous one, and
 * unregistering with none registered does nothing. The RECEIVE_SMS permission check and request
 * are separate helpers; registering does not check the permission itself.
 */
package com.sellarel.jlimomapprototype.utils;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import androidx.core.content.ContextCompat;

import com.sellarel.jlimomapprototype.activity.PermissionActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens for incoming SMS while a profile waits for its activation code and hands the code found
 * in the message to a callback.
 */
public class SmsReceiver extends BroadcastReceiver {

    /**
     * The digits must stand alone: "Code: 123456." gives 123456, while a 10-digit run or "AB1234"
     * gives no match, because no word boundary falls where the 4 to 8 digits would start or end.
     */
    private static final Pattern ACTIVATION_CODE = Pattern.compile("\\b(\\d{4,8})\\b");

    /**
     * The one receiver currently registered, or null when there is none.
     */
    private static SmsReceiver registeredReceiver;

    public interface SmsReceiverCallback {
        void receivedActivationCode(String activationCode);
    }

    public interface RequestPermissionsCallback extends PermissionActivity.PermissionsCallback {
    }

    private final SmsReceiverCallback callback;

    private SmsReceiver(SmsReceiverCallback callback) {
        this.callback = callback;
    }

    public static boolean isPermissionsGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(PermissionActivity activity, RequestPermissionsCallback callback) {
        activity.requestAppPermissions(new String[]{Manifest.permission.RECEIVE_SMS}, callback);
    }

    /**
     * Starts listening; a receiver registered before is replaced.
     */
    public static void registerReceiver(Context context, SmsReceiverCallback callback) {
        unregisterReceiver(context);
        registeredReceiver = new SmsReceiver(callback);
        ContextCompat.registerReceiver(context, registeredReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION), ContextCompat.RECEIVER_EXPORTED);
    }

    public static void unregisterReceiver(Context context) {
        if (registeredReceiver != null) {
            SmsReceiver receiver = registeredReceiver;
            // The field is cleared before unregistering, so an exception from unregisterReceiver
            // does not leave a stale receiver in the field.
            registeredReceiver = null;
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        // The parts of a multi-part SMS are joined in order, so a code split across parts is still
        // matched whole.
        for (SmsMessage message : messages) {
            if (message != null && message.getMessageBody() != null) {
                body.append(message.getMessageBody());
            }
        }
        Matcher matcher = ACTIVATION_CODE.matcher(body);
        // Only the first match is reported; a message with no match is ignored.
        if (matcher.find()) {
            callback.receivedActivationCode(matcher.group(1));
        }
    }
}
