// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex :
// ANY x WHERE P THEN S END et LET x BE x = e IN S END.
package bob.substitution;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import bob.expression.TExprIdentificateur;
import bob.predicat.TPredQuantifie;
import bob.predicat.TPredicat;

public class TSubstAny extends TSubstitution {

	private final boolean Let;
	private final List<TExprIdentificateur> Variables;
	private final TPredicat Predicat;
	private final TSubstitution Corps;

	public TSubstAny(boolean let, List<TExprIdentificateur> variables, TPredicat p, TSubstitution corps) {
		Let = let;
		Variables = variables;
		Predicat = p;
		Corps = corps;
	}

	/** !x.(P => [S]Q) */
	public TPredicat Appliquer(TPredicat Q) {
		return new TPredQuantifie(false, Variables, Implique(Predicat, Corps.Appliquer(Q)));
	}

	public void Afficher(Writer w) throws IOException {
		w.write(Let ? "LET " : "ANY ");
		AfficherVariables(w, Variables);
		w.write(Let ? " BE " : " WHERE ");
		Predicat.Afficher(w);
		w.write(Let ? " IN " : " THEN ");
		Corps.Afficher(w);
		w.write(" END");
	}
}
