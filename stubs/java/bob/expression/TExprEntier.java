// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : litteral entier.
package bob.expression;

import java.io.IOException;
import java.io.Writer;
import java.math.BigInteger;
import java.util.Map;

public class TExprEntier extends TExpression {

	private final BigInteger Valeur;

	public TExprEntier(BigInteger valeur) {
		Valeur = valeur;
	}

	public BigInteger DonnerValeur() {
		return Valeur;
	}

	public void Afficher(Writer w) throws IOException {
		w.write(Valeur.toString());
	}

	public TExpression Substituer(Map<String, TExpression> m) {
		return this;
	}
}
