/*
 * Activity that only runs the base onCreate and sets no layout, so it opens as an empty screen.
 */
package com.brivaza.bcestoquepaletes;

import android.app.Activity;
import android.os.Bundle;

public class PesquisaProdutos extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
