/*
 * Each test opens the stock screen the way a user would, through Principal's ButtonA, against the
 * local server that ComServidor loads from palets.tsv, then clicks cells, buttons and dialog
 * answers and checks texts, colours and dialogs. Cells are found by the end of their tag,
 * fila;grid,coluna&andar, and transfer slots by index in ListaAreaT. A change made by clicking is
 * checked twice: on screen at once, then after Atualizar Tela reloads from the server, which shows
 * whether the change reached it. pede changes the server's state without the screen knowing, to
 * test what a reload picks up.
 */
package com.brivaza.bcestoquepaletes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import java.security.Permission;

import org.junit.Test;

/** One test a job of the stock screen, started from Principal against the replacement server. */
public class EstoqueTest extends ComServidor {

    /**
     * Colour that realcar and a search hit give a matching cell or transfer slot; compared as the
     * whole ARGB int, so the alpha ff counts too.
     */
    static final int DESTAQUE = Color.parseColor("#ffffcc33");

    /**
     * Cells and slots are expected to have a plain ColorDrawable background; any other background
     * makes the cast throw and fails the test.
     */
    static int cor(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void gradeDaFilaA() throws Exception {
        Activity a = abreEstoque();
        assertTrue(a instanceof FILA_A);
        TextBorder c = celula(a, "1;3,4&2");
        // The server sends each cell as produto|text; the screen shows only the text after the bar
        // and keeps the prefix, 103-1, in Cod_Produto, while Peso is the server's gross minus
        // tare.
        assertEquals("Palet: 5004\nPOSTA DE SALMAO\nPeso: 624.00\nVal: 28/02/2027", texto(c));
        assertEquals("103-1", c.Cod_Produto);
        assertTrue(texto(celula(a, "1;11,5&0")).startsWith("Palet: 5005\n"));
        // An empty cell shows no text, and its Cod_Produto is the word nada rather than an empty
        // string.
        assertEquals("", texto(celula(a, "1;3,3&2")));
        assertEquals("nada", celula(a, "1;3,3&2").Cod_Produto);
        // No cell carries this tag, so celula returns null.
        assertNull(celula(a, "1;1,1&3"));
    }

    @Test
    public void areaDeTransferencia() throws Exception {
        FILA_A a = (FILA_A) abreEstoque();
        // Transfer slots write Peso : and Val : with a space before the colon, unlike grid cells.
        assertEquals("Palet: 5012\nTILAPIA FILE 1KG\nPeso : 995.00\nVal : 20/07/2027", texto(a.ListaAreaT.get(0)));
        assertEquals("Palet: 5013\nCAMARAO CINZA MEDIO\nPeso : 800.00\nVal : 15/04/2027", texto(a.ListaAreaT.get(1)));
        // An empty slot still holds four lines of blanks, not an empty string.
        assertEquals("   \n  \n  \n  ", texto(a.ListaAreaT.get(3)));
        // The server appends to its transfer list in join order, so after the reload 5001 fills
        // the first free slot, index 3, after the pallets already there.
        pede("acao=updateTransferencia&palet=5001");
        clica(a, "Atualizar Area Transferência");
        assertTrue(texto(a.ListaAreaT.get(3)).startsWith("Palet: 5001\n"));
    }

    @Test
    public void filaCEAtualizarTela() throws Exception {
        FILA_A a = (FILA_A) abreEstoque();
        clica(a, "FILA C (Externa)");
        // After the switch to FILA C, the cells carry fila 3 in their tags.
        TextBorder quartoAndar = celula(a, "3;1,2&3");
        assertTrue(texto(quartoAndar).startsWith("Palet: 5008\n"));
        a.realcar("101-1");
        assertEquals(DESTAQUE, cor(celula(a, "3;1,2&3")));
        clica(a, "Atualizar Tela");
        // Atualizar Tela redraws the cell in its base colour, #ff6699ff, so a highlight does not
        // survive a reload.
        assertEquals(Color.parseColor("#ff6699ff"), cor(celula(a, "3;1,2&3")));
    }

    @Test
    public void moverTrocarEEnviarParaTransferencia() throws Exception {
        FILA_A a = (FILA_A) abreEstoque();
        // A first click selects the source; a second click on an empty cell asks whether to move
        // it.
        celula(a, "1;1,1&0").performClick();
        celula(a, "1;1,3&0").performClick();
        assertEquals("Deseja Mover o Palet: 5001", mensagem());
        // responde also idles the main looper, so the confirmed move is applied before the asserts
        // run.
        responde(AlertDialog.BUTTON_POSITIVE);
        assertTrue(texto(celula(a, "1;1,3&0")).startsWith("Palet: 5001\n"));
        assertEquals("", texto(celula(a, "1;1,1&0")));

        // Two occupied cells give a swap question that names the selected pallet first.
        celula(a, "1;1,2&0").performClick();
        celula(a, "1;1,1&1").performClick();
        assertEquals("Deseja Trocar o Palet: 5002\n Pelo Palet: 5003", mensagem());
        responde(AlertDialog.BUTTON_POSITIVE);

        // Cell then transfer slot 5 moves the pallet to the transfer area, and on screen it shows
        // in the slot that was clicked.
        celula(a, "1;3,4&2").performClick();
        a.ListaAreaT.get(5).performClick();
        assertEquals("Deseja Mover para àrea de Transferencia?", mensagem());
        responde(AlertDialog.BUTTON_POSITIVE);
        assertTrue(texto(a.ListaAreaT.get(5)).startsWith("Palet: 5004\n"));

        // After the reload, the server's order decides the slot: 5004 joined its transfer list
        // last, so it comes back at index 3, not 5. The move and the swap also show up, so both
        // were sent.
        clica(a, "Atualizar Tela");
        assertTrue(texto(celula(a, "1;1,3&0")).startsWith("Palet: 5001\n"));
        assertEquals("", texto(celula(a, "1;1,1&0")));
        assertTrue(texto(celula(a, "1;1,1&1")).startsWith("Palet: 5002\n"));
        assertTrue(texto(celula(a, "1;1,2&0")).startsWith("Palet: 5003\n"));
        assertEquals("", texto(celula(a, "1;3,4&2")));
        assertTrue(texto(a.ListaAreaT.get(3)).startsWith("Palet: 5004\n"));
    }

    @Test
    public void desmarcarECancelar() throws Exception {
        FILA_A a = (FILA_A) abreEstoque();
        TextBorder c = celula(a, "1;1,1&0");
        // The base colour is read before any click so it can be compared once the selection is
        // undone.
        int corBase = cor(c);
        c.performClick();
        // Selection paints the cell red; a second click on it clears the selection, so the next
        // click on an empty cell opens no dialog.
        assertEquals(Color.RED, cor(c));
        c.performClick();
        assertEquals(corBase, cor(c));
        celula(a, "1;1,3&0").performClick();
        assertNull(dialogo());
        c.performClick();
        // BUTTON_NEGATIVE on the move question restores the colour, and the reload shows nothing
        // was sent: 5001 is still at 1,1 and 1,3 stays empty.
        responde(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(corBase, cor(c));
        clica(a, "Atualizar Tela");
        assertTrue(texto(celula(a, "1;1,1&0")).startsWith("Palet: 5001\n"));
        assertEquals("", texto(celula(a, "1;1,3&0")));
    }

    @Test
    public void deletarDaTransferencia() throws Exception {
        FILA_A a = (FILA_A) abreEstoque();
        // With no slot selected, the delete button opens no dialog.
        clica(a, "Deletar Palet da Area de Transferencia");
        assertNull(dialogo());
        a.ListaAreaT.get(0).performClick();
        clica(a, "Deletar Palet da Area de Transferencia");
        responde(AlertDialog.BUTTON_POSITIVE);
        // After slot 0 is deleted, the rest shift up: 5013 moves from index 1 to 0, and index 2 is
        // now empty.
        assertTrue(texto(a.ListaAreaT.get(0)).startsWith("Palet: 5013\n"));
        assertEquals("   \n  \n  \n  ", texto(a.ListaAreaT.get(2)));
    }

    @Test
    public void detalhesDoPalet() throws Exception {
        Activity a = abreEstoque();
        // The pallet is removed on the server only. The screen still shows it, but getPalet then
        // sends an empty dados array, and the long click opens no dialog.
        pede("acao=removePalet&palet=5001");
        celula(a, "1;1,1&0").performLongClick();
        assertNull(dialogo());
        celula(a, "1;3,4&2").performLongClick();
        assertEquals("Palet 5004", titulo());
        // Peso Liquido is gross minus tare as the server computes it, 660.80 - 36.80 = 624.00, and
        // Validade comes before Produção on the last line.
        assertEquals("Produto: POSTA DE SALMAO\nNome Interno: SALMAO POSTA 800G\nPeso Bruto: 660.80\n"
                + "Peso Tara: 36.80\nEmbalagem: Caixas Papelão\nQtd. Embalagens: 780\nPeso Liquido: 624.00\n"
                + "Validade: 28/02/2027  Produção: 28/11/2026", mensagem());
        AlertDialog detalhes = dialogo();
        // With the server stopped, the long click is expected to open no new dialog of any kind,
        // not even an error, so the details dialog is still the latest.
        servidor.para();
        celula(a, "1;3,4&2").performLongClick();
        assertSame(detalhes, dialogo());
    }

    @Test
    public void pesquisarEDestacar() throws Exception {
        FILA_A a = (FILA_A) abreEstoque();
        clica(a, "Pesquisar");
        // Flipper child 1 is the search page, and the list starts with one row per product in
        // stock, four here.
        assertEquals(1, a.Flipper.getDisplayedChild());
        assertEquals(4, a.ListaPesquisa.getCount());
        ((EditText) acha(a.Flipper, v -> v instanceof EditText)).setText("CINZA MEDIO");
        assertEquals(1, a.ListaPesquisa.getCount());
        // Column 0 is code-subcode, a colon and two spaces, then the product summary.
        assertEquals("102-2:  CAMARAO CINZA MEDIO", ((Cursor) a.ListaPesquisa.getItemAtPosition(0)).getString(0));
        assertEquals("4", ((Cursor) a.ListaPesquisa.getItemAtPosition(0)).getString(2));
        // Picking row 0 (id 1) flips back to the grid. The product's grid cell and transfer slot
        // get DESTAQUE, while a cell of another product keeps its base colour #ff99ccff.
        a.ListaPesquisa.performItemClick(a.ListaPesquisa.getAdapter().getView(0, null, a.ListaPesquisa), 0, 1);
        assertEquals(0, a.Flipper.getDisplayedChild());
        assertEquals(DESTAQUE, cor(celula(a, "1;1,1&1")));
        assertEquals(DESTAQUE, cor(a.ListaAreaT.get(1)));
        assertEquals(Color.parseColor("#ff99ccff"), cor(celula(a, "1;1,1&0")));
    }

    @Test
    public void bloquearTablet() throws Exception {
        Activity a = abreEstoque();
        clica(a, "Bloquear Tablet");
        assertEquals("Tela Bloqueada", titulo());
    }

    @Test
    public void configurar() throws Exception {
        Activity a = abreEstoque();
        clica(a, "Configurar");
        Activity tela = constroi(shadowOf(a).getNextStartedActivity());
        EditText servidor = tela.findViewById(R.id.edtServidor);
        EditText tamanho = tela.findViewById(R.id.edtTamanho);
        // The settings screen shows the address ComServidor saved; with no TAMANHO saved before,
        // it shows 10.
        assertEquals(endereco, texto(servidor));
        assertEquals("10", texto(tamanho));
        servidor.setText("http://127.0.0.1:1/outro");
        tamanho.setText("");
        tela.findViewById(R.id.btnGravar).performClick();
        // An empty size is refused with an Erro dialog.
        assertEquals("Erro", titulo());
        tamanho.setText("7");
        // Saving a valid size calls System.exit. This SecurityManager turns that exit into a
        // SecurityException so the JVM keeps running. It allows every other permission so the rest
        // of the test is not blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permissao) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            tela.findViewById(R.id.btnGravar).performClick();
            // Reached only if btnGravar returns without calling System.exit.
            fail();
        } catch (SecurityException saida) {
        } finally {
            // Removed in finally so that later code can exit normally again.
            System.setSecurityManager(null);
        }
        // The values are expected in FILA_A's own preferences, with TAMANHO stored as an int.
        SharedPreferences preferencias = a.getPreferences(0);
        assertEquals("http://127.0.0.1:1/outro", preferencias.getString("SERVIDOR", null));
        assertEquals(7, preferencias.getInt("TAMANHO", 0));
    }
}
