// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : x :: E et x :( P ).
package bob.substitution;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bob.expression.TExprBinaire;
import bob.expression.TExprIdentificateur;
import bob.expression.TExpression;
import bob.predicat.TPredQuantifie;
import bob.predicat.TPredRelation;
import bob.predicat.TPredicat;

public class TSubstDevient extends TSubstitution {

	private final List<TExprIdentificateur> Variables;
	// un seul des deux est renseigne
	private final TExpression Ensemble;
	private final TPredicat Predicat;

	public TSubstDevient(List<TExprIdentificateur> variables, TExpression ensemble, TPredicat p) {
		Variables = variables;
		Ensemble = ensemble;
		Predicat = p;
	}

	/** x :: E donne !x'.(x' : E => Q[x:=x']) ; x :( P ) donne !x'.(P[x:=x'] => Q[x:=x']) */
	public TPredicat Appliquer(TPredicat Q) {
		final String contexte = Q + " " + this;
		final Map<String, TExpression> m = new HashMap<String, TExpression>();
		final List<TExprIdentificateur> frais = new ArrayList<TExprIdentificateur>();
		TExpression couple = null;
		for (final TExprIdentificateur v : Variables) {
			final TExprIdentificateur n = TExprIdentificateur.Frais(v.DonnerIdent(), contexte);
			frais.add(n);
			m.put(v.DonnerIdent(), n);
			couple = (couple == null) ? n : new TExprBinaire("|->", couple, n);
		}
		final TPredicat hyp = (Ensemble != null) ? new TPredRelation(":", couple, Ensemble) : Predicat.Substituer(m);
		return new TPredQuantifie(false, frais, Implique(hyp, Q.Substituer(m)));
	}

	public void Afficher(Writer w) throws IOException {
		AfficherVariables(w, Variables);
		if (Ensemble != null) {
			w.write(" :: ");
			Ensemble.Afficher(w);
		} else {
			w.write(" :(");
			Predicat.Afficher(w);
			w.write(")");
		}
	}
}
