/*
 * Most tests call app classes directly, each on a rule the screens rely on: Palet's indexed
 * properties, the border getBorder draws, how Celula reads a cell's tag and text, and the sizes
 * Configuracoes derives from the size setting. Two tests use the stock screen with the server: the
 * word search, and what happens when the server fails or rejects a call.
 */
package com.brivaza.bcestoquepaletes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.ksoap2.serialization.PropertyInfo;
import org.robolectric.Robolectric;

/** The rules that the jobs rest on, and the two classes that no screen uses. */
public class RegrasTest extends ComServidor {

    @Test
    public void paletPorIndice() {
        Palet p = new Palet();
        PropertyInfo info = new PropertyInfo();
        String[] nomes = {"filial", "grid", "fila", "coluna", "andar"};
        // Palet exposes five properties in the order filial, grid, fila, coluna, andar, each typed
        // Integer.
        assertEquals(nomes.length, p.getPropertyCount());
        for (int i = 0; i < nomes.length; i++) {
            // Values go in as the strings 10 to 14 and come back as Integers equal to i + 10, so
            // setProperty is expected to parse them.
            p.setProperty(i, String.valueOf(i + 10));
            p.getPropertyInfo(i, null, info);
            assertEquals(nomes[i], info.name);
            assertEquals(Integer.class, info.type);
            assertEquals(i + 10, p.getProperty(i));
        }
        // An index past the last property gives null rather than an exception.
        assertNull(p.getProperty(nomes.length));
        // toString lists the fields in property order, with only Filial capitalised.
        assertEquals("Filial: 10\ngrid: 11\nfila: 12\ncoluna: 13\nandar: 14", p.toString());
    }

    @Test
    public void getBorderDesenhaBordaVermelha() {
        List<String> linhas = new ArrayList<>();
        // The Canvas subclass records each drawLine as x0,y0,x1,y1 and marks lines drawn with red
        // paint.
        Canvas canvas = new Canvas() {
            @Override
            public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
                linhas.add((int) x0 + "," + (int) y0 + "," + (int) x1 + "," + (int) y1 + (paint.getColor() == Color.RED ? " vermelha" : ""));
            }
        };
        getBorder borda = new getBorder(Robolectric.buildActivity(Activity.class).get());
        borda.layout(0, 0, 10, 5);
        borda.draw(canvas);
        // For a 10 by 5 layout the lines end at x 9 and y 4, one less than width and height. They
        // come in the order top, left, right, bottom, all red.
        assertEquals(Arrays.asList("0,0,9,0 vermelha", "0,0,0,4 vermelha", "9,0,9,4 vermelha", "0,4,9,4 vermelha"), linhas);
    }

    @Test
    public void etiquetasDaCelula() {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        TextBorder grade = new TextBorder(a);
        // Tag format campo|cor-fila;grid,coluna&andar.
        grade.setTag("COLUNA_2|#ff6699ff-3;4,2&1");
        grade.setText("Palet: 77\nX");
        Celula c = new Celula(null);
        c.getCelula(grade);
        // Fila, Grid and Coluna come straight from the tag, but Andar is the tag's 1 plus one,
        // giving 2.
        assertEquals("COLUNA_2 #ff6699ff 3 4 2 2", c.Campo + " " + c.Cor + " " + c.Fila + " " + c.Grid + " " + c.Coluna + " " + c.Andar);
        assertFalse(c.transferencia);
        assertTrue(c.getPalet());
        // From the text Palet: 77, getPalet is true and Palet holds 77.
        assertEquals("77", c.Palet);

        TextBorder transf = new TextBorder(a);
        transf.setTag("TRANSF7|#ff99ff99-2");
        transf.setText("   \n  ");
        c.getCelula(transf);
        // A transfer tag has no ;grid,coluna&andar part. Fila and Grid keep 3 and 4 from the
        // previous cell, and the blank text makes getPalet false.
        assertEquals("TRANSF7 #ff99ff99 3 4", c.Campo + " " + c.Cor + " " + c.Fila + " " + c.Grid);
        assertTrue(c.transferencia);
        assertFalse(c.getPalet());
    }

    static String tamanhos(Configuracoes c) {
        return c.LARGURA_CELULA + " " + c.ALTURA_CELULA + " " + c.LARGURA_BOTAOMENU + " " + c.ALTURA_BOTAOMENU
                + " " + c.TAMANHO_FONTE + " " + c.TAMANHO_FONTE_PESQUISA;
    }

    @Test
    public void tamanhosDaTela() {
        Configuracoes config = new Configuracoes(Robolectric.buildActivity(Activity.class).get());
        // save(address, size) derives all six sizes. Size 10 gives 140 80 100 80 14 15, and size 7
        // gives 90 70 80 85 12 14, where the menu button height grows from 80 to 85 while the
        // other sizes shrink.
        config.save("http://127.0.0.1:1/webservice", 10);
        assertEquals("140 80 100 80 14 15", tamanhos(config));
        config.save("http://127.0.0.1:1/webservice", 7);
        assertEquals("90 70 80 85 12 14", tamanhos(config));
        // CAMINHO_PAGINA is the address plus /palets_json.php?, so an acao=... query can follow
        // directly.
        assertEquals("http://127.0.0.1:1/webservice/palets_json.php?", config.CAMINHO_PAGINA);
    }

    @Test
    public void palavrasDaPesquisa() throws Exception {
        FILA_A a = (FILA_A) abreEstoque();
        // carregaDadosPesquisa loads the product list that pesquisa filters.
        a.carregaDadosPesquisa();
        // Words must appear in the order typed, and extra or leading spaces are ignored. CAMARAO
        // MEDIO matches CAMARAO CINZA MEDIO, but MEDIO CAMARAO matches nothing. An empty search
        // keeps all four products.
        String[][] casos = {{"TILAPIA MEDIO", "0"}, {"CAMARAO  MEDIO", "1"}, {" MEDIO CAMARAO", "0"}, {" CINZA MEDIO", "1"}, {"", "4"}};
        for (String[] caso : casos) {
            a.pesquisa(caso[0]);
            assertEquals(caso[0], Integer.parseInt(caso[1]), a.ListaPesquisa.getCount());
        }
    }

    @Test
    public void falhaDoServidor() throws Exception {
        // An unknown acao gets HTTP 400, so getInputStream throws; with tela null the result is
        // null and no dialog opens.
        assertNull(JSONfunctions.getJSONfromURL(pagina + "acao=desconhecida", null));
        assertNull(dialogo());
        // With the server stopped before the screen opens, the first load fails. The Erro dialog
        // carries the ConnectException's toString, and cells and transfer slots stay empty.
        servidor.para();
        FILA_A a = (FILA_A) abreEstoque();
        assertEquals("Erro", titulo());
        assertTrue(mensagem().contains("ConnectException"));
        assertEquals("", texto(celula(a, "1;3,4&2")));
        assertEquals("   \n  \n  \n  ", texto(a.ListaAreaT.get(0)));
    }
}
