// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : clause non traduite (SETS, SEES, REFINES, DEFINITIONS ...)
// gardee avec son texte source et reecrite telle quelle.
package bob.composant;

import java.io.IOException;
import java.io.Writer;

public class TClauseTexte extends TClause {

	private final String Texte;

	public TClauseTexte(String texte) {
		Texte = texte;
	}

	public void Afficher(Writer w) throws IOException {
		w.write(Texte);
	}
}
