/*
 * Extends the add screen: once the parent onCreate has set up numberEdit and prefs, it fills the
 * field with the stored number and reveals the call control.
 */
package com.dornelor.flashlight.free.FFactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dornelor.flashlight.free.R;

/**
 * The add screen filled with the saved number, plus a call control that opens the dialer on it.
 */
public class EditContactActivity extends AddContactActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With nothing saved, the empty default leaves the field blank.
        numberEdit.setText(prefs.getString("contactNum", ""));
        View call = findViewById(R.id.contact_call);
        call.setVisibility(View.VISIBLE);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the stored number, not the field's text, so unsaved edits are never
                // dialled; ACTION_DIAL only opens the dialer.
                startActivity(new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + prefs.getString("contactNum", ""))));
            }
        });
    }
}
