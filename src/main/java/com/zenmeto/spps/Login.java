/*
 * Signs a user in: both fields are checked locally, then posted as a JSON body to the Login
 * endpoint, and the rest happens in the asynchronous listener. The listener dismisses the progress
 * dialog first in both outcomes. On success it stores the ids from the reply through
 * SessionManager before starting Home. On failure it shows a message, and the user can edit the
 * fields and tap again.
 */
package com.zenmeto.spps;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zenmeto.spps.sessionManager.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. Posts the user name and password to the web API's Login method; on success the
 * session is written and Home opens, otherwise the server's message is shown and the screen stays.
 */
public class Login extends BaseActivity {

    EditText edtUserName, edtPassword;
    Button btnLogin;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        txtActivityName.setText(getTitle().toString());
        // sessionManager is not declared here, so it is inherited; it must be set before any
        // login() call because the success callback writes the session through it.
        sessionManager = new SessionManager(this);

        edtUserName = findViewById(R.id.edtUserName);
        edtPassword = findViewById(R.id.edtPassword);
        btnLogin = findViewById(R.id.btnLogin);
        // The activity is the click listener, so taps on this button arrive in onClick below.
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLogin) {
            // Only the user name is trimmed, so a name of only spaces counts as empty; the
            // password is sent exactly as typed, spaces included.
            String userName = edtUserName.getText().toString().trim();
            String password = edtPassword.getText().toString();
            if (userName.equals("") || password.equals("")) {
                Toast.makeText(this, "Please enter user name and password", Toast.LENGTH_LONG).show();
                return;
            }
            login(userName, password);
        }
    }

    private void login(String userName, String password) {
        // Indeterminate dialog that stays up until onResponse or onError dismisses it; nothing
        // else closes it.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.progress_msg), true);
        JSONObject object = new JSONObject();
        try {
            object.put("UserName", userName);
            object.put("Password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The endpoint is the url string resource with "Login" appended; the tag names the request
        // inside the networking library.
        AndroidNetworking.post(getString(R.string.url) + "Login")
                .addJSONObjectBody(object)
                .setTag("Login")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        try {
                            // schoolId, userId and userType are read with getString, which throws
                            // when a key is missing, so the session is never written and Home
                            // never opens without all three. standard and division use optString,
                            // so a reply without them still logs in.
                            sessionManager.createLoginSession(response.getString("schoolId"), response.getString("userId"),
                                    response.getString("userType"), response.optString("standard"), response.optString("division"));
                            // finish() after startActivity removes Login from the back stack, so
                            // Back from Home does not return here.
                            startActivity(new Intent(Login.this, Home.class));
                            finish();
                        } catch (JSONException e) {
                            Toast.makeText(Login.this, "Exception" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // The library's detail is the fallback: it stays if the error body cannot
                        // be parsed or lacks responseDetails. For example, a JSON body whose
                        // responseDetails is X shows X instead.
                        String message = anError.getErrorDetail();
                        try {
                            message = new JSONObject(anError.getErrorBody()).getString("responseDetails");
                        } catch (Exception e) {
                            // no message from the server: show the error detail
                        }
                        Toast.makeText(Login.this, message, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
