/*
 * Reads a grid cell's position and pallet code from the tag and text of a clicked TextBorder view,
 * then uses them to query or change that pallet on the web service addressed by
 * Configuracoes.CAMINHO_PAGINA. getCelula must run first, since it fills Tag, Componente and
 * ValorCelula, and getPalet, getValores, setAreaTransf and setPosicaoEstoque all read Componente.
 * getPalet in turn fills Palet, which every service URL carries. getValores and setPosicaoEstoque
 * call getPalet themselves, while setAreaTransf and deletaAreaTransf use whatever Palet an earlier
 * call left. Tags starting with "TRANSF" mark transfer-area cells, which carry no stock position.
 */
package com.brivaza.bcestoquepaletes;

import android.view.Gravity;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Celula {

    //<editor-fold defaultstate="collapsed" desc="var">

    public String Campo;
    public String Cor;
    public int Fila;
    public int Grid;
    public int Coluna;
    public int Andar;
    /**
     * Full tag string of the last cell read, kept unparsed.
     */
    public String Tag;
    public TextBorder Componente;
    public String ValorCelula;
    /**
     * Set by getTipo on every getCelula call, and checked by deletaAreaTransf before it sends any
     * request.
     */
    public boolean transferencia;
    /**
     * Stays empty until getPalet finds text starting with "Palet", and keeps its old value when a
     * later getPalet call fails.
     */
    public String Palet = "";
    public JSONObject DadosRetorno; //recebe dados do palt depois do getvalores
    public Configuracoes config;
    //</editor-fold>

    public Celula(Configuracoes conf) {
        config = conf;
    }

    /**
     * The tag must have at least six characters for the substring to succeed.
     */
    public void getTipo(View view) {
        //verifica se a tag indentica uma palet que esta sendo transferido
        if (view.getTag().toString().substring(0, 6).equals("TRANSF")) {
            transferencia = true;
        } else {
            transferencia = false;
        }
    }

    /**
     * Normal tags follow Campo|Cor-Fila;Grid,Coluna&Andar, and each part is cut between the first
     * occurrences of its delimiters. For example, "A|B-2;1,3&0" gives Campo "A", Cor "B", Fila 2,
     * Grid 1, Coluna 3 and Andar 1.
     */
    public void getCelula(View view) {


        getTipo(view);
        //Pega parâmetros localizacao do box/celula
        if (transferencia) {
            getCelulaTransf(view);
        } else {
            Campo = view.getTag().toString().substring(0, view.getTag().toString().indexOf("|"));
            Cor = view.getTag().toString().substring(view.getTag().toString().indexOf("|") + 1, view.getTag().toString().indexOf("-"));
            Fila = Integer.valueOf(view.getTag().toString().substring(view.getTag().toString().indexOf("-") + 1, view.getTag().toString().indexOf(";")));
            Grid = Integer.valueOf(view.getTag().toString().substring(view.getTag().toString().indexOf(";") + 1, view.getTag().toString().indexOf(",")));
            Coluna = Integer.valueOf(view.getTag().toString().substring(view.getTag().toString().indexOf(",") + 1, view.getTag().toString().indexOf("&")));
            Andar = Integer.valueOf(view.getTag().toString().substring(view.getTag().toString().indexOf("&") + 1, view.getTag().toString().length()));
            // The stored floor is one above the tag's value, so "&0" becomes Andar 1.
            Andar++;
            //Tag da celula clicada
            Tag = view.getTag().toString();//set tag para celula selecionada
            // The view must be a TextBorder, or the cast throws ClassCastException.
            Componente = (TextBorder) view;//Retorna componente da palet
            ValorCelula = Componente.getText().toString();
            transferencia = false;
        }

    }

    /**
     * Transfer tags yield only Campo and Cor, so Fila, Grid, Coluna and Andar keep whatever values
     * an earlier call left.
     */
    public void getCelulaTransf(View view) {
        Campo = view.getTag().toString().substring(0, view.getTag().toString().indexOf("|"));
        Cor = view.getTag().toString().substring(view.getTag().toString().indexOf("|") + 1, view.getTag().toString().indexOf("-"));
        //Tag da celula clicada
        Tag = view.getTag().toString();//set tag para celula selecionada
        Componente = (TextBorder) view;//Retorna componente da palet
        ValorCelula = Componente.getText().toString();
        transferencia = true;
    }

    /**
     * Each call appends one more space to the displayed text. The pallet code is the text between
     * the first ':' and the first newline, trimmed: "Palet: 123\n..." gives Palet "123". Text that
     * does not start with "Palet" returns false and leaves Palet unchanged.
     */
    public boolean getPalet() {
        String pal;
        Componente.setText(Componente.getText() + " ");
        if (Componente.getText().toString().length() > 5)
            if (Componente.getText().toString().substring(0, 5).equals("Palet")) {
                pal = Componente.getText().toString().substring(Componente.getText().toString().indexOf(":") + 1, Componente.getText().toString().indexOf("\n"));
                Palet = pal.trim();
                return true;
            }
        return false;
    }

    /**
     * Requests acao=getPalet for filial 1 and keeps the first object of the "dados" array in
     * DadosRetorno. It returns false when the cell holds no pallet or the array has no first
     * object.
     */
    public boolean getValores(View view) {
        if (getPalet()) {
            JSONObject jsonObject = JSONfunctions.getJSONfromURL(config.CAMINHO_PAGINA + "acao=getPalet&filial=1&palet=" + Palet, null);
            // A failed request (null) or a reply without pallet data returns false: nothing to show.
            if (jsonObject == null) return false;
            JSONArray dadosArray;
            try {
                // If "dados" is missing, an empty array is used, and getJSONObject(0) then fails.
                dadosArray = jsonObject.getJSONArray("dados");
            } catch (JSONException e) {
                dadosArray = new JSONArray();
                e.printStackTrace();
            }

            try {
                DadosRetorno = dadosArray.getJSONObject(0);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } else return false;
    }

    //Transfencia ativa de palet
    public boolean setAreaTransf() {
        // The service reply is ignored, so true only means no exception was thrown while sending
        // the request.
        Componente.setGravity(Gravity.LEFT);//Alinha celula a esquerda
        try {
            JSONfunctions.getJSONfromURL(config.CAMINHO_PAGINA + "acao=updateTransferencia&palet=" + Palet, null);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    //Remove palet da area de transferencia
    public boolean deletaAreaTransf() {
        // Only cells read from a transfer tag send the request. Any other cell returns false
        // without contacting the service, and the reply is ignored either way.
        if (transferencia)
            try {
                JSONfunctions.getJSONfromURL(config.CAMINHO_PAGINA + "acao=removePalet&palet=" + Palet, null);
            } catch (Exception e) {
                return false;
            } else return false;
        return true;
    }

    /**
     * Re-reads Palet from the cell text, sends the given position with acao=updatePalet, and
     * returns that same request URL. Any exception yields "nada" instead.
     */
    public String setPosicaoEstoque(int fila, int grid, int coluna, int andar) {

        try {
            getPalet();
            JSONfunctions.getJSONfromURL(config.CAMINHO_PAGINA + "acao=updatePalet&palet=" + Palet + "&fila=" + fila + "&grid=" + grid + "&coluna=" + coluna + "&andar=" + andar, null);

            return (config.CAMINHO_PAGINA + "acao=updatePalet&palet=" + Palet + "&fila=" + fila + "&grid=" + grid + "&coluna=" + coluna + "&andar=" + andar);
        } catch (Exception e) {
            return "nada";
        }
    }
}
