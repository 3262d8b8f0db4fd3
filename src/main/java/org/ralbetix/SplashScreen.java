/*
 * Shows a full-screen splash for two seconds while a background thread waits. If the stored
 * signed-in flag is set, it then opens FeedsActivity. Otherwise it signs in anonymously with
 * Firebase, stores the flag through Prefs and opens the feed, and a failed sign-in shows a toast
 * and closes the splash. Pausing finishes the activity, and the thread checks for that before
 * moving on.
 */
package org.ralbetix;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import org.ralbetix.reusables.Prefs;

public class SplashScreen extends AppCompatActivity {
    private FirebaseAuth mAuth;
    ProgressBar progressBar;
    Prefs prefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_activity);
        progressBar=findViewById(R.id.progress) ;
        mAuth = FirebaseAuth.getInstance();
        prefs=Prefs.with(getApplicationContext());
        // The wait runs off the main thread so the splash can draw meanwhile. The sign-in check
        // after it also runs on this background thread.
        Thread timerThread = new Thread() {
            public void run() {
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Left during the splash (home, back): the feed is not opened behind the
                    // user's back. A rotation's restart goes on as before.
                    if (isFinishing() && !isChangingConfigurations()) {
                        return;
                    }
                    if(prefs.getSigned()){
                        gotoActivity();
                    }else{
                        // The listener is tied to this activity, so its callback arrives on the
                        // main thread and may touch the progress bar. It is dropped if the
                        // activity stops first.
                        mAuth.signInAnonymously()
                                .addOnCompleteListener(SplashScreen.this, new OnCompleteListener<AuthResult>() {
                                    @Override
                                    public void onComplete(@NonNull Task<AuthResult> task) {
                                        if (task.isSuccessful()) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            // Storing the flag lets every later launch skip
                                            // anonymous sign-in and go straight to the feed.
                                            prefs.setSignedin(true);
                                            gotoActivity();
                                        } else {
                                            Toast.makeText(SplashScreen.this, "Authentication failed.",
                                                    Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    }
                                });

                    }

                }
            }
        };
        timerThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Opening FeedsActivity pauses this activity, so the splash finishes and back navigation
        // never returns to it. Leaving during the wait also finishes it, which the timer thread
        // sees through isFinishing.
        finish();
    }

    void gotoActivity(){
        // The extras mark this as a launch not coming from a notification, with empty image URL,
        // text and title values.
        Intent i=new Intent(this,FeedsActivity.class);
        i.putExtra("imageurl","");
        i.putExtra("text","");
        i.putExtra("title","");
        i.putExtra("isfromnotification",false);
        startActivity(i);
    }
}
