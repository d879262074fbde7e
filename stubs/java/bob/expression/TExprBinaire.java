// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : operateur binaire
// (+ - * / mod .. \/ /\ |-> <| <+ +-> ..., "[" pour l'image r[E], ";" pour la composition).
package bob.expression;

import java.io.IOException;
import java.io.Writer;
import java.math.BigInteger;
import java.util.Map;

public class TExprBinaire extends TExpression {

	private final String Operateur;
	private final TExpression Gauche;
	private final TExpression Droite;

	public TExprBinaire(String op, TExpression gauche, TExpression droite) {
		Operateur = op;
		Gauche = gauche;
		Droite = droite;
	}

	public String DonnerOperateur() {
		return Operateur;
	}

	public TExpression DonnerGauche() {
		return Gauche;
	}

	public TExpression DonnerDroite() {
		return Droite;
	}

	public void Afficher(Writer w) throws IOException {
		if (Operateur.equals("[")) {
			AfficherOperande(w, Gauche);
			w.write("[");
			Droite.Afficher(w);
			w.write("]");
			return;
		}
		// la composition ";" doit toujours etre parenthesee
		final boolean par = Operateur.equals(";");
		w.write(par ? "(" : "");
		AfficherOperande(w, Gauche);
		w.write(Operateur.equals("..") ? ".." : " " + Operateur + " ");
		AfficherOperande(w, Droite);
		w.write(par ? ")" : "");
	}

	public TExpression Substituer(Map<String, TExpression> m) {
		return new TExprBinaire(Operateur, Gauche.Substituer(m), Droite.Substituer(m));
	}

	public TExpression Simplifier() {
		final TExpression g = Gauche.Simplifier();
		final TExpression d = Droite.Simplifier();
		if ((g instanceof TExprEntier) && (d instanceof TExprEntier)) {
			final BigInteger a = ((TExprEntier) g).DonnerValeur();
			final BigInteger b = ((TExprEntier) d).DonnerValeur();
			final BigInteger r = switch (Operateur) {
			case "+" -> a.add(b);
			case "-" -> a.subtract(b);
			case "*" -> a.multiply(b);
			case "/" -> (b.signum() != 0) ? a.divide(b) : null;
			case "mod" -> (a.signum() >= 0 && b.signum() > 0) ? a.mod(b) : null;
			default -> null;
			};
			if (r != null) {
				return new TExprEntier(r);
			}
		}
		return new TExprBinaire(Operateur, g, d);
	}
}
