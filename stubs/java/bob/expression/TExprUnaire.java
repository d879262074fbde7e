// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : operateur unaire
// ("-", "~" ou fonction predefinie : card, dom, ran, POW, min, max ...).
package bob.expression;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public class TExprUnaire extends TExpression {

	private final String Operateur;
	private final TExpression Operande;

	public TExprUnaire(String op, TExpression e) {
		Operateur = op;
		Operande = e;
	}

	public void Afficher(Writer w) throws IOException {
		if (Operateur.equals("-")) {
			w.write("-");
			AfficherOperande(w, Operande);
		} else if (Operateur.equals("~")) {
			w.write("(");
			Operande.Afficher(w);
			w.write(")~");
		} else {
			w.write(Operateur + "(");
			Operande.Afficher(w);
			w.write(")");
		}
	}

	public TExpression Substituer(Map<String, TExpression> m) {
		return new TExprUnaire(Operateur, Operande.Substituer(m));
	}

	public TExpression Simplifier() {
		final TExpression e = Operande.Simplifier();
		if (Operateur.equals("-") && (e instanceof TExprEntier)) {
			return new TExprEntier(((TExprEntier) e).DonnerValeur().negate());
		}
		return new TExprUnaire(Operateur, e);
	}
}
