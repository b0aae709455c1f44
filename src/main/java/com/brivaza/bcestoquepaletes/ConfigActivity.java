/*
 * Screen for editing the server address and screen-size setting kept in the shared Configuracoes
 * instance; both fields open with the current values, and the button saves them.
 */
package com.brivaza.bcestoquepaletes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class ConfigActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This is the same instance the other screens use, and it is built from this activity's
        // preferences only if none exists yet.
        final Configuracoes config =Configuracoes.getInstance(this);


        Button btnsalvar = findViewById(R.id.btnGravar);

        final EditText edtserver = findViewById(R.id.edtServidor);
        edtserver.setText(config.SERVIDOR);
        final EditText tam = findViewById(R.id.edtTamanho);
        // The size is shown as text and parsed back to an int when saved.
        tam.setText(String.valueOf(config.TAMANHO_TELA));

        btnsalvar.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or non-numeric size text saves nothing and is shown in an error dialog.
                // Exiting drops the static Configuracoes instance, so the next start rebuilds it
                // from the saved preferences.
                try {
                    config.save(edtserver.getText().toString(),Integer.parseInt(tam.getText().toString()));
                } catch (NumberFormatException e) {
                    new Mensagem(ConfigActivity.this).MensagemDlg("Erro", e.toString());
                    return;
                }
                 System.exit(0);
            }
        });





    }
}
