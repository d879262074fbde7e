// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : skip.
package bob.substitution;

import java.io.IOException;
import java.io.Writer;

import bob.predicat.TPredicat;

public class TSubstSkip extends TSubstitution {

	public TPredicat Appliquer(TPredicat Q) {
		return Q;
	}

	public void Afficher(Writer w) throws IOException {
		w.write("skip");
	}
}
