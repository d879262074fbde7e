// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : ensemble en extension {a, b}.
package bob.expression;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TExprEnsemble extends TExpression {

	private final List<TExpression> Elements;

	public TExprEnsemble(List<TExpression> elements) {
		Elements = elements;
	}

	public void Afficher(Writer w) throws IOException {
		w.write("{");
		AfficherListe(w, Elements);
		w.write("}");
	}

	public TExpression Substituer(Map<String, TExpression> m) {
		return new TExprEnsemble(SubstituerListe(Elements, m));
	}

	static void AfficherListe(Writer w, List<? extends TExpression> l) throws IOException {
		for (int i = 0; i < l.size(); i++) {
			w.write(i > 0 ? ", " : "");
			l.get(i).Afficher(w);
		}
	}

	static List<TExpression> SubstituerListe(List<TExpression> l, Map<String, TExpression> m) {
		final List<TExpression> res = new ArrayList<TExpression>();
		for (final TExpression e : l) {
			res.add(e.Substituer(m));
		}
		return res;
	}
}
