// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : mot reserve ou chaine
// (BOOL, NAT, INT, NAT1, INTEGER, NATURAL, TRUE, FALSE, MAXINT, {} ...).
package bob.expression;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public class TExprConstante extends TExpression {

	private final String Texte;

	public TExprConstante(String texte) {
		Texte = texte;
	}

	public void Afficher(Writer w) throws IOException {
		w.write(Texte);
	}

	public TExpression Substituer(Map<String, TExpression> m) {
		return this;
	}
}
