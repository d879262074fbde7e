// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : x, y := e, f (simultanee).
package bob.substitution;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bob.expression.TExprIdentificateur;
import bob.expression.TExpression;
import bob.predicat.TPredicat;

public class TSubstDevientEgal extends TSubstitution {

	private final List<TExprIdentificateur> Variables;
	private final List<TExpression> Valeurs;

	public TSubstDevientEgal(List<TExprIdentificateur> variables, List<TExpression> valeurs) {
		Variables = variables;
		Valeurs = valeurs;
	}

	/** Range les affectations dans m */
	void Ranger(Map<String, TExpression> m) {
		for (int i = 0; i < Variables.size(); i++) {
			m.put(Variables.get(i).DonnerIdent(), Valeurs.get(i));
		}
	}

	public TPredicat Appliquer(TPredicat Q) {
		final Map<String, TExpression> m = new HashMap<String, TExpression>();
		Ranger(m);
		return Q.Substituer(m);
	}

	public void Afficher(Writer w) throws IOException {
		AfficherVariables(w, Variables);
		w.write(" := ");
		for (int i = 0; i < Valeurs.size(); i++) {
			w.write(i > 0 ? ", " : "");
			Valeurs.get(i).Afficher(w);
		}
	}
}
