/*
 * Gives every screen a shared frame: setContentView loads the base layout, inflates the screen's
 * own layout into base_content and looks up the header title. Subclasses must call setContentView
 * before using txtActivityName.
 */
package com.zenmeto.spps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmeto.spps.sessionManager.SessionManager;

/**
 * Base of every screen. Each screen's layout is shown under a header whose TextView
 * txtActivityName the screen fills with its title. Screens that register themselves as click
 * listener override onClick.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Null until setContentView runs. The fee screens set its text right after that call.
     */
    TextView txtActivityName;
    SessionManager sessionManager;
    /**
     * Shared fields that subclasses fill themselves; the fee screens read schoolId from the
     * session in onCreate.
     */
    String schoolId, userId;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.activity_base);
        ViewGroup content = findViewById(R.id.base_content);
        getLayoutInflater().inflate(layoutResID, content, true);
        txtActivityName = findViewById(R.id.txtActivityName);
    }

    @Override
    public void onClick(View v) {
    }
}
