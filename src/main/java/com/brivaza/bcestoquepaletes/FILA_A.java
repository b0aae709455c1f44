/*
 * Displays the pallet positions of one warehouse row, fetched as JSON from the server under
 * config.CAMINHO_PAGINA, above a 4-by-5 transfer area. The user moves, swaps or deletes pallets by
 * tapping two cells and confirming a dialog. gerabotoes rebuilds the whole screen, a ViewFlipper
 * holding the grid page and a search page, and must run before atualizaTransferencia, which fills
 * the transfer cells it created. The selection fields are shared by the click listener, its
 * dialogs and Troca. The search page loads product totals into a local SQLite table; picking a row
 * stores its key in CodigoProduto, and the rebuild that follows paints the matching cells.
 */
package com.brivaza.bcestoquepaletes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FILA_A extends Activity {

    /**
     * Recreated by each gerabotoes call; child 0 is the grid and menu page, child 1 the search
     * page built by criaPesquisa.
     */
    ViewFlipper Flipper;
    /**
     * Search result list, replaced on every rebuild; pesquisa and carregaDadosPesquisa set its
     * adapter.
     */
    ListView ListaPesquisa;
	/**
	 * Row buttons are fields so their listeners can repaint them after gerabotoes has recreated
	 * them; #ff009999 marks the active row and #ff33ffcc the others.
	 */
	TextBorder BOTAO_A;
	TextBorder BOTAO_B;
	TextBorder BOTAO_C;
	TextBorder BOTAO_D;
    /**
     * Second cell of a move; set only while a first cell is already held in CelulaClicadaAnterior.
     */
    Celula CelulaClicada;
	/**
	 * First selected cell, waiting for a second tap; null when nothing is selected.
	 */
	Celula CelulaClicadaAnterior;
	/**
	 * Colour string OldView had before it was painted red, used to restore it on deselect, on
	 * cancel and after a move.
	 */
	String OldColor;
	View OldView;
	/**
	 * Local database holding the PALETS table that the search page queries.
	 */
	SQLiteDatabase db;
	Configuracoes config;
	/**
	 * Row number sent as fila= in the getLinhas request; the four row buttons set it to 1 through
	 * 4.
	 */
	int FILA = 1;
	/**
	 * Cells per grid line, read from the record fields R_NR_TEXTO_COL_1 onward.
	 */
	int FILA_TAMANHO = 5;
	/**
	 * Lines drawn per grid; only row C uses 4, the other rows 3.
	 */
	int FILA_ALTURA = 3;
	LinearLayout corpo = null ;
	LinearLayout cabecalho = null;
	/**
	 * The 20 transfer cells in row-major order; atualizaTransferencia matches them to server
	 * records by index, so it cannot run while this is still null.
	 */
	List<TextBorder> ListaAreaT = null;
	/**
	 * Product key in code-subcode form; cells whose key equals it are painted #ffffcc33. Set by
	 * realcar, cleared by Atualizar Tela.
	 */
	String CodigoProduto = "";
	ProgressDialog progDialog;
	Thread checkUpdate;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
        // getJSONfromURL is called on the UI thread here and on every refresh; permitAll keeps
        // StrictMode from rejecting that work on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder() .permitAll().build();
        StrictMode.setThreadPolicy(policy);
		super.onCreate(savedInstanceState);
		config = Configuracoes.getInstance(this);
		Log.i("Inicializando","Comeco");
		// Opens or creates DADOSBC; the PALETS table inside it is rebuilt by carregaDadosPesquisa.
		db = openOrCreateDatabase("DADOSBC", MODE_PRIVATE, null);
		Log.i("Inicializando","Banco Criado ou Aberto");
		CodigoProduto = "";
		Log.i("Inicializando","Gerabotoes");
		// Must come before atualizaTransferencia, which walks the ListaAreaT list that this call
		// creates.
		gerabotoes();
		Log.i("Inicializando","Atualiza trans");
		atualizaTransferencia();
		Log.i("Inicializando","Fim");

	}
	
/**
 * Two-tap selection: the first tap paints a cell red and holds it, and tapping it again releases
 * it. A second, different cell restores the first one's colour and, when either cell holds a
 * pallet, asks to confirm the move, swap or transfer; when neither holds a pallet the second cell
 * simply becomes the new first selection, still red.
 */
public View.OnClickListener Clica = new View.OnClickListener() {
	 @SuppressWarnings("deprecation")
	public void onClick(View v) {
		 
			 // cel is a fresh Celula read from v; its Cor field is the colour kept for restoring
			 // the view later.
			 Celula cel = new Celula(config);
			 cel.getCelula(v);
			// Same view tapped twice: undo the highlight and drop the selection.
			if (OldView == v){
			    CelulaClicadaAnterior = null;
			    OldView.setBackgroundColor(Color.parseColor(OldColor));
				OldView = null;
			 }else{
				 v.setBackgroundColor(Color.RED);
	 		     OldView = v;
				 OldColor = cel.Cor;
				 
				 if (CelulaClicadaAnterior == null || CelulaClicadaAnterior == cel) {
					 CelulaClicadaAnterior = cel;
			     } else  {
					 // The first cell gets its own colour back before the dialog; the second stays
					 // red until Troca or Cancelar restores it through OldView.
					 CelulaClicadaAnterior.Componente.setBackgroundColor((Color.parseColor(CelulaClicadaAnterior.Cor)));
				     CelulaClicada = cel; 
				     String mensagem = null;
				     // Message choice, checked in order: a pallet cell paired with a transfer cell
				     // asks for a transfer; two pallets in stock ask for a swap; otherwise the
				     // side holding the pallet is moved. Example: a full stock cell, then an empty
				     // stock cell, gives Deseja Mover o Palet with the first cell's pallet number.
				     if (CelulaClicadaAnterior.getPalet() || CelulaClicada.getPalet()){
				    	 if ((CelulaClicadaAnterior.getPalet() && CelulaClicada.transferencia) || 
				    			 (CelulaClicada.getPalet() && CelulaClicadaAnterior.transferencia)) {
				    		 mensagem = "Deseja Mover para àrea de Transferencia?";
				    	 }else if ((CelulaClicadaAnterior.getPalet() && !CelulaClicada.transferencia) &&
				    			 (CelulaClicada.getPalet() && !CelulaClicadaAnterior.transferencia)){
				    		 mensagem =  "Deseja Trocar o Palet: "+CelulaClicadaAnterior.Palet+"\n Pelo Palet: "+CelulaClicada.Palet;
				    	 }else if (CelulaClicadaAnterior.getPalet()) {
				    		 mensagem = "Deseja Mover o Palet: "+CelulaClicadaAnterior.Palet;
				    	 }else if (CelulaClicada.getPalet()){
				    		 mensagem =  "Deseja Mover o Palet: "+CelulaClicada.Palet;
				    	 }
					        AlertDialog.Builder builder = new AlertDialog.Builder(FILA_A.this);
					        builder.setMessage(mensagem)
					               .setCancelable(false)
					               .setTitle("Movendo Palets")
					               .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
					                   public void onClick(DialogInterface dialog, int id) {
					                	   // The fields are cleared only after Troca, because
					                	   // Troca still restores OldView's colour.
					                	   Troca(CelulaClicadaAnterior,CelulaClicada);
								    	   OldView = null;
								    	   CelulaClicadaAnterior = null;
									       CelulaClicada = null;
					                   }
					               })
					               .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
					                   public void onClick(DialogInterface dialog, int id) {
									    	// OldView is the second cell here; the first one was
									    	// already restored before the dialog opened.
									    	OldView.setBackgroundColor(Color.parseColor(OldColor));
									    	OldView = null;
									        CelulaClicadaAnterior = null;
									        CelulaClicada = null;
					                   }
					               });
					        AlertDialog alert = builder.create();
					        alert.show();
				     } else {
				    	 CelulaClicadaAnterior = cel;
				     }
				 }
			}
		 
	 }
};
	/**
	 * Removes the selected cell's pallet through Celula, then reloads the transfer cells from the
	 * server, which refills them by record index.
	 */
	public void DeletaPaletTransferencia(){
		CelulaClicadaAnterior.getPalet();
		CelulaClicadaAnterior.deletaAreaTransf();
		atualizaTransferencia();
	}

	/**
	 * Asks before deleting; both answers restore the highlight and clear the selection.
	 */
	public void DeletaPaletTransferenciaDLG() {
		// With no cell selected there is nothing to delete.
		if (CelulaClicadaAnterior == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Deseja Deletar o Palet da Area de Transferencia?");
        builder.setCancelable(false);
        builder.setTitle("Deletar Palets");
        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int id) {
        		DeletaPaletTransferencia();
    			// atualizaTransferencia skips repainting OldView, so its red highlight has to be
    			// undone here.
    			OldView.setBackgroundColor(Color.parseColor(OldColor));
    			OldView = null;
    			CelulaClicadaAnterior = null;
    			CelulaClicada = null;
        	}
        });
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int id) {
				OldView.setBackgroundColor(Color.parseColor(OldColor));
				OldView = null;
				CelulaClicadaAnterior = null;
				CelulaClicada = null;
			}
		});
		AlertDialog alert = builder.create();
		alert.show();		
	}

	/**
	 * Fetches the transfer list (getTransf) and writes record i into transfer cell i as four
	 * lines: pallet number, name, net weight and expiry. Cells past the end of the list get blank
	 * lines, and records past the 20th are not shown. A null reply or a missing dados array gives
	 * an empty list, which blanks every cell.
	 */
	public void atualizaTransferencia(){
		String VALOR = null ;
		JSONObject json = JSONfunctions.getJSONfromURL(config.CAMINHO_PAGINA + "acao=getTransf&filial=1",this);
        JSONArray dados;
        if (json == null) {
        	dados = new JSONArray();
        } else {
        try {
        	  dados = json.getJSONArray("dados");
          } catch (JSONException e) {
        	  dados = new JSONArray();
			e.printStackTrace();
          }
        }
		for (int i = 0; i < ListaAreaT.size(); i++) {
			// Reset to "nada" and the cell's base colour, kept in its tag, so a cell loses a key and
			// highlight left from an earlier match; the selected cell stays red. The real key is set
			// only when it matches CodigoProduto.
			Celula base = new Celula(config);
			base.getCelulaTransf(ListaAreaT.get(i));
			ListaAreaT.get(i).Cod_Produto = "nada";
			if (ListaAreaT.get(i) != OldView)
				ListaAreaT.get(i).setBackgroundColor(Color.parseColor(base.Cor));
			try {
				if (i < dados.length()){
					JSONObject e = dados.getJSONObject(i);
					// COP_PRS_RESUMO is preferred; when it is empty, PRS_RESUMO is shown instead.
					String Nome = e.getString("COP_PRS_RESUMO");
					if (Nome.equals(""))
						Nome = e.getString("PRS_RESUMO");
					String Validade = e.getString("PAL_VALIDADE");
					// Turns yyyy-mm-dd into dd/mm/yyyy: dashes become slashes, then the day (chars
					// 8-9), /mm/ (chars 4-7) and the year (chars 0-3) are joined. A value of five
					// characters or fewer shows nothing.
					if (Validade.length() > 5){
					    Validade = Validade.replace("-","/");
					    Validade = Validade.substring(8, 10)+Validade.substring(4,8)+
						Validade.substring(0, 4);
				    }else
					  Validade = "";

					VALOR = "Palet: "+ e.getString("PAL_CODIGO")+"\n";
					VALOR = VALOR + Nome+"\n";
					VALOR = VALOR + "Peso : " + e.getString("PAL_PESO_LIQUIDO")+"\n";
				    VALOR = VALOR + "Val : "+ Validade;
				    ListaAreaT.get(i).setGravity(Gravity.LEFT);
				    // The key has the code-subcode form that realcar receives from the search
				    // list. A match is painted in the Pesquisar button's colour.
				    String Produto = (e.getString("PAL_PRS_CODIGO") + "-" + e.getString("PAL_PRS_SUBCODIGO")) ;
				    if (Produto.equals(CodigoProduto)){
				    	ListaAreaT.get(i).setBackgroundColor(Color.parseColor("#ffffcc33"));
						ListaAreaT.get(i).Cod_Produto = Produto;
					}
				} else {
					// Four short lines, the same line count as a filled cell.
					VALOR = "   \n  \n  \n  ";
					ListaAreaT.get(i).setGravity(Gravity.LEFT);
				}
			} catch (JSONException erro) {
				Log.e("log_erro_aqui", "Error pegando strings " + erro.toString());
			}
			ListaAreaT.get(i).setText(VALOR);
			ListaAreaT.get(i).setTextSize(config.TAMANHO_FONTE);
		}
	}


	/**
	 * Rebuilds the whole screen from scratch and resets the selection, so any highlight in
	 * progress is lost. It builds the menu column, the 4-by-5 transfer area and then the selected
	 * row's grids from getLinhas, and installs a new ViewFlipper as the content view. Callers
	 * follow it with atualizaTransferencia, because the transfer cells created here only carry the
	 * text Area i-x.
	 */
	public void gerabotoes(){
		OldColor = null;
		OldView = null;
		CelulaClicada = null ;
		CelulaClicadaAnterior = null ;
	    Flipper = new ViewFlipper(this);
		LinearLayout principal  = new LinearLayout(this);
		principal.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		principal.setOrientation(LinearLayout.HORIZONTAL);
		principal.setBackgroundColor(Color.parseColor(config.COR_FUNDO));

		corpo  = new LinearLayout(this);
		corpo.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		corpo.setOrientation(LinearLayout.VERTICAL);
		corpo.setBackgroundColor(Color.parseColor(config.COR_FUNDO));

		
		cabecalho = new LinearLayout(this);
		ScrollView Scroll = new ScrollView(this);
		Scroll.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		Scroll.setHorizontalScrollBarEnabled(true);
		Scroll.setVerticalScrollBarEnabled(true);
		
		cabecalho.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		cabecalho.setOrientation(LinearLayout.VERTICAL);
		cabecalho.setBackgroundColor(Color.parseColor(config.COR_FUNDO));

        LinearLayout linear = new LinearLayout(this);
        linear.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setBackgroundColor(Color.parseColor(config.COR_FUNDO));

		LinearLayout menu = new LinearLayout(this);
		menu.setLayoutParams(new TableLayout.LayoutParams(100, LayoutParams.WRAP_CONTENT));
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(Color.parseColor(config.COR_FUNDO));

		TextBorder DeletaPalet = new TextBorder(this);
		DeletaPalet.setText("Deletar Palet da Area de Transferencia");
		DeletaPalet.setWidth(100);
		DeletaPalet.setTextSize(config.TAMANHO_FONTE);
		DeletaPalet.setLineColor("#ff000000");
		DeletaPalet.setTextColor(config.CorLetraMenu);
		DeletaPalet.setBackgroundColor(Color.parseColor("#ffff9999"));
		DeletaPalet.setGravity(Gravity.CENTER);
		DeletaPalet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DeletaPaletTransferenciaDLG();
			}
		});
		menu.addView(DeletaPalet, new LinearLayout.LayoutParams(config.LARGURA_BOTAOMENU, config.ALTURA_BOTAOMENU) ) ;

		
		TextBorder AtualizaTranf = new TextBorder(this);
		AtualizaTranf.setText("Atualizar Area Transferência");
		AtualizaTranf.setTextSize(config.TAMANHO_FONTE);
		AtualizaTranf.setWidth(100);
		AtualizaTranf.setHeight(60);
		AtualizaTranf.setLineColor("#ff000000");
		AtualizaTranf.setTextColor(config.CorLetraMenu);
		AtualizaTranf.setBackgroundColor(Color.parseColor("#ffffff99"));
		AtualizaTranf.setGravity(Gravity.CENTER);
		AtualizaTranf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				atualizaTransferencia();
			}
		});
		menu.addView(AtualizaTranf, new LinearLayout.LayoutParams(config.LARGURA_BOTAOMENU, config.ALTURA_BOTAOMENU) ) ;

		TextBorder AtualizaTela = new TextBorder(this);
		AtualizaTela.setText("Atualizar Tela");
		AtualizaTela.setTextSize(config.TAMANHO_FONTE);
		AtualizaTela.setWidth(100);
		AtualizaTela.setLineColor("#ff000000");
		AtualizaTela.setTextSize(config.TAMANHO_FONTE);
		AtualizaTela.setTextColor(config.CorLetraMenu);
		AtualizaTela.setBackgroundColor(Color.parseColor("#ffff6666"));
		AtualizaTela.setGravity(Gravity.CENTER);
		AtualizaTela.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing CodigoProduto before the rebuild removes the search highlights.
				CodigoProduto = "";
				gerabotoes();
				atualizaTransferencia();
			}
		});
		menu.addView(AtualizaTela, new LinearLayout.LayoutParams(config.LARGURA_BOTAOMENU, config.ALTURA_BOTAOMENU) ) ;
		
		TextBorder Pesquisar = new TextBorder(this);
		Pesquisar.setText("Pesquisar");
		Pesquisar.setTextSize(config.TAMANHO_FONTE);
		Pesquisar.setWidth(100);
		Pesquisar.setLineColor("#ff000000");
		Pesquisar.setTextColor(config.CorLetraMenu);
		Pesquisar.setBackgroundColor(Color.parseColor("#ffffcc33"));
		Pesquisar.setGravity(Gravity.CENTER);
		Pesquisar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Data is reloaded before the flip, so the list is already filled when the search
				// page appears.
				carregaDadosPesquisa();
				Flipper.setInAnimation(inFromRightAnimation());
				Flipper.setOutAnimation(outToLeftAnimation());
				Flipper.showNext();
			}
		});
		menu.addView(Pesquisar, new LinearLayout.LayoutParams(config.LARGURA_BOTAOMENU, config.ALTURA_BOTAOMENU) ) ;
		
		TextBorder separador = new TextBorder(this);
		separador.setText("") ;
		separador.setLineColor(config.COR_FUNDO);
		menu.addView(separador, new LinearLayout.LayoutParams(config.LARGURA_BOTAOMENU, 20) ) ;
		
		BOTAO_A = new TextBorder(this);
		BOTAO_A.setText("FILA A (Esquerda)");
		BOTAO_A.setTextSize(config.TAMANHO_FONTE);
		BOTAO_A.setWidth(100);
		BOTAO_A.setHeight(60);
		BOTAO_A.setLineColor("#ff000000");
		BOTAO_A.setTextColor(config.CorLetraMenu);
		BOTAO_A.setBackgroundColor(Color.parseColor("#ff009999"));
		BOTAO_A.setGravity(Gravity.CENTER);
		BOTAO_A.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FILA = 1 ;
				FILA_TAMANHO = 5;
				FILA_ALTURA = 3;
				gerabotoes();
				atualizaTransferencia();
				BOTAO_A.setBackgroundColor(Color.parseColor("#ff009999"));
			}
		});
		menu.addView(BOTAO_A, new LinearLayout.LayoutParams(config.LARGURA_BOTAOMENU, config.ALTURA_BOTAOMENU) ) ;

		BOTAO_B = new TextBorder(this);
		BOTAO_B.setText("FILA B (Direita)");
		BOTAO_B.setTextSize(config.TAMANHO_FONTE);
		BOTAO_B.setWidth(100);
		BOTAO_B.setHeight(60);
		BOTAO_B.setLineColor("#ff000000");
		BOTAO_B.setTextColor(config.CorLetraMenu);
		BOTAO_B.setBackgroundColor(Color.parseColor("#ff33ffcc"));
		BOTAO_B.setGravity(Gravity.CENTER);
		BOTAO_B.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FILA = 2 ;
				FILA_TAMANHO = 5;
				FILA_ALTURA = 3;
				gerabotoes();
				atualizaTransferencia();
				// gerabotoes creates BOTAO_A highlighted and the other row buttons plain, so after
				// the rebuild A is turned plain and B highlighted; C and D do the same.
				BOTAO_A.setBackgroundColor(Color.parseColor("#ff33ffcc"));
				BOTAO_B.setBackgroundColor(Color.parseColor("#ff009999"));
			}
		});
		menu.addView(BOTAO_B, new LinearLayout.LayoutParams(config.LARGURA_BOTAOMENU, config.ALTURA_BOTAOMENU) ) ;

		BOTAO_C = new TextBorder(this);
		BOTAO_C.setText("FILA C (Externa)");
		BOTAO_C.setTextSize(config.TAMANHO_FONTE);
		BOTAO_C.setWidth(100);
		BOTAO_C.setHeight(60);
		BOTAO_C.setLineColor("#ff000000");
		BOTAO_C.setTextColor(config.CorLetraMenu);
		BOTAO_C.setBackgroundColor(Color.parseColor("#ff33ffcc"));
		BOTAO_C.setGravity(Gravity.CENTER);
		BOTAO_C.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FILA = 3 ;
				FILA_TAMANHO = 5;
				// Row C is the only one drawn with four lines per grid.
				FILA_ALTURA = 4;
				gerabotoes();
				atualizaTransferencia();
				BOTAO_A.setBackgroundColor(Color.parseColor("#ff33ffcc"));
				BOTAO_C.setBackgroundColor(Color.parseColor("#ff009999"));
			}
		});
		menu.addView(BOTAO_C, new LinearLayout.LayoutParams(config.LARGURA_BOTAOMENU, config.ALTURA_BOTAOMENU) ) ;

		BOTAO_D = new TextBorder(this);
		BOTAO_D.setText("FILA D (Externa)");
		BOTAO_D.setTextSize(config.TAMANHO_FONTE);
		BOTAO_D.setWidth(100);
		BOTAO_D.setHeight(60);
		BOTAO_D.setLineColor("#ff000000");
		BOTAO_D.setTextColor(config.CorLetraMenu);
		BOTAO_D.setBackgroundColor(Color.parseColor("#ff33ffcc"));
		BOTAO_D.setGravity(Gravity.CENTER);
		BOTAO_D.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FILA = 4 ;
				FILA_TAMANHO = 5;
				FILA_ALTURA = 3;
				gerabotoes();
				atualizaTransferencia();
				BOTAO_A.setBackgroundColor(Color.parseColor("#ff33ffcc"));
				BOTAO_D.setBackgroundColor(Color.parseColor("#ff009999"));
			}
		});
		menu.addView(BOTAO_D, new LinearLayout.LayoutParams(config.LARGURA_BOTAOMENU, config.ALTURA_BOTAOMENU) ) ;

		TextBorder TravaTela = new TextBorder(this);
		TravaTela.setText("Bloquear Tablet");
		TravaTela.setTextSize(config.TAMANHO_FONTE);
		TravaTela.setWidth(100);
		TravaTela.setLineColor("#ff000000");
		TravaTela.setTextColor(Color.WHITE);
		TravaTela.setBackgroundColor(Color.GRAY);
		TravaTela.setGravity(Gravity.CENTER);
		TravaTela.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Mensagem msg = new Mensagem(FILA_A.this);
				msg.MensagemDlg("Tela Bloqueada", "Clique em OK para Desbloquear a tela.");
			}
		});
		menu.addView(TravaTela, new LinearLayout.LayoutParams(config.LARGURA_BOTAOMENU, config.ALTURA_BOTAOMENU) ) ;

		TextBorder configurar = new TextBorder(this);
		configurar.setText("Configurar");
		configurar.setTextSize(config.TAMANHO_FONTE);
		configurar.setWidth(100);
		configurar.setHeight(60);
		configurar.setLineColor("#ff000000");
		configurar.setTextColor(config.CorLetraMenu);
		configurar.setBackgroundColor(Color.parseColor("#ffffff99"));
		configurar.setGravity(Gravity.CENTER);
		configurar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), ConfigActivity.class);
				startActivityForResult(i, 1);
				config.update();
			}
		});
		menu.addView(configurar, new LinearLayout.LayoutParams(config.LARGURA_BOTAOMENU, config.ALTURA_BOTAOMENU) ) ;
		
		int cont = 0 ;
		ListaAreaT = new ArrayList<TextBorder>();
		
		// Four lines of five cells give 20 transfer cells, numbered 1 to 20 in row-major order in
		// both id and tag; odd columns use COR_TRANSFERENCIA and even ones COR_TRANSFERENCIA_B.
		for (int i = 1; i < 5; i++){
			LinearLayout linearlinhatrans = new LinearLayout(this);
			linearlinhatrans.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			linearlinhatrans.setOrientation(LinearLayout.HORIZONTAL);
			linearlinhatrans.setBackgroundColor(Color.parseColor(config.COR_FUNDO));
	
			for (int x = 1; x < 6; x++){
				TextBorder b = new TextBorder(this);
				String cor;
				b.setText("Area "+i+"-"+x);
				b.setTextSize(config.TAMANHO_FONTE);
				b.setLayoutParams(new TableLayout.LayoutParams(config.LARGURA_CELULA, config.ALTURA_CELULA));
				if ((x % 2) == 0)
					cor = config.COR_TRANSFERENCIA_B;
				else
					cor = config.COR_TRANSFERENCIA;
				cont++;
				b.setTag("TRANSF"+cont+"|"+cor +"-"+  String.valueOf(x));
				b.setId(cont);
				b.setBackgroundColor(Color.parseColor(cor));
				b.setTextColor(config.CorFundoGrid);
				b.setLineColor("#ff000000");
				b.setClickable(true);
				b.setOnClickListener(Clica);
				b.setPadding(5,2,5,2);
				b.setTextColor(Color.BLACK);
				b.setOnLongClickListener(longclick);
			    ListaAreaT.add(b);
				linearlinhatrans.addView(b,new LinearLayout.LayoutParams(config.LARGURA_CELULA, config.ALTURA_CELULA));
			}
			cabecalho.addView(linearlinhatrans,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, config.ALTURA_CELULA));
		}
		corpo.addView(cabecalho,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		

		
		// Stock positions of the selected row; grid, coluna and andar are sent as 1, and every
		// grid arrives in one dados array.
		JSONObject json=JSONfunctions.getJSONfromURL(config.CAMINHO_PAGINA + "acao=getLinhas&filial=1&grid=1&fila=" + FILA +"&coluna=1&andar=1",this);
        JSONArray dados;
        
        if(json==null){
        	dados = new JSONArray();
        }else{
		  try {
        	  dados = json.getJSONArray("dados");
          } catch (JSONException e) {
        	  dados = new JSONArray();
			e.printStackTrace();
         }
        }
		// i indexes dados and andar is the line within the current grid. With FILA_ALTURA 3 the
		// records read are 0, 1, 2, then 5, 6, 7, because on overflow i jumps by 5 - andar (3 + 2
		// = 5).
		int i = -1;
		int Grid = 0;
		int andar = -1;
		// cada grid ocupa 5 registros em dados, qualquer que seja a altura da fila
		while ((Grid <=10) || (andar < FILA_ALTURA-1)){
			i++;
			andar++;
			if (andar >= FILA_ALTURA){
				i = i + (5 - andar);
				andar = 0;
			}
			if (andar == 0){
				Grid++;
				TextView divisor = new TextView(this);
				divisor.setText("FILA "+ Grid);
				divisor.setTextSize(config.TAMANHO_FONTE);
				divisor.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				divisor.setBackgroundColor(Color.parseColor(config.COR_SEPARADOR));
				divisor.setTextColor(Color.RED);
				divisor.setTypeface(null, Typeface.BOLD);
				linear.addView(divisor,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			}

			LinearLayout linearlinha = new LinearLayout(this);
			linearlinha.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			linearlinha.setOrientation(LinearLayout.HORIZONTAL);
			linearlinha.setBackgroundColor(Color.parseColor(config.COR_FUNDO));
			
			JSONObject e = null;
			try {
				// A record past the end of dados throws, which leaves e null, so that line is
				// drawn with empty cells.
				e = dados.getJSONObject(i);
			} catch (JSONException erro) {
				Log.e("log_erro_aqui", "Error pegando strings " + erro.toString());
			}
			
			for (int coluna = 1; coluna <= FILA_TAMANHO; coluna++) {
				String VALOR = "";
				if (e != null)
					try {
						VALOR = e.getString("R_NR_TEXTO_COL_"+coluna);
					} catch (JSONException erro) {
						Log.e("log_erro_aqui", "Error pegando strings " + erro.toString());
					}

				String Produto;
				// Cell text has the form key|display text: 12-3|ABC gives key 12-3 and text ABC.
				// Without a | after the first character the key is nada and the whole text is
				// shown.
				if (VALOR.indexOf("|") > 0){
					Produto = VALOR.substring(0, VALOR.indexOf("|"));
					VALOR = VALOR.substring(VALOR.indexOf("|")+1);
				} else
					Produto = "nada";
				
				TextBorder b = new TextBorder(this);
				b.Cod_Produto = Produto;
				String cor;
				if ((coluna % 2) == 0){
					cor = config.COR_B;
					if (andar == 1){
						cor = config.COR_D;
					}			
				}else {
					cor = config.COR_A;
					if (andar == 1){
						cor = config.COR_C;
					}			
				}
				String corSelecionado;
				// A cell whose key equals CodigoProduto is painted the search colour, while its
				// tag keeps the base colour cor.
				if (Produto.equals(CodigoProduto)){
					corSelecionado = "#ffffcc33";
				} else {
					corSelecionado = cor;
				}
				b.setLineColor("#ff000000");
				b.setText(VALOR);
				b.setTextSize(config.TAMANHO_FONTE);
				b.setLayoutParams(new TableLayout.LayoutParams(config.LARGURA_CELULA, config.ALTURA_CELULA));
				b.setBackgroundColor(Color.parseColor(corSelecionado));
				b.setTag("COLUNA_"+coluna+"|"+cor +"-"+  FILA +";" + Grid + "," + coluna + "&" + andar);
				b.setClickable(true);
				b.setOnClickListener(Clica);
				b.setOnLongClickListener(longclick);
				b.setPadding(5,2,5,2);
				b.setTextColor(Color.BLACK);
				linearlinha.addView(b,new LinearLayout.LayoutParams(config.LARGURA_CELULA, config.ALTURA_CELULA));
			}
			linear.addView(linearlinha,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}
		
		Scroll.addView(linear,new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		corpo.addView(Scroll, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT) ) ;

		principal.addView(corpo, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) ) ;
		principal.addView(menu, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) ) ;
		
		// Child 0 is shown first, so every rebuild lands on the grid page.
		Flipper.addView(principal, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));	
		Flipper.addView(criaPesquisa(), new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        setContentView(Flipper);
	}
	
	/**
	 * Applies a confirmed move through the Celula objects, then mirrors it on screen without
	 * reloading. When the second cell is a transfer cell, the first cell's pallet goes to the
	 * transfer area and the second cell's pallet takes the first one's stock position; the
	 * opposite case works the same way, and two stock cells exchange positions. Both cells then
	 * swap text and product key and are repainted.
	 */
	public void Troca(Celula Anterior,Celula Atual){
		if (!Anterior.getPalet() && !Atual.getPalet()){
			return;
		}
		// When both cells are transfer cells, only setAreaTransf runs and no stock position
		// changes.
		if (Atual.transferencia) {
			if (Anterior.getPalet()) {
				Anterior.setAreaTransf();
			}					
			if (Atual.getPalet()) {
				if (!Anterior.transferencia) {
					Atual.setPosicaoEstoque(Anterior.Fila,Anterior.Grid,Anterior.Coluna,Anterior.Andar);
				}
			}
		} else if (Anterior.transferencia) {
			if (Atual.getPalet()) {
				Atual.setAreaTransf();
			}
			if (Anterior.getPalet()) {
				if (!Atual.transferencia) {
					Anterior.setPosicaoEstoque(Atual.Fila,Atual.Grid,Atual.Coluna,Atual.Andar);
				}
			}
		} else {
			if (Anterior.getPalet()) {
				Anterior.setPosicaoEstoque(Atual.Fila,Atual.Grid,Atual.Coluna,Atual.Andar);
			}
			if (Atual.getPalet()) {
				Atual.setPosicaoEstoque(Anterior.Fila,Anterior.Grid,Anterior.Coluna,Anterior.Andar);
			}
		}


		
		// Removes the red highlight from the second cell; the repaint below then sets the final
		// colours.
		OldView.setBackgroundColor(Color.parseColor(OldColor));
		
		String Aux = Anterior.ValorCelula;
		Anterior.Componente.setText( Atual.ValorCelula.trim());
		Atual.Componente.setText( Aux.trim());
		
		// The key moves with the text so a later highlight follows the pallet; each cell then gets
		// the search colour if its key matches CodigoProduto, else its base Cor.
		Aux = Anterior.Componente.Cod_Produto;
		Anterior.Componente.Cod_Produto = Atual.Componente.Cod_Produto;
		Atual.Componente.Cod_Produto = Aux;
		if (Anterior.Componente.Cod_Produto.equals(CodigoProduto)) {
			Anterior.Componente.setBackgroundColor(Color.parseColor("#ffffcc33"));
		} else {
			Anterior.Componente.setBackgroundColor(Color.parseColor(Anterior.Cor));
		}
		if (Atual.Componente.Cod_Produto.equals(CodigoProduto)) {
			Atual.Componente.setBackgroundColor(Color.parseColor("#ffffcc33"));
		} else {
			Atual.Componente.setBackgroundColor(Color.parseColor(Atual.Cor));
		}
		
		
	}
	
	
	
	/**
	 * Builds the search page: a back button, a text box that reruns pesquisa on every change, a
	 * header row and the result list. With config.TAMANHO_TELA at 7 or less the fixed columns are
	 * 70, 75 and 130 pixels wide, otherwise 100, 75 and 250. The product column takes the display
	 * width minus tamNome.
	 */
	public LinearLayout criaPesquisa(){
		LinearLayout LinearPesquisa  = new LinearLayout(this);
		LinearPesquisa.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		LinearPesquisa.setOrientation(LinearLayout.VERTICAL);
		LinearPesquisa.setBackgroundColor(Color.parseColor(config.COR_FUNDO));
			
		EditText Texto = new EditText(this);
		Texto.requestFocus();
		TextWatcher onchange = new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				pesquisa(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		Texto.addTextChangedListener(onchange);
		
		Button BotaoVoltar = new Button(this); 
		BotaoVoltar.setText("Voltar aos Palets");
		BotaoVoltar.setTextSize(config.TAMANHO_FONTE);
		BotaoVoltar.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
	        	// Goes back with the reverse animations and closes the keyboard opened for the
	        	// text box.
	        	Flipper.setInAnimation(inFromLeftAnimation());
	        	Flipper.setOutAnimation(outToRightAnimation());
	            Flipper.showPrevious();
	            BaixaTeclado(view);
	        }
	    });
		LinearPesquisa.addView(BotaoVoltar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)) ;
        
        LinearPesquisa.addView(Texto, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        
		LinearLayout LinearHeader  = new LinearLayout(this);
		LinearHeader.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		LinearHeader.setOrientation(LinearLayout.HORIZONTAL);
		LinearHeader.setBackgroundColor(Color.parseColor(config.COR_FUNDO));
		
		
		TextBorder headNome = new TextBorder(this);
		TextBorder headPalets = new TextBorder(this);
		TextBorder headEmbalagens = new TextBorder(this);
		TextBorder headPeso = new TextBorder(this);
		
		int tamPalet;
		int tamEmbalagem;
		int tamPeso;
		int tamNome;
		if (config.TAMANHO_TELA <= 7){
			tamPalet = 70;
			tamEmbalagem = 75;
			tamPeso = 130;
			tamNome = 260;
		}else{
			tamPalet = 100;
			tamEmbalagem = 75;
			tamPeso = 250;
			tamNome = 380;
		}
		
		headNome.setText("Produto");
		headNome.setTextSize(config.TAMANHO_FONTE_PESQUISA);
		headNome.setTag("PRODUTO");
		headNome.setLineColor("#ff000000");
		headNome.setTextColor(Color.BLACK);
		headNome.setBackgroundColor(Color.parseColor(config.COR_FUNDO));
		headNome.setGravity(Gravity.CENTER);

		headPalets.setText("Palets");
		headPalets.setWidth(tamPalet);
		headPalets.setTextSize(config.TAMANHO_FONTE_PESQUISA);
		headPalets.setLineColor("#ff000000");
		headPalets.setTextColor(Color.BLACK);
		headPalets.setBackgroundColor(Color.parseColor(config.COR_FUNDO));
		headPalets.setGravity(Gravity.CENTER);

		headEmbalagens.setText("Emb.");
		headEmbalagens.setWidth(tamEmbalagem);
		headEmbalagens.setTextSize(config.TAMANHO_FONTE_PESQUISA);
		headEmbalagens.setLineColor("#ff000000");
		headEmbalagens.setTextColor(Color.BLACK);
		headEmbalagens.setBackgroundColor(Color.parseColor(config.COR_FUNDO));
		headEmbalagens.setGravity(Gravity.CENTER);

		headPeso.setText("Peso Liquido");
		headPeso.setWidth(tamPeso);
		headPeso.setTextSize(config.TAMANHO_FONTE_PESQUISA);
		headPeso.setLineColor("#ff000000");
		headPeso.setTextColor(Color.BLACK);
		headPeso.setBackgroundColor(Color.parseColor(config.COR_FUNDO));
		headPeso.setGravity(Gravity.CENTER);

		LinearHeader.addView(headNome, new LinearLayout.LayoutParams(-11, LayoutParams.WRAP_CONTENT));
		LinearHeader.addView(headPalets, new LinearLayout.LayoutParams(tamPalet, LayoutParams.WRAP_CONTENT));
		LinearHeader.addView(headEmbalagens, new LinearLayout.LayoutParams(tamEmbalagem, LayoutParams.WRAP_CONTENT));
		LinearHeader.addView(headPeso, new LinearLayout.LayoutParams(tamPeso, LayoutParams.WRAP_CONTENT));
		LinearPesquisa.addView(LinearHeader,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		// Finds headNome again through its PRODUTO tag so its width can follow the display width.
		TextBorder headNome1 = LinearPesquisa.findViewWithTag("PRODUTO");
		Display display = getWindowManager().getDefaultDisplay();
		headNome1.setWidth(display.getWidth()-tamNome);
		
		ListaPesquisa = new ListView(this);
		ListaPesquisa.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Column 0 holds code-subcode:  name, so the text before the first colon is the
				// key: 12-3:  ABC gives 12-3, the same form as the cell keys.
				Cursor c = (Cursor)parent.getItemAtPosition(position);
				String codigo = c.getString(0).substring(0, c.getString(0).indexOf(":"));
				realcar(codigo);
				BaixaTeclado(view);
			}
        	
        });
        LinearPesquisa.addView(ListaPesquisa,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		return LinearPesquisa;
	}
	
    
    /**
     * Stores the chosen key, flips back to the grid and rebuilds it, so matching stock and
     * transfer cells are painted #ffffcc33.
     */
    public void realcar(String Codigo){
    	CodigoProduto = Codigo;
    	Flipper.setInAnimation(inFromLeftAnimation());
    	Flipper.setOutAnimation(outToRightAnimation());
    	Flipper.showPrevious();
    	gerabotoes();
		atualizaTransferencia();
    }

 /**
  * Filters PALETS by the typed words. Each non-empty, space-separated word adds a PRS_RESUMO LIKE
  * ? condition, the conditions are joined with and, and each word is wrapped in % as its argument.
  * Typing ab cd gives two conditions with %ab% and %cd%; empty text gives no WHERE and lists every
  * product.
  */
 public void pesquisa(String texto){
	 int inicio= 0  ;
	 int fim;
	 int i = 0;
	 ArrayList<String> palavra = new ArrayList<String>();
	 ArrayList<String> argumentos = new ArrayList<String>();
	 String where = "" ;
	 
	 inicio = 0;
	 fim = texto.indexOf(" ");
	 if (fim > 0 ){
		 while (fim > 0 ){
			palavra.add(texto.substring(inicio,fim));
			i = i +1;
			inicio = fim +1;
			fim = texto.indexOf(" ", inicio);
		 }
	 }
	 palavra.add(texto.substring(inicio));
	 for (i = 0 ; i < palavra.size(); i++ ){
		 if (!palavra.get(i).trim().equals("")){
		 if (i== 0){
			 where = "Where "; 
		 }else{
			 where += " and "; 
		 }

		 where = where + " (PRS_RESUMO LIKE ?) ";
		 argumentos.add("%"+ palavra.get(i).trim() +"%");
		 }
	 }
	 // _id is a constant column because SimpleCursorAdapter needs a column named _id; grouping by
	 // the label and _id sums pallets, quantity and net weight per product.
	 String select  = " select PAL_PRS_CODIGO ||'-'|| PAL_PRS_SUBCODIGO || ':  ' || PRS_RESUMO AS PRS_RESUMO, " +
 			"\t 1 as _id,  SUM(QTD_PALETS) as NR_PALETS,  SUM(PAL_QUANTIDADE) as QUANTIDADE,  SUM(PAL_PESO_LIQUIDO) AS TOT_LIQUIDO from PALETS "+where+" GROUP BY 1,2"; 
 // The words travel as bound arguments, so the typed text never becomes part of the SQL string.
 Cursor C = db.rawQuery(select,  argumentos.toArray(new String[0]));
   		startManagingCursor(C);
   		String[] from = {"PRS_RESUMO", "NR_PALETS", "QUANTIDADE", "TOT_LIQUIDO"};
   		int[] to = {R.id.col_nome,R.id.col_palets,R.id.col_qtd,R.id.col_peso};
   		SimpleCursorAdapter adapter;
   		// Row layout chosen by screen size, the same test as the header widths.
   		if (config.TAMANHO_TELA <= 7){
   			adapter = new SimpleCursorAdapter(this, R.layout.grid7pol, C, from, to);
   		}else{
   			adapter = new SimpleCursorAdapter(this, R.layout.grid10pol, C, from, to);
   		}
   		if (ListaPesquisa.getAdapter() != null) {
   			// Closes the previous search's cursor before the new one replaces it.
   			Cursor anterior = ((SimpleCursorAdapter) ListaPesquisa.getAdapter()).getCursor();
   			stopManagingCursor(anterior);
   			anterior.close();
   		}
   		ListaPesquisa.setAdapter(adapter);
   		
 }

    /**
     * Slides the incoming view in from one parent width to the right over 300 ms; paired with
     * outToLeftAnimation when opening the search page.
     */
    private Animation inFromRightAnimation() {
    	Animation inFromRight = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);
    	inFromRight.setDuration(300);
    	inFromRight.setInterpolator(new AccelerateInterpolator());
    	return inFromRight;
    }
   
    private Animation outToLeftAnimation() {
    	Animation outtoLeft = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);
    	outtoLeft.setDuration(300);
    	outtoLeft.setInterpolator(new AccelerateInterpolator());
    	return outtoLeft;
    }
    /**
     * Reverse pair with outToRightAnimation, used when returning to the grid page.
     */
    private Animation inFromLeftAnimation() {
    	Animation inFromLeft = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);
    	inFromLeft.setDuration(300);
    	inFromLeft.setInterpolator(new AccelerateInterpolator());
    	return inFromLeft;
    }
    private Animation outToRightAnimation() {
    	Animation outtoRight = new TranslateAnimation(
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  +1.0f,
		Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
		);
    	outtoRight.setDuration(300);
    	outtoRight.setInterpolator(new AccelerateInterpolator());
    	return outtoRight;
    }

	/**
	 * Replaces the PALETS table with the server's product list (getProdutos) and shows it
	 * ungrouped in the search list. Values are bound as strings and converted by SQLite column
	 * affinity for the numeric columns. A record missing a field stops the loop, keeps the rows
	 * inserted so far and leaves the list adapter as it was; a null reply leaves the table empty.
	 */
	public void carregaDadosPesquisa(){
		// Dropping first discards rows from the previous load, so each Pesquisar press shows only
		// the latest data.
		db.execSQL("DROP TABLE IF EXISTS PALETS;");
		db.execSQL("CREATE TABLE  IF NOT EXISTS PALETS (  PAL_PRS_CODIGO       INTEGER ,  PAL_PRS_SUBCODIGO    VARCHAR(25) ,  PRS_RESUMO    VARCHAR(100) ,  PAL_PESO_LIQUIDO     DOUBLE PRECISION ,  PAL_QUANTIDADE       DOUBLE PRECISION,  QTD_PALETS   INTEGER \t); ");
		JSONObject json = JSONfunctions.getJSONfromURL(config.CAMINHO_PAGINA + "acao=getProdutos",this);
		JSONArray dados;
		if (json == null) {
			dados = new JSONArray();
		} else {
			try {
				dados = json.getJSONArray("dados");
			} catch (JSONException e) {
				dados = new JSONArray();
				e.printStackTrace();
			}
		}
		int i = 0;
		try {
			for (; i < dados.length(); i++) {
				JSONObject DadosRetorno = dados.getJSONObject(i);
				String SQL = "\tINSERT INTO PALETS ( PAL_PRS_CODIGO, PAL_PRS_SUBCODIGO,  PAL_PESO_LIQUIDO,  PAL_QUANTIDADE, PRS_RESUMO, QTD_PALETS)  VALUES ( ? , ? , ? , ? , ? , ? );";
				db.execSQL(SQL, new Object[] {
						DadosRetorno.getString("PAL_PRS_CODIGO"),
						DadosRetorno.getString("PAL_PRS_SUBCODIGO"),
						DadosRetorno.getString("PAL_PESO_LIQUIDO"),
						DadosRetorno.getString("PAL_QUANTIDADE"),
						DadosRetorno.getString("PRS_RESUMO"),
						DadosRetorno.getString("QTD_PALETS") });
			}
			String select = " select PAL_PRS_CODIGO ||'-'|| PAL_PRS_SUBCODIGO || ':  ' || PRS_RESUMO AS PRS_RESUMO, " +
					"\t 1 as _id,  QTD_PALETS as NR_PALETS,  PAL_QUANTIDADE as QUANTIDADE,  PAL_PESO_LIQUIDO AS TOT_LIQUIDO from PALETS";
			Cursor C = db.rawQuery(select, null);
			startManagingCursor(C);
			int[] to = {R.id.col_nome,R.id.col_palets,R.id.col_qtd,R.id.col_peso};
			String[] from = {"PRS_RESUMO", "NR_PALETS", "QUANTIDADE", "TOT_LIQUIDO"};
			new Mensagem(this);
			SimpleCursorAdapter adapter;
			if (config.TAMANHO_TELA <= 7){
				adapter = new SimpleCursorAdapter(this, R.layout.grid7pol, C, from, to);
			}else{
				adapter = new SimpleCursorAdapter(this, R.layout.grid10pol, C, from, to);
			}
			ListaPesquisa.setAdapter(adapter);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
 
   	/**
   	 * A long press opens a detail dialog for the cell's pallet when cel.getValores returns true.
   	 * Any failure while reading the fields, such as a missing key or a short date, opens an error
   	 * dialog instead. Returning true consumes the long press, so Clica does not also run.
   	 */
   	public View.OnLongClickListener longclick = new View.OnLongClickListener() {
		@SuppressWarnings("deprecation")
		@Override
		public boolean onLongClick(View v) {
	        Mensagem msg = new Mensagem(FILA_A.this);
			String VALOR;
			String Embalagem;
			Celula cel = new Celula(config);
	        cel.getCelula(v);
			if (cel.getValores(v)){
				try {
					if (cel.DadosRetorno.getString("PAL_CODIGO").equals("0.045")) {
						Embalagem = "Sacos Plasticos";
					} else {
						Embalagem = "Caixas Papelão";
					}
					VALOR = "Produto: " + cel.DadosRetorno.getString("PRS_RESUMO") + "\n";
					VALOR = VALOR + "Nome Interno: " + cel.DadosRetorno.getString("COP_PRS_RESUMO") + "\n";
					VALOR = VALOR + "Peso Bruto: " + cel.DadosRetorno.getString("PAL_PESO_BRUTO") + "\n";
					VALOR = VALOR + "Peso Tara: " + cel.DadosRetorno.getString("PAL_PESO_TARA") + "\n";
					VALOR = VALOR + "Embalagem: " + Embalagem + "\n";
					VALOR = VALOR + "Qtd. Embalagens: " + cel.DadosRetorno.getString("PAL_QUANTIDADE") + "\n";
					VALOR = VALOR + "Peso Liquido: " + cel.DadosRetorno.getString("PAL_PESO_LIQUIDO") + "\n";
					// Same yyyy-mm-dd to dd/mm/yyyy rearrangement as in the transfer area, applied
					// to the expiry date and to the production date.
					String Validade = cel.DadosRetorno.getString("PAL_VALIDADE");
					if (Validade.length() > 5) {
						Validade = Validade.replace("-", "/");
						Validade = Validade.substring(8, 10) + Validade.substring(4, 8) +
								Validade.substring(0, 4);
					} else {
						Validade = "";
					}
					VALOR = VALOR + "Validade: " + Validade;
					String Producao = cel.DadosRetorno.getString("PAL_DATA");
					if (Producao.length() > 5) {
						Producao = Producao.replace("-", "/");
						Producao = Producao.substring(8, 10) + Producao.substring(4, 8) +
								Producao.substring(0, 4);
					} else {
						Producao = "";
					}
					VALOR = VALOR + "  Produção: " + Producao;
					msg.MensagemDlg("Palet " + cel.Palet, VALOR);
				} catch (Exception e) {
					msg.MensagemDlg("Erro",e.toString());
				}
			}
			return true;
		}
	};

    /**
     * Hides the soft keyboard for the window holding view; called on leaving the search page and
     * after choosing a result.
     */
    public void BaixaTeclado(View view){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

	}
}
