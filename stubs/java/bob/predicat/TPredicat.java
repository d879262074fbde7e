// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : predicat B.
package bob.predicat;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;
import java.util.Map;

import bob.constantes.TOpLogique;
import bob.expression.TExpression;

public abstract class TPredicat {

	/** Ecrit le predicat en texte B (relu par l'analyseur de ProB) */
	public abstract void Afficher(Writer w) throws IOException;

	/** Substitution simultanee des identificateurs libres (les variables liees ne sont pas touchees) */
	public abstract TPredicat Substituer(Map<String, TExpression> m);

	/**
	 * Rend un nouveau predicat simplifie, ou TPredConst.VRAI / TPredConst.FAUX eux-memes.
	 * Le predicat est vu comme une obligation de preuve : au premier niveau (et a travers
	 * les & , les parentheses et les !), une hypothese x = litteral d'une implication
	 * disparait une fois substituee, ce qui garde la validite ; plus bas (sous not, or,
	 * <=>, #, ou en hypothese) elle est gardee et le resultat est equivalent.
	 */
	public TPredicat Simplifier() {
		return Simplifier(true);
	}

	abstract TPredicat Simplifier(boolean validite);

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
		return (o instanceof TPredicat) && toString().equals(o.toString());
	}

	public int hashCode() {
		return toString().hashCode();
	}

	/** Enleve les parentheses exterieures */
	static TPredicat SansParentheses(TPredicat p) {
		while (p instanceof TPredParenthese) {
			p = ((TPredParenthese) p).DonnerPredicat();
		}
		return p;
	}

	static boolean EstLogique(TPredicat p, TOpLogique op) {
		return (p instanceof TPredLogique) && ((TPredLogique) p).DonnerOperateur() == op;
	}

	/** Range dans l les conjoints de p (a travers & et parentheses), sauf btrue et ceux deja ranges */
	static void Conjoints(TPredicat p, List<TPredicat> l) {
		p = SansParentheses(p);
		if (EstLogique(p, TOpLogique.ET)) {
			Conjoints(((TPredLogique) p).DonnerGauche(), l);
			Conjoints(((TPredLogique) p).DonnerDroite(), l);
		} else if ((p != TPredConst.VRAI) && !l.contains(p)) {
			l.add(p);
		}
	}

	/** Conjonction d'une liste (btrue si elle est vide) */
	static TPredicat Conjonction(List<TPredicat> l) {
		TPredicat res = TPredConst.VRAI;
		for (final TPredicat p : l) {
			res = (res == TPredConst.VRAI) ? p : new TPredLogique(TOpLogique.ET, res, p);
		}
		return res;
	}
}
