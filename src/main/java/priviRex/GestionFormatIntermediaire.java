package priviRex;

import java.io.IOException;

public class GestionFormatIntermediaire extends GFI_Exportation
{
	/** Constructeur de la classe {@code GestionFormatIntermediaire}
	 * @param Term Objet permettant d'effectuer des opération liées au terminal
	 * @param oracle Nom du fichier d'oracle à charger, null ou vide si aucun
	 */
	GestionFormatIntermediaire(PrintWriterPriviRex Term,String oracle){	super(Term,oracle) ;	}
	
	/** Constructeur de la classe {@code GestionFormatIntermediaire}
	 * @param Term Objet permettant d'effectuer des opération liées au terminal
	 * @param oracle Nom du fichier d'oracle à charger, null ou vide si aucun
	 * @param NbEtats <b> -B,-E </b> : Nombre d'état existants ( dans le format intermédiaire ) <BR/>
	 *                <b> -D,-M,-s </b> : Genre du fichier de sortie <BR/>
	 * @param NbEvenements <b> -B,-E </b> : Nombre d'évenements existants ( dans le format intermédiaire ) <BR/>
	 *                     <b> -D,-M,-s </b> : Expression optionnelle
	 */
	GestionFormatIntermediaire(PrintWriterPriviRex Term,String oracle,int NbEtats,int NbEvenements){	super(Term,oracle,NbEtats,NbEvenements) ;	}
	
	
	/** Affiche les transitions trouvées, les états initiaux et la correspondance état <-> assertion
	 * @param R Résultat de l'analyse à afficher
	 */
	public void AfficherBilan(ResultatAnalyse R) throws IOException
	{
		int tabEtat[];
	
		// Transitions, initial states and the state-to-assertion table are all written inside one
		// title block, closed at the end.
		terminal.writeOpenTitle("Liste des transitions existantes trouv\u00e9es :\n") ;
		Afficher(terminal, R.ListeOperation,"");
		terminal.write("\nListe des \u00e9tats initiaux : \n") ;
	
		tabEtat=DonneEtatsInit() ; /* on recupere nos etats initiaux  */
		// An empty array prints a message instead of an empty list.
		if (tabEtat.length > 0)
			MethodesNonFonctionnelles.AfficheTabInt(tabEtat,terminal,"");
		else
			terminal.write("Aucun \u00e9tat initial trouv\u00e9.");
	
		terminal.write("\nCorrespondance num\u00e9ro d'\u00e9tat <-> Assertion : \n");
		// The printed number is the index in R.preds_disj, used as the state number.
		for(int i=0;i<R.preds_disj.size();i++)
		{	terminal.write(intToStr(i,3)+": ");
			R.preds_disj.get(i).Afficher(terminal);
			terminal.write("\n");
		} ;
		terminal.writeCloseTitle();
		terminal.writeClassic("\n");
	}
	
}
