package priviRex;

import bob.composant.TComposant;
import bob.composant.TOperation;
import bob.predicat.TPredicat;

import java.util.List;


/**
 * Data holder. Its fields are package-private, so only code in priviRex fills and reads them.
 */
public class ResultatAnalyse {
	String NomFichierAvecExtensionEtChemin;
	String NomFichierSansExtensionEtChemin;
	String NomFichierSansExtensionSansChemin;
	String ExtensionFichier;
	TComposant composantB;
	TPredicat Assertion;
	List<TPredicat> preds_disj ;
	List<TOperation> ListeOperation;
	String[] ListeNomsOps;
	int[] EquivalenceEtats;
	boolean Abandon;
}
