/*
 * Shows an alert dialog with a title, a message and an OK button that only closes it. The dialog
 * is built on the context from the latest constructor call, which is held in a static field.
 */
package com.brivaza.bcestoquepaletes;

import android.app.AlertDialog;
import android.content.Context;

public class Mensagem {
private static Context context;
 public Mensagem(Context aplication){context = aplication;}
public void MensagemDlg(String TituloMensagem, String Mensagem1)
{
	AlertDialog.Builder msg=new AlertDialog.Builder(context);
	msg.setTitle(TituloMensagem);
	msg.setMessage(Mensagem1);
	msg.setNeutralButton("OK", null);
	msg.show();
     
}

}
