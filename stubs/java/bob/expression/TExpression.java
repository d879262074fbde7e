// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : expression B.
package bob.expression;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;

public abstract class TExpression {

	/** Ecrit l'expression en texte B */
	public abstract void Afficher(Writer w) throws IOException;

	/** Substitution simultanee des identificateurs libres (les variables liees ne sont pas touchees) */
	public abstract TExpression Substituer(Map<String, TExpression> m);

	/** Calcule l'arithmetique des litteraux entiers ; rend l'expression elle-meme si rien ne change */
	public TExpression Simplifier() {
		return this;
	}

	public String toString() {
		final StringWriter w = new StringWriter();
		try {
			Afficher(w);
		} catch (final IOException e) {
		}
		return w.toString();
	}

	// Egalite structurelle : meme texte B
	public boolean equals(Object o) {
		return (o instanceof TExpression) && toString().equals(o.toString());
	}

	public int hashCode() {
		return toString().hashCode();
	}

	/** Ecrit e, entre parentheses si c'est un operateur binaire (sauf ";", deja parenthese) ou un signe moins */
	static void AfficherOperande(Writer w, TExpression e) throws IOException {
		final boolean par = ((e instanceof TExprBinaire) && !((TExprBinaire) e).DonnerOperateur().equals(";"))
				|| e.toString().startsWith("-");
		w.write(par ? "(" : "");
		e.Afficher(w);
		w.write(par ? ")" : "");
	}
}
