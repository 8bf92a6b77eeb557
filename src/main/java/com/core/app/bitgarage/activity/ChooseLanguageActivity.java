/*
 * On first launch, lets the user pick a language from a two-position toggle and then opens
 * MainActivity; on later launches it goes straight on to MainActivity. The choice is stored
 * through PrefManager as a one-based value. launchHomeScreen clears the first-launch flag so that
 * this screen is skipped from then on.
 */
package com.core.app.bitgarage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.core.app.bitgarage.R;
import com.core.app.bitgarage.helper.PrefManager;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;
import org.honorato.multistatetogglebutton.ToggleButton;

public class ChooseLanguageActivity extends AppCompatActivity {

    PrefManager pref;
    String TAG = "ChooseLanguageActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);

        pref = new PrefManager(this);

        // check for first time launch
        if (!pref.isFirstTimeLaunch()) {
            launchHomeScreen();
            finish();
        }

        MultiStateToggleButton mstb = (MultiStateToggleButton) findViewById(R.id.mstb_multi_id);
        mstb.setColorRes(R.color.colorAccent, R.color.colorWhite);
        mstb.setElements(R.array.language, 0);
        mstb.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
            @Override
            public void onValueChanged(int position) {
                Log.d(TAG, "Position: " + position);
                // Position 0 stores 1 and position 1 stores 2; any other position stores nothing
                // and stays on this screen.
                if (position == 0) {
                    pref.setKeyLangPref(position + 1);
                    launchHomeScreen();
                } else if (position == 1) {
                    pref.setKeyLangPref(position + 1);
                    launchHomeScreen();
                }
            }
        });
    }

    private void launchHomeScreen() {
        // Marks setup as done, then writes back the stored language value unchanged.
        pref.setFirstTimeLaunch(false);
        pref.setKeyLangPref(pref.getKeyLangPref());
        Intent in = new Intent(ChooseLanguageActivity.this, MainActivity.class);
        // Clearing the task makes MainActivity the root, so pressing back does not return to this
        // screen.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        finish();
    }

}
