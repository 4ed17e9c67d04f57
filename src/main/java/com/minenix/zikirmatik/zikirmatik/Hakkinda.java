/*
 * Shows the activity_hakkinda screen with two controls. The back icon opens MainActivity and
 * closes this screen, and btnMail opens the bottom_sheet dialog fragment.
 */
package com.minenix.zikirmatik.zikirmatik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Hakkinda extends AppCompatActivity {
    TextView btnMail;
    ImageView btnBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hakkinda);
        btnMail=findViewById(R.id.btnMail);
        btnBack=findViewById(R.id.btnBack);

        btnBack.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing back in
                // MainActivity does not come back here.
                finish();
            }


        });

        btnMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottom_sheet bottomSheetDialog = new bottom_sheet();
                // The fragment manager can look up the dialog later by the "bottom_sheet" tag.
                bottomSheetDialog.show(getSupportFragmentManager(), "bottom_sheet");
            }
        });

    }
}
