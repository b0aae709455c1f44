package com.brivaza.bcestoquepaletes;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;

/**
 * The start: does the host's part (Robolectric) and prints what the stock screen shows, a line a
 * row of views. Run with: mvn -q test -Dtest=Iniciar
 */
public class Iniciar extends ComServidor {

    @Test
    public void inicia() throws Exception {
        View conteudo = ((ViewGroup) abreEstoque().findViewById(android.R.id.content)).getChildAt(0);
        mostra(((ViewFlipper) conteudo).getCurrentView());
    }

    static void mostra(View v) {
        if (v instanceof TextView) {
            System.out.println(texto(v).replace("\n", " / "));
            return;
        }
        ViewGroup g = (ViewGroup) v;
        StringBuilder linha = new StringBuilder();
        for (int i = 0; i < g.getChildCount(); i++) {
            if (!(g.getChildAt(i) instanceof TextView)) {
                for (int j = 0; j < g.getChildCount(); j++) {
                    mostra(g.getChildAt(j));
                }
                return;
            }
            linha.append(i == 0 ? "" : " | ").append(texto(g.getChildAt(i)).replace("\n", " / "));
        }
        System.out.println(linha);
    }
}
