// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : BEGIN S END et PRE P THEN S END.
package bob.substitution;

import java.io.IOException;
import java.io.Writer;

import bob.predicat.TPredicat;

public class TSubstBloc extends TSubstitution {

	// null pour BEGIN S END
	private final TPredicat Precondition;
	private final TSubstitution Corps;

	public TSubstBloc(TPredicat precondition, TSubstitution corps) {
		Precondition = precondition;
		Corps = corps;
	}

	public TPredicat Appliquer(TPredicat Q) {
		return Et(Precondition, Corps.Appliquer(Q));
	}

	public void Afficher(Writer w) throws IOException {
		if (Precondition == null) {
			w.write("BEGIN ");
		} else {
			w.write("PRE ");
			Precondition.Afficher(w);
			w.write(" THEN ");
		}
		Corps.Afficher(w);
		w.write(" END");
	}
}
