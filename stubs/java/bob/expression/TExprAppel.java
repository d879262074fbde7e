// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : application de fonction f(x, y).
package bob.expression;

import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Map;

public class TExprAppel extends TExpression {

	private final TExpression Fonction;
	private final List<TExpression> Arguments;

	public TExprAppel(TExpression fonction, List<TExpression> arguments) {
		Fonction = fonction;
		Arguments = arguments;
	}

	public void Afficher(Writer w) throws IOException {
		AfficherOperande(w, Fonction);
		w.write("(");
		TExprEnsemble.AfficherListe(w, Arguments);
		w.write(")");
	}

	public TExpression Substituer(Map<String, TExpression> m) {
		return new TExprAppel(Fonction.Substituer(m), TExprEnsemble.SubstituerListe(Arguments, m));
	}
}
