// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : clause OPERATIONS.
package bob.composant;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

public class TClauseOperations extends TClause {

	private final List<TOperation> Operations;

	public TClauseOperations(List<TOperation> operations) {
		Operations = operations;
	}

	public List<TOperation> DonnerOperations() {
		return Operations;
	}

	public void Afficher(Writer w) throws IOException {
		AfficherListe(w, "OPERATIONS", Operations, ";\n    ");
	}
}
