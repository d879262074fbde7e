// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : operation (sorties <-- nom(entrees) = corps).
package bob.composant;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Vector;

import bob.expression.TExprIdentificateur;
import bob.substitution.TSubstitution;

public class TOperation {

	private final String Nom;
	private final Vector<TExprIdentificateur> Entrees;
	private final Vector<TExprIdentificateur> Sorties;
	private final TSubstitution Corps;

	public TOperation(String nom, Vector<TExprIdentificateur> entrees, Vector<TExprIdentificateur> sorties, TSubstitution corps) {
		Nom = nom;
		Entrees = entrees;
		Sorties = sorties;
		Corps = corps;
	}

	public String DonnerNom() {
		return Nom;
	}

	public Vector<TExprIdentificateur> DonnerEntrees() {
		return Entrees;
	}

	public TSubstitution DonnerCorps() {
		return Corps;
	}

	public void Afficher(Writer w) throws IOException {
		if (!Sorties.isEmpty()) {
			w.write(Liste(Sorties) + " <-- ");
		}
		w.write(Nom);
		if (!Entrees.isEmpty()) {
			w.write("(" + Liste(Entrees) + ")");
		}
		w.write(" = ");
		Corps.Afficher(w);
	}

	public String toString() {
		final StringWriter w = new StringWriter();
		try {
			Afficher(w);
		} catch (final IOException e) {
		}
		return w.toString();
	}

	private static String Liste(Vector<TExprIdentificateur> l) {
		final String s = l.toString();
		return s.substring(1, s.length() - 1);
	}
}
