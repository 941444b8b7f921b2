/*
 * Reads two comma-separated strings from the launching intent: mobile numbers shown in the To
 * line, and ids used as recipients. On Send it posts one JSON request to
 * send_notification_selected_staff with the ids as toIds. The screen closes only when the server's
 * responseDetails exactly matches the success text. Any other reply, or a network error, is shown
 * and the screen stays open for another try.
 */
package com.zenmeto.spps;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zenmeto.spps.sessionManager.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Sends a typed message to the PTA members ticked on PTA_Members_Tab. It shows their mobile
 * numbers and sends the message as a notification to their children's ids.
 */
public class PTA_Send_Msg extends BaseActivity {

    /**
     * Both are set only from intent extras; the ids string goes to the server exactly as the
     * caller built it.
     */
    String mobileNo_For_sms, id_For_notifications;
    EditText etMessage;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pta_send_msg);
        txtActivityName.setText(getTitle().toString());

        HashMap<String, String> user = new SessionManager(this).getUserDetails();
        schoolId = user.get("schoolId");
        userId = user.get("userId");
        mobileNo_For_sms = getIntent().getStringExtra("mobileNo_For_sms");
        id_For_notifications = getIntent().getStringExtra("id_For_notifications");

        ((TextView) findViewById(R.id.txtRecipients)).setText("To: " + mobileNo_For_sms.replace(",", ", "));
        etMessage = findViewById(R.id.edtMessage);
        findViewById(R.id.btnSend).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so a message of only spaces is refused and the sent text has no outer
        // whitespace.
        String message = etMessage.getText().toString().trim();
        if (message.isEmpty()) {
            Toast.makeText(this, "Please type a message.", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("School_id", schoolId);
            jsonObject.put("toIds", id_For_notifications);
            // toType, SMS_From and the endpoint are fixed for every send from this screen; only
            // msgBody changes between taps.
            jsonObject.put("toType", "Student");
            jsonObject.put("msgBody", message);
            jsonObject.put("addedBy", userId);
            jsonObject.put("SMS_From", "A");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait.Message is sending.");
        // Shown before the request starts and dismissed first in both callbacks, whatever the
        // outcome.
        progressDialog.show();
        AndroidNetworking.post(getString(R.string.url) + "send_notification_selected_staff")
                .addJSONObjectBody(jsonObject)
                .setTag("send_notification_selected_staff")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        // optString gives "" when the key is missing, so such a reply shows an
                        // empty toast and keeps the screen open.
                        String reply = response.optString("responseDetails");
                        Toast.makeText(PTA_Send_Msg.this, reply, Toast.LENGTH_SHORT).show();
                        // Exact, case-sensitive comparison: a success reply with different wording
                        // or punctuation leaves the screen open.
                        if (reply.equals("Notification Successfully Sent.")) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // Only the library's detail is shown, prefixed with "Error"; the error
                        // body is not read here.
                        Toast.makeText(PTA_Send_Msg.this, "Error" + anError.getErrorDetail(), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
