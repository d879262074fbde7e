// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : quantificateurs #(x,y).(P) et !(x,y).(P => Q).
package bob.predicat;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bob.constantes.TOpLogique;
import bob.expression.TExprIdentificateur;
import bob.expression.TExpression;

public class TPredQuantifie extends TPredicat {

	private final boolean Existentiel;
	private final List<TExprIdentificateur> Variables;
	private final TPredicat Corps;

	public TPredQuantifie(boolean existentiel, List<TExprIdentificateur> variables, TPredicat corps) {
		Existentiel = existentiel;
		Variables = new ArrayList<TExprIdentificateur>(variables);
		Corps = corps;
	}

	public List<TExprIdentificateur> DonnerVariables() {
		return Variables;
	}

	public TPredicat DonnerCorps() {
		return Corps;
	}

	public void Afficher(Writer w) throws IOException {
		w.write(Existentiel ? "#(" : "!(");
		for (int i = 0; i < Variables.size(); i++) {
			w.write((i > 0 ? ", " : "") + Variables.get(i).DonnerIdent());
		}
		w.write(").(");
		TPredicat c = Corps;
		// ProB veut une implication sous le !
		if (!Existentiel) {
			c = SansParentheses(c);
			if (!EstLogique(c, TOpLogique.IMPLIQUE)) {
				c = new TPredLogique(TOpLogique.IMPLIQUE, TPredConst.VRAI, c);
			}
		}
		c.Afficher(w);
		w.write(")");
	}

	/** Les variables liees ne sont pas substituees ; celles que capturerait un remplacant sont renommees */
	public TPredicat Substituer(Map<String, TExpression> m) {
		// seuls comptent les identificateurs non lies qui apparaissent dans le corps
		final Map<String, TExpression> m2 = new HashMap<String, TExpression>();
		final String corps = Corps.toString();
		for (final Map.Entry<String, TExpression> e : m.entrySet()) {
			if (TExprIdentificateur.Apparait(e.getKey(), corps) && !Variables.contains(new TExprIdentificateur(e.getKey()))) {
				m2.put(e.getKey(), e.getValue());
			}
		}
		final String remplacants = m2.values().toString();
		final Map<String, TExpression> renommage = new HashMap<String, TExpression>();
		final List<TExprIdentificateur> vars = new ArrayList<TExprIdentificateur>();
		for (final TExprIdentificateur v : Variables) {
			if (TExprIdentificateur.Apparait(v.DonnerIdent(), remplacants)) {
				final TExprIdentificateur n = TExprIdentificateur.Frais(v.DonnerIdent(), remplacants + " " + this);
				renommage.put(v.DonnerIdent(), n);
				vars.add(n);
			} else {
				vars.add(v);
			}
		}
		final TPredicat c = renommage.isEmpty() ? Corps : Corps.Substituer(renommage);
		return new TPredQuantifie(Existentiel, vars, c.Substituer(m2));
	}

	TPredicat Simplifier(boolean validite) {
		final TPredicat c = Corps.Simplifier(validite && !Existentiel);
		if ((c == TPredConst.VRAI) || (Existentiel && (c == TPredConst.FAUX))) {
			return c;
		}
		// les variables qui n'apparaissent plus sont enlevees (les types B ne sont pas vides)
		final String texte = c.toString();
		final List<TExprIdentificateur> vars = new ArrayList<TExprIdentificateur>();
		for (final TExprIdentificateur v : Variables) {
			if (TExprIdentificateur.Apparait(v.DonnerIdent(), texte)) {
				vars.add(v);
			}
		}
		return vars.isEmpty() ? c : new TPredQuantifie(Existentiel, vars, c);
	}
}
