// Stand-in for FirebaseUI's sign-in screen: an e-mail and a name, no password. Signing in makes
// that user current and finishes RESULT_OK with a response; back finishes RESULT_CANCELED.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;

public final class SignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText email = field("email", "E-mail");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        EditText name = field("name", "Name");
        Button signIn = new Button(this);
        signIn.setTag("sign_in");
        signIn.setText("Sign in");
        signIn.setOnClickListener(view -> {
            String address = email.getText().toString().trim();
            // Only an empty address is refused, while FirebaseUI also checks the e-mail's format.
            if (address.isEmpty()) {
                email.setError("Enter your e-mail");
                return;
            }
            // Signs in with the e-mail alone, with no password and no server check, unlike
            // FirebaseUI's e-mail flow.
            FirebaseAuth.getInstance().signIn(address, name.getText().toString());
            setResult(RESULT_OK, new Intent().putExtra(IdpResponse.EXTRA, true));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(email);
        layout.addView(name);
        layout.addView(signIn);
        setContentView(layout);
    }

    private EditText field(String tag, String hint) {
        EditText field = new EditText(this);
        field.setTag(tag);
        field.setHint(hint);
        field.setSingleLine();
        return field;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
