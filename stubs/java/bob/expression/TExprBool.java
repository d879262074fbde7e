// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : bool(P).
package bob.expression;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import bob.predicat.TPredicat;

public class TExprBool extends TExpression {

	private final TPredicat Predicat;

	public TExprBool(TPredicat p) {
		Predicat = p;
	}

	public void Afficher(Writer w) throws IOException {
		w.write("bool(");
		Predicat.Afficher(w);
		w.write(")");
	}

	public TExpression Substituer(Map<String, TExpression> m) {
		return new TExprBool(Predicat.Substituer(m));
	}
}
