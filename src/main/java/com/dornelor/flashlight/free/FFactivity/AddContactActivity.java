/*
 * Takes an emergency number from a text field, stores it trimmed when save is tapped and then
 * closes. EditContactActivity reuses numberEdit and prefs, so its code must run after this
 * onCreate has set them.
 */
package com.dornelor.flashlight.free.FFactivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dornelor.flashlight.free.R;

/**
 * Saves the emergency contact number under "contactNum" in "call_sos_setting", where
 * MainActivity reads it on resume. An empty number is refused and the screen stays.
 */
public class AddContactActivity extends MsBaseActivity {

    /**
     * These fields are package-visible so that EditContactActivity can fill the field and read the
     * same preferences.
     */
    EditText numberEdit;
    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        prefs = getSharedPreferences("call_sos_setting", Context.MODE_PRIVATE);
        numberEdit = findViewById(R.id.contact_num_edit);
        findViewById(R.id.contact_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNumber();
            }
        });
    }

    private void saveNumber() {
        // Trimming first means input made only of spaces counts as empty and gets the toast.
        String number = numberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(this, R.string.contact_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // commit writes synchronously, so the number is stored before finish returns control to
        // the calling screen, which reads it on resume.
        prefs.edit().putString("contactNum", number).commit();
        finish();
    }
}
