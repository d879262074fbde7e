// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : relation entre deux expressions
// (= /= < <= > >= : /: <: <<: /<: /<<:).
package bob.predicat;

import java.io.IOException;
import java.io.Writer;
import java.math.BigInteger;
import java.util.Map;

import bob.expression.TExprBinaire;
import bob.expression.TExprConstante;
import bob.expression.TExprEntier;
import bob.expression.TExprIdentificateur;
import bob.expression.TExpression;

public class TPredRelation extends TPredicat {

	private final String Operateur;
	private final TExpression Gauche;
	private final TExpression Droite;

	public TPredRelation(String op, TExpression g, TExpression d) {
		Operateur = op;
		Gauche = g;
		Droite = d;
	}

	public void Afficher(Writer w) throws IOException {
		Gauche.Afficher(w);
		w.write(" " + Operateur + " ");
		Droite.Afficher(w);
	}

	public TPredicat Substituer(Map<String, TExpression> m) {
		return new TPredRelation(Operateur, Gauche.Substituer(m), Droite.Substituer(m));
	}

	TPredicat Simplifier(boolean validite) {
		final TExpression g = Gauche.Simplifier();
		final TExpression d = Droite.Simplifier();
		if ((g instanceof TExprEntier) && (d instanceof TExprEntier) && Operateur.matches("=|/=|<|<=|>|>=")) {
			final int c = ((TExprEntier) g).DonnerValeur().compareTo(((TExprEntier) d).DonnerValeur());
			return TPredConst.De(switch (Operateur) {
			case "=" -> c == 0;
			case "/=" -> c != 0;
			case "<" -> c < 0;
			case "<=" -> c <= 0;
			case ">" -> c > 0;
			default -> c >= 0;
			});
		}
		// x : a..b avec des litteraux
		if (Operateur.matches("/?:") && (g instanceof TExprEntier) && (d instanceof TExprBinaire)
				&& ((TExprBinaire) d).DonnerOperateur().equals("..")
				&& (((TExprBinaire) d).DonnerGauche() instanceof TExprEntier)
				&& (((TExprBinaire) d).DonnerDroite() instanceof TExprEntier)) {
			final TExprBinaire ab = (TExprBinaire) d;
			final BigInteger x = ((TExprEntier) g).DonnerValeur();
			return TPredConst.De((x.compareTo(((TExprEntier) ab.DonnerGauche()).DonnerValeur()) >= 0
					&& x.compareTo(((TExprEntier) ab.DonnerDroite()).DonnerValeur()) <= 0) == Operateur.equals(":"));
		}
		if (EstLitteral(g) && EstLitteral(d) && Operateur.matches("=|/=")) {
			return TPredConst.De(g.equals(d) == Operateur.equals("="));
		}
		return new TPredRelation(Operateur, g, d);
	}

	/** Litteral : entier, TRUE ou FALSE */
	static boolean EstLitteral(TExpression e) {
		return (e instanceof TExprEntier)
				|| ((e instanceof TExprConstante) && (e.toString().equals("TRUE") || e.toString().equals("FALSE")));
	}

	/** Pour x = litteral ou litteral = x : le nom x, sinon null */
	String VariableEgaleLitteral() {
		if (!Operateur.equals("=")) {
			return null;
		}
		if ((Gauche instanceof TExprIdentificateur) && EstLitteral(Droite)) {
			return ((TExprIdentificateur) Gauche).DonnerIdent();
		}
		if ((Droite instanceof TExprIdentificateur) && EstLitteral(Gauche)) {
			return ((TExprIdentificateur) Droite).DonnerIdent();
		}
		return null;
	}

	TExpression Litteral() {
		return EstLitteral(Droite) ? Droite : Gauche;
	}
}
