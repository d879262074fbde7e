// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : clause INVARIANT.
package bob.composant;

import java.io.IOException;
import java.io.Writer;

import bob.predicat.TPredicat;

public class TClauseInvariant extends TClause {

	private final TPredicat Invariant;

	public TClauseInvariant(TPredicat invariant) {
		Invariant = invariant;
	}

	public TPredicat DonnerInvariant() {
		return Invariant;
	}

	public void Afficher(Writer w) throws IOException {
		w.write("INVARIANT\n    ");
		Invariant.Afficher(w);
	}
}
