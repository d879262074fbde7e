// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : clause ASSERTIONS (predicats separes par ;).
package bob.composant;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import bob.predicat.TPredicat;

public class TClauseAssertions extends TClause {

	private final List<TPredicat> Assertions;

	public TClauseAssertions(List<TPredicat> assertions) {
		Assertions = assertions;
	}

	public List<TPredicat> DonnerAssertions() {
		return Assertions;
	}

	public void Afficher(Writer w) throws IOException {
		AfficherListe(w, "ASSERTIONS", Assertions, ";\n    ");
	}
}
