// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : ensemble en comprehension {x, y | P}.
package bob.expression;

import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Map;

import bob.predicat.TPredQuantifie;
import bob.predicat.TPredicat;

public class TExprComprehension extends TExpression {

	// Les variables liees et le corps sont ranges comme ceux d'un #, qui sait les substituer
	private final TPredQuantifie Lieur;

	public TExprComprehension(List<TExprIdentificateur> variables, TPredicat corps) {
		Lieur = new TPredQuantifie(true, variables, corps);
	}

	public void Afficher(Writer w) throws IOException {
		w.write("{");
		TExprEnsemble.AfficherListe(w, Lieur.DonnerVariables());
		w.write(" | ");
		Lieur.DonnerCorps().Afficher(w);
		w.write("}");
	}

	public TExpression Substituer(Map<String, TExpression> m) {
		final TPredQuantifie q = (TPredQuantifie) Lieur.Substituer(m);
		return new TExprComprehension(q.DonnerVariables(), q.DonnerCorps());
	}
}
