/*
 * Main menu screen that loads the main layout and starts the FILA_A activity when button A is
 * pressed.
 */
package com.brivaza.bcestoquepaletes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Principal extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        Button botaoA = findViewById(R.id.ButtonA);

        //Menu button A
        botaoA.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), FILA_A.class);
                // Request code 1; no onActivityResult is defined here, so any result reaches the
                // base handler.
                startActivityForResult(i, 1);
            }
        });

    }
}
