// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : predicat entre parentheses.
package bob.predicat;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import bob.expression.TExpression;

public class TPredParenthese extends TPredicat {

	private final TPredicat Predicat;

	public TPredParenthese(TPredicat p) {
		Predicat = p;
	}

	public TPredicat DonnerPredicat() {
		return Predicat;
	}

	public void Afficher(Writer w) throws IOException {
		w.write("(");
		Predicat.Afficher(w);
		w.write(")");
	}

	public TPredicat Substituer(Map<String, TExpression> m) {
		return new TPredParenthese(Predicat.Substituer(m));
	}

	TPredicat Simplifier(boolean validite) {
		return Predicat.Simplifier(validite);
	}
}
