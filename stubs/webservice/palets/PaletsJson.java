// Replaces the company's pallet web service (palets_json.php), which can't be had here: a small
// working server written from the app's calls. It keeps the stock in memory, loaded at start from
// a data file (palets.tsv beside this folder), answers each acao from that state, and the update
// actions change it. Plain JDK only; it listens on 127.0.0.1.
// Start: java stubs/webservice/palets/PaletsJson.java <port> [data file]
package palets;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PaletsJson {

    /** One pallet: the data file's columns by name, and its place; fila 0 is the transfer area. */
    static class Palet {
        final Map<String, String> campos = new LinkedHashMap<>();
        int fila, grid, coluna, andar;

        String get(String nome) {
            return campos.get(nome);
        }

        BigDecimal liquido() {
            return new BigDecimal(get("PAL_PESO_BRUTO")).subtract(new BigDecimal(get("PAL_PESO_TARA")));
        }

        String produto() {
            return get("PAL_PRS_CODIGO") + "-" + get("PAL_PRS_SUBCODIGO");
        }
    }

    private final List<Palet> estoque = new ArrayList<>();
    /** The transfer area, in the order its pallets joined it. */
    private final List<Palet> transferencia = new ArrayList<>();
    private final HttpServer servidor;

    public PaletsJson(int porta, Path dados) throws IOException {
        List<String> linhas = Files.readAllLines(dados, StandardCharsets.UTF_8);
        String[] nomes = linhas.get(0).split("\t");
        for (String linha : linhas.subList(1, linhas.size())) {
            String[] valores = linha.split("\t", -1);
            Palet p = new Palet();
            for (int i = 0; i < nomes.length; i++) {
                p.campos.put(nomes[i], valores[i]);
            }
            coloca(p, Integer.parseInt(p.campos.remove("FILA")), Integer.parseInt(p.campos.remove("GRID")),
                    Integer.parseInt(p.campos.remove("COLUNA")), Integer.parseInt(p.campos.remove("ANDAR")));
            estoque.add(p);
        }
        servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
        servidor.createContext("/webservice/palets_json.php", this::responde);
        servidor.start();
    }

    public int porta() {
        return servidor.getAddress().getPort();
    }

    public void para() {
        servidor.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Path dados = Path.of(args.length > 1 ? args[1] : "stubs/webservice/palets.tsv");
        PaletsJson s = new PaletsJson(Integer.parseInt(args[0]), dados);
        System.out.println("SERVIDOR: http://127.0.0.1:" + s.porta() + "/webservice");
    }

    /** Puts p at a place in stock, or in the transfer area when fila is 0. */
    private void coloca(Palet p, int fila, int grid, int coluna, int andar) {
        transferencia.remove(p);
        if (fila == 0) {
            transferencia.add(p);
        }
        p.fila = fila;
        p.grid = grid;
        p.coluna = coluna;
        p.andar = andar;
    }

    private synchronized void responde(HttpExchange troca) throws IOException {
        Map<String, String> q = new HashMap<>();
        String consulta = troca.getRequestURI().getRawQuery();
        for (String par : consulta == null ? new String[0] : consulta.split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) {
                q.put(par.substring(0, igual), URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
            }
        }
        Palet p = null;
        for (Palet e : estoque) {
            if (e.get("PAL_CODIGO").equals(q.get("palet"))) {
                p = e;
            }
        }
        List<Map<String, String>> dados = new ArrayList<>();
        switch (q.getOrDefault("acao", "")) {
            case "getLinhas":
                linhas(Integer.parseInt(q.get("fila")), dados);
                break;
            case "getTransf":
                for (Palet e : transferencia) {
                    dados.add(campos(e, "PAL_CODIGO", "PRS_RESUMO", "COP_PRS_RESUMO", "PAL_PESO_LIQUIDO",
                            "PAL_VALIDADE", "PAL_PRS_CODIGO", "PAL_PRS_SUBCODIGO"));
                }
                break;
            case "getPalet":
                if (p != null) {
                    dados.add(campos(p, "PAL_CODIGO", "PRS_RESUMO", "COP_PRS_RESUMO", "PAL_PESO_BRUTO",
                            "PAL_PESO_TARA", "PAL_PESO_LIQUIDO", "PAL_QUANTIDADE", "PAL_VALIDADE", "PAL_DATA"));
                }
                break;
            case "getProdutos":
                produtos(dados);
                break;
            case "updatePalet":
                if (p != null) {
                    coloca(p, Integer.parseInt(q.get("fila")), Integer.parseInt(q.get("grid")),
                            Integer.parseInt(q.get("coluna")), Integer.parseInt(q.get("andar")));
                }
                break;
            case "updateTransferencia":
                if (p != null && p.fila != 0) {
                    coloca(p, 0, 0, 0, 0);
                }
                break;
            case "removePalet":
                estoque.remove(p);
                transferencia.remove(p);
                break;
            default:
                envia(troca, 400, "{\"erro\":\"acao desconhecida\"}");
                return;
        }
        List<String> objetos = new ArrayList<>();
        for (Map<String, String> linha : dados) {
            List<String> pares = new ArrayList<>();
            for (Map.Entry<String, String> campo : linha.entrySet()) {
                pares.add(texto(campo.getKey()) + ":" + texto(campo.getValue()));
            }
            objetos.add("{" + String.join(",", pares) + "}");
        }
        envia(troca, 200, "{\"dados\":[" + String.join(",", objetos) + "]}");
    }

    /** 55 rows for a fila: grids 1 to 11, each with levels 1 to 5, five column texts a row. */
    private void linhas(int fila, List<Map<String, String>> dados) {
        for (int grid = 1; grid <= 11; grid++) {
            for (int andar = 1; andar <= 5; andar++) {
                Map<String, String> linha = new LinkedHashMap<>();
                for (int coluna = 1; coluna <= 5; coluna++) {
                    String valor = "";
                    for (Palet e : estoque) {
                        if (e.fila == fila && e.grid == grid && e.coluna == coluna && e.andar == andar) {
                            valor = e.produto() + "|Palet: " + e.get("PAL_CODIGO") + "\n" + e.get("PRS_RESUMO")
                                    + "\nPeso: " + e.liquido() + "\nVal: " + data(e.get("PAL_VALIDADE"));
                        }
                    }
                    linha.put("R_NR_TEXTO_COL_" + coluna, valor);
                }
                dados.add(linha);
            }
        }
    }

    /** One row per product in stock, with its number of pallets and their summed quantity and weight. */
    private void produtos(List<Map<String, String>> dados) {
        Map<String, Map<String, String>> porProduto = new LinkedHashMap<>();
        for (Palet e : estoque) {
            Map<String, String> linha = porProduto.get(e.produto());
            if (linha == null) {
                linha = campos(e, "PAL_PRS_CODIGO", "PAL_PRS_SUBCODIGO", "PRS_RESUMO");
                linha.put("QTD_PALETS", "0");
                linha.put("PAL_QUANTIDADE", "0");
                linha.put("PAL_PESO_LIQUIDO", "0");
                porProduto.put(e.produto(), linha);
            }
            linha.put("QTD_PALETS", String.valueOf(Integer.parseInt(linha.get("QTD_PALETS")) + 1));
            linha.put("PAL_QUANTIDADE", new BigDecimal(linha.get("PAL_QUANTIDADE"))
                    .add(new BigDecimal(e.get("PAL_QUANTIDADE"))).toPlainString());
            linha.put("PAL_PESO_LIQUIDO", new BigDecimal(linha.get("PAL_PESO_LIQUIDO")).add(e.liquido()).toPlainString());
        }
        dados.addAll(porProduto.values());
    }

    private static Map<String, String> campos(Palet p, String... nomes) {
        Map<String, String> linha = new LinkedHashMap<>();
        for (String nome : nomes) {
            linha.put(nome, nome.equals("PAL_PESO_LIQUIDO") ? p.liquido().toPlainString() : p.get(nome));
        }
        return linha;
    }

    /** yyyy-mm-dd as dd/mm/yyyy. */
    private static String data(String iso) {
        return iso.substring(8, 10) + "/" + iso.substring(5, 7) + "/" + iso.substring(0, 4);
    }

    private static String texto(String s) {
        StringBuilder json = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                json.append('\\').append(c);
            } else if (c < ' ') {
                json.append(String.format("\\u%04x", (int) c));
            } else {
                json.append(c);
            }
        }
        return json.append('"').toString();
    }

    private static void envia(HttpExchange troca, int status, String corpo) throws IOException {
        byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        troca.sendResponseHeaders(status, bytes.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(bytes);
        }
    }
}
