// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex :
// SELECT g THEN S WHEN g2 THEN S2 ... ELSE S3 END et IF c THEN S ELSIF c2 THEN S2 ... ELSE S3 END.
package bob.substitution;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import bob.constantes.TOpLogique;
import bob.predicat.TPredLogique;
import bob.predicat.TPredNegation;
import bob.predicat.TPredicat;

public class TSubstGardee extends TSubstitution {

	private final boolean Si;
	private final List<TPredicat> Gardes;
	private final List<TSubstitution> Branches;
	// null si pas de ELSE
	private final TSubstitution Sinon;

	public TSubstGardee(boolean si, List<TPredicat> gardes, List<TSubstitution> branches, TSubstitution sinon) {
		Si = si;
		Gardes = gardes;
		Branches = branches;
		Sinon = sinon;
	}

	/**
	 * SELECT : (g => [S]Q) & (g2 => [S2]Q) & (not(g or g2) => [S3]Q)
	 * IF : (c => [S]Q) & (not(c) & c2 => [S2]Q) & (not(c) & not(c2) => [S3]Q), ELSE absent = skip
	 */
	public TPredicat Appliquer(TPredicat Q) {
		TPredicat res = null;
		TPredicat aucune = null;
		for (int i = 0; i < Gardes.size(); i++) {
			final TPredicat g = Si ? Et(aucune, Gardes.get(i)) : Gardes.get(i);
			res = Et(res, Implique(g, Branches.get(i).Appliquer(Q)));
			aucune = Si ? Et(aucune, new TPredNegation(Gardes.get(i)))
					: (aucune == null) ? Gardes.get(i) : new TPredLogique(TOpLogique.OU, aucune, Gardes.get(i));
		}
		if (Sinon != null || Si) {
			final TPredicat q = (Sinon == null) ? Q : Sinon.Appliquer(Q);
			res = Et(res, Implique(Si ? aucune : new TPredNegation(aucune), q));
		}
		return res;
	}

	public void Afficher(Writer w) throws IOException {
		for (int i = 0; i < Gardes.size(); i++) {
			w.write(i == 0 ? (Si ? "IF " : "SELECT ") : (Si ? " ELSIF " : " WHEN "));
			Gardes.get(i).Afficher(w);
			w.write(" THEN ");
			Branches.get(i).Afficher(w);
		}
		if (Sinon != null) {
			w.write(" ELSE ");
			Sinon.Afficher(w);
		}
		w.write(" END");
	}
}
