// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : clause PROPERTIES.
package bob.composant;

import java.io.IOException;
import java.io.Writer;

import bob.predicat.TPredicat;

public class TClauseProperties extends TClause {

	private TPredicat Proprietes;

	public TClauseProperties(TPredicat proprietes) {
		Proprietes = proprietes;
	}

	public TPredicat DonnerProperties() {
		return Proprietes;
	}

	public void RangerProperties(TPredicat proprietes) {
		Proprietes = proprietes;
	}

	public void Afficher(Writer w) throws IOException {
		w.write("PROPERTIES\n    ");
		Proprietes.Afficher(w);
	}
}
