package net.valbevik.app.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.Preferences;
import app.data.SessionManager;
import app.network.ApiEndpoints;
import app.network.ResponseHandler;
import app.network.VolleyHelper;

import net.valbevik.app.LaunchActivity;
import net.valbevik.app.models.Profile;
import net.valbevik.app.models.Verification;

import org.json.JSONObject;

import xyz.musicgram.app.R;

/**
 * Logs in with user name and password: posts the Verification body to the token route, keeps the
 * answered Profile (with its access token) through SessionManager, starts LaunchActivity again so
 * every tab is made with the session, and finishes; a refusal shows
 * the server's message. Started with the extra "from" (who asked for the login).
 */
public class LoginActivity extends AppCompatActivity {
    EditText userNameInput, passwordInput;
    TextView errorText;
    Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userNameInput = findViewById(R.id.txtUserName);
        passwordInput = findViewById(R.id.txtPassword);
        errorText = findViewById(R.id.txtLoginError);
        loginButton = findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(this::onLoginClick);
    }

    private void onLoginClick(View view) {
        String userName = userNameInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (userName.trim().isEmpty() || password.isEmpty()) {
            errorText.setText("Enter user name and password");
            return;
        }
        errorText.setText("");
        loginButton.setEnabled(false);
        Verification verification = new Verification(userName, password, Preferences.getFcmToken());
        VolleyHelper.getInstance().request(VolleyHelper.METHOD_POST, ApiEndpoints.TOKEN_URL, verification.getJson(), new ResponseHandler<Profile>() {
            @Override
            public void onSuccess(Profile profile) {
                SessionManager.getInstance().saveProfile(profile);
                setResult(RESULT_OK);
                startActivity(new Intent(getApplicationContext(), LaunchActivity.class));
                finish();
            }

            @Override
            public void onError(ErrorType type, JSONObject response) {
                loginButton.setEnabled(true);
                String message = response.optString("message");
                errorText.setText(message.isEmpty() ? "Login failed (" + type + ")" : message);
            }
        });
    }
}
