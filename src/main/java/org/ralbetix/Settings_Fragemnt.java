/*
 * Settings screen with one switch that mirrors the theme flag stored in Prefs. onCreateView sets
 * the switch from Prefs.getTheme() before it attaches the listener, so the initial state does not
 * trigger a restart. Any later change saves the new flag, closes the host activity and starts
 * SplashScreen with empty image, text and title extras and isfromnotification false.
 */
package org.ralbetix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.ralbetix.reusables.Prefs;

public class Settings_Fragemnt extends Fragment {

    private static final String KEY_TYPE = "type";
    @BindView(R.id.mode)
    Switch mode;

    public static final int TYPE_FEED = 1002;
    Prefs prefs;


    /**
     * The type travels in the arguments bundle under KEY_TYPE, so it survives recreation of the
     * fragment.
     */
    public static Settings_Fragemnt newInstance(int type) {
        Settings_Fragemnt fragment = new Settings_Fragemnt();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.settings_fragment, container, false);
        ButterKnife.bind(this, rootView);
        prefs = Prefs.with(getActivity().getApplicationContext());
        if (prefs.getTheme()) {
            mode.setChecked(true);
        } else {
            mode.setChecked(false);
        }
        // The two branches differ only in the flag written; setChecked with the state the switch
        // already has does not call this listener again, so there is no loop.
        mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    prefs.setTheme(true);
                    mode.setChecked(true);
                    // finish() does not detach the fragment at once, so getActivity() on the next
                    // line still returns the closing activity for the intent's context.
                    getActivity().finish();
                    Intent splashIntent = new Intent(getActivity().getApplicationContext(), SplashScreen.class);

                    // The extras are set to empty strings and false, so SplashScreen gets every
                    // key it might read even on this path.
                    splashIntent.putExtra("imageurl", "");
                    splashIntent.putExtra("text", "");
                    splashIntent.putExtra("title", "");
                    splashIntent.putExtra("isfromnotification", false);

                    startActivity(splashIntent);
                } else {
                    prefs.setTheme(false);
                    mode.setChecked(false);
                    getActivity().finish();
                    Intent splashIntent = new Intent(getActivity().getApplicationContext(), SplashScreen.class);

                    splashIntent.putExtra("imageurl", "");
                    splashIntent.putExtra("text", "");
                    splashIntent.putExtra("title", "");
                    splashIntent.putExtra("isfromnotification", false);
                    startActivity(splashIntent);
                }

            }
        });
        return rootView;
    }


}
