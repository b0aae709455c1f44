/*
 * Holds the app-wide settings as one lazily created instance. The server address and screen size
 * come from an activity's private preferences, and update() derives from them the service base
 * URL, the cell and menu-button sizes and the font sizes. save() writes both values back and
 * reruns update(), so readers of the public fields see the new values through the same object.
 * Colors are fixed ARGB hex strings and state lists.
 */
package com.brivaza.bcestoquepaletes;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;

public class Configuracoes {

    public int TAMANHO_TELA = 10;
    /**
     * Created once by getInstance, and later calls ignore their activity argument.
     */
    private static Configuracoes mInstance = null;
    /**
     * Rebuilt by update as SERVIDOR + PAGINA; callers append query parameters such as
     * "acao=getPalet&...".
     */
    public String CAMINHO_PAGINA;
    public String COR_A = "#ff99ccff"; //FUNDOCELA PADRAO
    public String COR_B = "#ff6699ff";//FUNDOVAZIO PADRAO
    public String COR_C = "#ff88aadd";//FUNDO PRESSIONADO PADRAO
    public String COR_D = "#ff99bbff";//FUNDOCELA SELECIONADO
    public String COR_SEPARADOR = "#ffcccccc";
    public String COR_FUNDO = "#ffcccccc";
    public String COR_TRANSFERENCIA = "#ff99ff99";//FUNDOCELA EM TRANSFERENCIA
    public String COR_TRANSFERENCIA_B = "#ff66ff66";//FUNDOVAZIO
    public int LARGURA_CELULA;
    public int ALTURA_CELULA;
    public int LARGURA_BOTAOMENU;
    public int ALTURA_BOTAOMENU;
    public String SERVIDOR = "http://10.150.28.5/webservice";
    public String PAGINA = "/palets_json.php?";
   public int TAMANHO_FONTE;
    public int TAMANHO_FONTE_PESQUISA;
    /**
     * Comes from getPreferences of the activity given at first creation, a file tied to that
     * activity's class.
     */
    SharedPreferences sharedPreferences;

    public ColorStateList CorLetraMenu = new ColorStateList(
            new int[][]
                    {
                            new int[]{android.R.attr.state_pressed},
                            new int[]{android.R.attr.state_focused},
                            new int[]{}

                    },
            new int[]
                    {
                            Color.GREEN,
                            Color.rgb(100,200,192),
                            Color.BLACK

                    }
    );

    public ColorStateList CorFundoGrid = new ColorStateList(new int[][]
            {
                {android.R.attr.state_pressed},
                {android.R.attr.state_focused}

            },
            new int[]
             {
                Color.BLUE,
                Color.rgb(100,200,192)
            }
    );

    /**
     * Package-private; other code obtains the object through getInstance.
     */
    Configuracoes(Activity context)
    {
        sharedPreferences = context.getPreferences(Activity.MODE_PRIVATE);
        update();
    }

    public static synchronized Configuracoes getInstance(Activity activity) {

        if(null == mInstance){
            mInstance = new Configuracoes(activity);
        }
        return mInstance;
    }


    /**
     * Above 7, sizes scale with TAMANHO_TELA: the default 10 gives cells 140 by 80, menu buttons
     * 100 by 80, and fonts 14 and 15. At 7 or below, fixed sizes are used.
     */
    public void update(){

        // Saved values win, and the current field values act as defaults when a key is absent.
        SERVIDOR = sharedPreferences.getString("SERVIDOR",SERVIDOR);
        TAMANHO_TELA = sharedPreferences.getInt("TAMANHO",TAMANHO_TELA);

        CAMINHO_PAGINA = SERVIDOR+PAGINA;
        if(TAMANHO_TELA > 7){
            LARGURA_CELULA=TAMANHO_TELA*14;
            ALTURA_CELULA=TAMANHO_TELA*8;
            LARGURA_BOTAOMENU=TAMANHO_TELA*10;
            ALTURA_BOTAOMENU=TAMANHO_TELA*8;
            TAMANHO_FONTE=14;
            TAMANHO_FONTE_PESQUISA = 15;
        }else {
            LARGURA_CELULA=90;
            ALTURA_CELULA=70;
            LARGURA_BOTAOMENU=80;
            ALTURA_BOTAOMENU=85;
            TAMANHO_FONTE=12;
            TAMANHO_FONTE_PESQUISA=14;
        }
    }

    /**
     * commit writes synchronously before update recomputes the derived fields, and the method
     * returns true whatever commit reports.
     */
    public Boolean save(String SERVIDOR,int TAMANHO){

        SharedPreferences.Editor editor = sharedPreferences.edit();
        this.SERVIDOR = SERVIDOR;
        this.TAMANHO_TELA = TAMANHO;
        editor.putString("SERVIDOR",this.SERVIDOR);
        editor.putInt("TAMANHO", this.TAMANHO_TELA);
        editor.commit();
        update();
        return true;
    }


}
