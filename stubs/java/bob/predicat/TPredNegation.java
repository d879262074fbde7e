// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : negation not(P).
package bob.predicat;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import bob.expression.TExpression;

public class TPredNegation extends TPredicat {

	private final TPredicat Predicat;

	public TPredNegation(TPredicat p) {
		Predicat = p;
	}

	public void Afficher(Writer w) throws IOException {
		w.write("not(");
		Predicat.Afficher(w);
		w.write(")");
	}

	public TPredicat Substituer(Map<String, TExpression> m) {
		return new TPredNegation(Predicat.Substituer(m));
	}

	TPredicat Simplifier(boolean validite) {
		final TPredicat p = Predicat.Simplifier(false);
		if (p instanceof TPredConst) {
			return TPredConst.De(p == TPredConst.FAUX);
		}
		if (p instanceof TPredNegation) {
			return ((TPredNegation) p).Predicat;
		}
		return new TPredNegation(p);
	}
}
