package com.brivaza.bcestoquepaletes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Paths;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import palets.PaletsJson;

/**
 * Starts the replacement web service from stubs/ on a free loopback port and points the SERVIDOR
 * setting at it before FILA_A first runs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ComServidor {

    PaletsJson servidor;
    String endereco;
    String pagina;

    @Before
    public void iniciaServidor() throws Exception {
        servidor = new PaletsJson(0, Paths.get("stubs/webservice/palets.tsv"));
        endereco = "http://127.0.0.1:" + servidor.porta() + "/webservice";
        pagina = endereco + "/palets_json.php?";
        // Configuracoes reads getPreferences(0) of FILA_A, the first activity that asks for it.
        RuntimeEnvironment.getApplication().getSharedPreferences("FILA_A", 0).edit()
                .putString("SERVIDOR", endereco).commit();
        // The app keeps one Configuracoes for its whole run; each test is a new run.
        Field instancia = Configuracoes.class.getDeclaredField("mInstance");
        instancia.setAccessible(true);
        instancia.set(null, null);
    }

    @After
    public void paraServidor() {
        servidor.para();
    }

    /** Principal, built as the launcher, opens the stock screen through ButtonA. */
    static Activity abreEstoque() throws Exception {
        Intent lancador = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity principal = constroi(lancador);
        principal.findViewById(R.id.ButtonA).performClick();
        return constroi(shadowOf(principal).getNextStartedActivity());
    }

    static Activity constroi(Intent intent) throws Exception {
        Class<? extends Activity> classe =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(classe, intent).setup().get();
    }

    static View acha(View v, Predicate<View> teste) {
        if (teste.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View achado = acha(((ViewGroup) v).getChildAt(i), teste);
            if (achado != null) {
                return achado;
            }
        }
        return null;
    }

    /** The grid cell whose tag ends in -fila;grid,coluna&andar. */
    static TextBorder celula(Activity a, String posicao) {
        return (TextBorder) acha(a.getWindow().getDecorView(), v -> String.valueOf(v.getTag()).endsWith("-" + posicao));
    }

    static void clica(Activity a, String texto) {
        acha(a.getWindow().getDecorView(),
                v -> v instanceof TextView && ((TextView) v).getText().toString().equals(texto)).performClick();
    }

    static String texto(View v) {
        return ((TextView) v).getText().toString();
    }

    static AlertDialog dialogo() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static String titulo() {
        return shadowOf(dialogo()).getTitle().toString();
    }

    static String mensagem() {
        return shadowOf(dialogo()).getMessage().toString();
    }

    static void responde(int botao) {
        dialogo().getButton(botao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends one acao straight to the server, as another tablet would. */
    void pede(String acao) throws Exception {
        new URL(pagina + acao).openStream().close();
    }
}
