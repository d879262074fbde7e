// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : S1 ; S2, S1 || S2 et CHOICE S1 OR S2 END.
package bob.substitution;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bob.expression.TExpression;
import bob.predicat.TPredicat;

public class TSubstComposee extends TSubstitution {

	// ";", "||" ou "OR" (CHOICE)
	private final String Operateur;
	private final List<TSubstitution> Elements;

	public TSubstComposee(String op, List<TSubstitution> elements) {
		Operateur = op;
		Elements = elements;
	}

	/** [S1 ; S2]Q = [S1][S2]Q ; des := en parallele sont simultanees ; [CHOICE S1 OR S2 END]Q = [S1]Q & [S2]Q */
	public TPredicat Appliquer(TPredicat Q) {
		if (Operateur.equals("OR")) {
			TPredicat res = null;
			for (final TSubstitution s : Elements) {
				res = Et(res, s.Appliquer(Q));
			}
			return res;
		}
		if (Operateur.equals("||")) {
			final Map<String, TExpression> m = new HashMap<String, TExpression>();
			boolean simultanees = true;
			for (final TSubstitution s : Elements) {
				simultanees = simultanees && (s instanceof TSubstDevientEgal);
				if (simultanees) {
					((TSubstDevientEgal) s).Ranger(m);
				}
			}
			if (simultanees) {
				return Q.Substituer(m);
			}
		}
		TPredicat res = Q;
		for (int i = Elements.size() - 1; i >= 0; i--) {
			res = Elements.get(i).Appliquer(res);
		}
		return res;
	}

	public void Afficher(Writer w) throws IOException {
		final boolean choix = Operateur.equals("OR");
		w.write(choix ? "CHOICE " : "");
		for (int i = 0; i < Elements.size(); i++) {
			final TSubstitution s = Elements.get(i);
			w.write(i == 0 ? "" : " " + Operateur + " ");
			// un autre enchainement est mis dans un BEGIN END
			final boolean bloc = !choix && (s instanceof TSubstComposee) && !((TSubstComposee) s).Operateur.equals(Operateur);
			w.write(bloc ? "BEGIN " : "");
			s.Afficher(w);
			w.write(bloc ? " END" : "");
		}
		w.write(choix ? " END" : "");
	}
}
