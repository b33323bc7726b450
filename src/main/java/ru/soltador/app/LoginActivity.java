/*
 * Signs a user in or registers them by e-mail and password. Both buttons first check that neither
 * field is empty, then hand the pair to the API with a callback built by loginListener. The two
 * flows differ only in the API method and the refusal message. On success the whole task is
 * replaced by MainActivity; otherwise the error label is revealed with the matching text.
 */
package ru.soltador.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.soltador.app.util.model.api.Token;

/**
 * Sign-in and registration by e-mail and password. SoltadorApi keeps the token it gets, and
 * MainActivity routes on from there.
 */
public class LoginActivity extends BaseActivity {
    /**
     * These views are bound in onCreate and read only at click time, so the text current at the
     * tap is what gets sent.
     */
    EditText email;
    EditText password;
    TextView loginError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        loginError = findViewById(R.id.loginError);

        findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    app.getApi().login(email.getText().toString(), password.getText().toString(),
                            loginListener(R.string.login_failed));
                }
            }
        });
        findViewById(R.id.registerButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    app.getApi().register(email.getText().toString(), password.getText().toString(),
                            loginListener(R.string.register_failed));
                }
            }
        });
    }

    private boolean checkInput() {
        // Only emptiness is checked, so whitespace-only input such as " " passes and goes to the
        // server.
        boolean filled = !email.getText().toString().isEmpty() && !password.getText().toString().isEmpty();
        if (!filled) {
            showError(R.string.login_empty);
        }
        return filled;
    }

    private void showError(int text) {
        // Once shown, the label stays visible, because a later error only swaps its text.
        loginError.setText(text);
        loginError.setVisibility(View.VISIBLE);
    }

    /**
     * refusedText is shown when the server answers but refuses the credentials.
     */
    private Callback<Token> loginListener(final int refusedText) {
        return new Callback<Token>() {
            @Override
            public void onResponse(Call<Token> call, Response<Token> response) {
                if (response.isSuccessful()) {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // Clearing the task keeps Back from returning to the login screen after
                    // sign-in.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    showError(refusedText);
                }
            }

            @Override
            public void onFailure(Call<Token> call, Throwable t) {
                // A failed call, such as no network, shows the generic error rather than
                // refusedText.
                showError(R.string.error_unknown);
            }
        };
    }
}
