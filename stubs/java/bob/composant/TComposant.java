// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : composant B (machine, raffinement, implantation).
package bob.composant;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import bob.constantes.TNatureComposant;

public class TComposant {

	private final TEnteteComposant Entete;
	private final TNatureComposant Nature;
	private final List<TClause> Clauses;

	public TComposant(TEnteteComposant entete, TNatureComposant nature, List<TClause> clauses) {
		Entete = entete;
		Nature = nature;
		Clauses = clauses;
	}

	public TEnteteComposant DonnerEnteteComposant() {
		return Entete;
	}

	public TNatureComposant DonnerElem() {
		return Nature;
	}

	/** La liste elle-meme (modifiable) */
	public List<TClause> DonnerClausesComposant() {
		return Clauses;
	}

	/** Ecrit le composant en texte B, clauses dans l'ordre de la liste */
	public void Afficher(Writer w) throws IOException {
		w.write(Nature.name() + " " + Entete.DonnerName().DonnerIdent() + "\n");
		for (final TClause c : Clauses) {
			c.Afficher(w);
			w.write("\n");
		}
		w.write("END\n");
	}
}
