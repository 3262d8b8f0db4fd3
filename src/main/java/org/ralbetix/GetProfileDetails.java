/*
 * Collects a signed-in user's profile on one screen and writes it to the realtime database under
 * people/<uid>/details. onCreate reads a name passed in the intent and looks up the views. It then
 * wires the next button and the district spinner, whose listener keeps the chosen item in the
 * district field for validation to read later. A tap on next runs validation, and only when name,
 * about and district pass does saveUserDetails build a UserDetails and send the update. On success
 * the user is marked signed in in Prefs and FeedsActivity opens; on failure the error is shown and
 * the screen stays.
 */
package org.ralbetix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;

import java.util.HashMap;
import java.util.Map;

import org.ralbetix.Models.UserDetails;
import org.ralbetix.reusables.Prefs;

public class GetProfileDetails extends AppCompatActivity {
    EditText name, about, email, phoneno;
    Spinner spinner;
    String district;
    ProgressDialog progressDialog;
    Prefs prefs;
    FloatingActionButton  next;
    String mUserName;
    FirebaseAuth auth;
    FirebaseDatabase mDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getdetails_activity);
        prefs = Prefs.with(getApplicationContext());
        // The "name" extra prefills the name field in init(); when the intent carries no such
        // extra this is null.
        mUserName = getIntent().getStringExtra("name");
        auth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance();
        // init() must run first, because clickListeners() and setSpinner() use the views it looks
        // up.
        init();
        clickListeners();
        setSpinner();
    }

    void init() {
        name = findViewById(R.id.name);
        about = findViewById(R.id.input_dispname);
        email = findViewById(R.id.email);
        phoneno = findViewById(R.id.phone);
        next = findViewById(R.id.next);
        spinner = findViewById(R.id.spinner);
        name.setText(mUserName);
    }

    private void saveUserDetails() {
        // The last two arguments make the dialog indeterminate and cancelable, so the back key can
        // dismiss it while the write is still in flight.
        progressDialog = ProgressDialog.show(this, "Updating.. :)",
                "Please wait...", true, true);
        // auth.getCurrentUser() is dereferenced here and twice below, so a user must already be
        // signed in when save runs.
        DatabaseReference databaseRef = mDatabase.getReference("people").child(auth.getCurrentUser().getUid());
        UserDetails user = new UserDetails();
        user.setId(auth.getCurrentUser().getUid());
        user.setEmail(auth.getCurrentUser().getEmail());
        user.setName(name.getText().toString());
        user.setPhone(phoneno.getText().toString());
        user.setAbout(about.getText().toString());
        user.setPlace(district);
        // The name goes into Prefs before the database write is sent, so it is stored locally
        // whether or not the update later succeeds.
        prefs.setName(name.getText().toString());
        Map<String, Object> userValue = user.toWrite();
        Map<String, Object> childUpdates = new HashMap<>();
        // Putting the map under the single key "details" makes updateChildren replace only
        // people/<uid>/details and leave the user node's other children as they are.
        childUpdates.put("details", userValue);
        databaseRef.updateChildren(childUpdates)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            progressDialog.dismiss();
                            // finish() only schedules the close; the lines after it still run, so
                            // the signed-in flag, the feed activity and the toast all use this
                            // context.
                            GetProfileDetails.this.finish();
                            prefs.setSignedin(true);
                            Intent intent = new Intent(GetProfileDetails.this, FeedsActivity.class);
                            startActivity(intent);
                            Toast.makeText(GetProfileDetails.this, "Success", Toast.LENGTH_SHORT).show();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(GetProfileDetails.this, "Account creation failed. Reason " + task.getException().toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // This runs right after the update is started, not inside the completion callback, and
        // sets the user node's priority to the server's timestamp.
        databaseRef.setPriority(ServerValue.TIMESTAMP);
    }

    /**
     * The button never saves directly; every tap goes through validation().
     */
    void clickListeners() {
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validation();
            }
        });
    }

    void setSpinner() {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item's text is kept as is; validation refuses to save while it equals
                // "District".
                district = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: empty name, then empty about, then a
     * district equal to "District"; only when all pass is saveUserDetails called. E.g. name filled
     * and about empty: the about field shows the required-field error and nothing is written.
     * Phone and email are not checked.
     */
    void validation() {
        String name_ = name.getText().toString();
        if (TextUtils.isEmpty(name_)) {
            name.setError(getString(R.string.error_required_field));
        } else if (TextUtils.isEmpty(about.getText().toString())) {
            about.setError(getString(R.string.error_required_field));
        } else if (district.equals("District")) {
            Toast.makeText(this, "Please Chose District", Toast.LENGTH_SHORT).show();
        } else {
            saveUserDetails();
        }
    }

}
