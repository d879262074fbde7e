// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : clause INITIALISATION.
package bob.composant;

import java.io.IOException;
import java.io.Writer;

import bob.substitution.TSubstitution;

public class TClauseInitialisation extends TClause {

	private final TSubstitution Initialisation;

	public TClauseInitialisation(TSubstitution initialisation) {
		Initialisation = initialisation;
	}

	public TSubstitution DonnerInitialisation() {
		return Initialisation;
	}

	public void Afficher(Writer w) throws IOException {
		w.write("INITIALISATION\n    ");
		Initialisation.Afficher(w);
	}
}
