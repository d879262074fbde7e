// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : clause qui liste des identificateurs.
package bob.composant;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

import bob.expression.TExprIdentificateur;

abstract class TClauseIdentificateurs extends TClause {

	private final String MotCle;
	final Vector<TExprIdentificateur> Identificateurs;

	TClauseIdentificateurs(String motCle, Vector<TExprIdentificateur> identificateurs) {
		MotCle = motCle;
		Identificateurs = identificateurs;
	}

	public void Afficher(Writer w) throws IOException {
		AfficherListe(w, MotCle, Identificateurs, ", ");
	}
}
