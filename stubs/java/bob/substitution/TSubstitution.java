// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : substitution B.
package bob.substitution;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;

import bob.constantes.TOpLogique;
import bob.expression.TExprIdentificateur;
import bob.predicat.TPredLogique;
import bob.predicat.TPredicat;

public abstract class TSubstitution {

	/** Plus faible precondition [S]Q (non simplifiee) */
	public abstract TPredicat Appliquer(TPredicat Q);

	/** Ecrit la substitution en texte B */
	public abstract void Afficher(Writer w) throws IOException;

	public String toString() {
		final StringWriter w = new StringWriter();
		try {
			Afficher(w);
		} catch (final IOException e) {
		}
		return w.toString();
	}

	static TPredicat Et(TPredicat g, TPredicat d) {
		return (g == null) ? d : new TPredLogique(TOpLogique.ET, g, d);
	}

	static TPredicat Implique(TPredicat g, TPredicat d) {
		return new TPredLogique(TOpLogique.IMPLIQUE, g, d);
	}

	static void AfficherVariables(Writer w, List<TExprIdentificateur> l) throws IOException {
		for (int i = 0; i < l.size(); i++) {
			w.write((i > 0 ? ", " : "") + l.get(i).DonnerIdent());
		}
	}
}
