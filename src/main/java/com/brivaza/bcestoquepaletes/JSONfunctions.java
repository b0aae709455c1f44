package com.brivaza.bcestoquepaletes;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class JSONfunctions {

    /**
     * Sends a GET to url and returns the reply, read as UTF-8, as a JSONObject. On any failure it
     * returns null; when tela is not null the failure is also shown there in an "Erro" dialog.
     */
    public static JSONObject getJSONfromURL(String url, Context tela) {
        try {
            HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
            try {
                // getInputStream throws on an HTTP error status.
                InputStream entrada = conexao.getInputStream();
                ByteArrayOutputStream resposta = new ByteArrayOutputStream();
                byte[] bloco = new byte[4096];
                for (int lidos; (lidos = entrada.read(bloco)) > 0; ) {
                    resposta.write(bloco, 0, lidos);
                }
                return new JSONObject(resposta.toString("UTF-8"));
            } finally {
                conexao.disconnect();
            }
        } catch (Exception e) {
            if (tela != null) {
                new Mensagem(tela).MensagemDlg("Erro", e.toString());
            }
            return null;
        }
    }
}
