// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : connecteur binaire & or => <=>.
package bob.predicat;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bob.constantes.TOpLogique;
import bob.expression.TExpression;

public class TPredLogique extends TPredicat {

	private final TOpLogique Operateur;
	private final TPredicat Gauche;
	private final TPredicat Droite;

	public TPredLogique(TOpLogique op, TPredicat gauche, TPredicat droite) {
		Operateur = op;
		Gauche = gauche;
		Droite = droite;
	}

	public TOpLogique DonnerOperateur() {
		return Operateur;
	}

	public TPredicat DonnerGauche() {
		return Gauche;
	}

	public TPredicat DonnerDroite() {
		return Droite;
	}

	public void Afficher(Writer w) throws IOException {
		AfficherOperande(w, Gauche);
		w.write(" " + Operateur.DonnerSymbole() + " ");
		AfficherOperande(w, Droite);
	}

	// Un connecteur sous un autre est parenthese, sauf & sous & et or sous or
	private void AfficherOperande(Writer w, TPredicat p) throws IOException {
		final boolean par = (p instanceof TPredLogique)
				&& !(EstLogique(p, Operateur) && (Operateur == TOpLogique.ET || Operateur == TOpLogique.OU));
		w.write(par ? "(" : "");
		p.Afficher(w);
		w.write(par ? ")" : "");
	}

	public TPredicat Substituer(Map<String, TExpression> m) {
		return new TPredLogique(Operateur, Gauche.Substituer(m), Droite.Substituer(m));
	}

	TPredicat Simplifier(boolean validite) {
		if (Operateur == TOpLogique.IMPLIQUE) {
			return SimplifierImplication(validite);
		}
		// la validite ne traverse que le &
		final boolean v = validite && (Operateur == TOpLogique.ET);
		final TPredicat g = Gauche.Simplifier(v);
		final TPredicat d = Droite.Simplifier(v);
		// P & not(P) est faux, P or not(P) est vrai
		final boolean contraires = d.equals(new TPredNegation(g)) || g.equals(new TPredNegation(d));
		if (Operateur == TOpLogique.ET) {
			if ((g == TPredConst.FAUX) || (d == TPredConst.FAUX) || contraires) {
				return TPredConst.FAUX;
			}
			if (g == TPredConst.VRAI) {
				return d;
			}
			if (d == TPredConst.VRAI) {
				return g;
			}
		} else if (Operateur == TOpLogique.OU) {
			if ((g == TPredConst.VRAI) || (d == TPredConst.VRAI) || contraires) {
				return TPredConst.VRAI;
			}
			if (g == TPredConst.FAUX) {
				return d;
			}
			if (d == TPredConst.FAUX) {
				return g;
			}
		} else {
			if (g instanceof TPredConst) {
				return (g == TPredConst.VRAI) ? d : new TPredNegation(d).Simplifier(false);
			}
			if (d instanceof TPredConst) {
				return (d == TPredConst.VRAI) ? g : new TPredNegation(g).Simplifier(false);
			}
		}
		return new TPredLogique(Operateur, g, d);
	}

	/**
	 * H => G : H1 => (H2 => G) est lu H1 & H2 => G ; chaque hypothese x = litteral est
	 * substituee dans les autres hypotheses et dans G, jusqu'a ce qu'il n'y en ait plus ;
	 * un conjoint de G egal a une hypothese devient btrue.
	 */
	private TPredicat SimplifierImplication(boolean validite) {
		List<TPredicat> hyp = new ArrayList<TPredicat>();
		TPredicat but = this;
		while (EstLogique(but, TOpLogique.IMPLIQUE)) {
			Conjoints(((TPredLogique) but).Gauche.Simplifier(false), hyp);
			but = SansParentheses(((TPredLogique) but).Droite);
		}
		but = but.Simplifier(false);
		final List<TPredicat> egalites = new ArrayList<TPredicat>();
		int i = 0;
		while (i < hyp.size()) {
			final String x = (hyp.get(i) instanceof TPredRelation) ? ((TPredRelation) hyp.get(i)).VariableEgaleLitteral() : null;
			if (x == null) {
				i++;
				continue;
			}
			final TPredRelation eg = (TPredRelation) hyp.remove(i);
			egalites.add(eg);
			final Map<String, TExpression> m = new HashMap<String, TExpression>();
			m.put(x, eg.Litteral());
			final List<TPredicat> autres = new ArrayList<TPredicat>();
			for (final TPredicat h : hyp) {
				Conjoints(h.Substituer(m).Simplifier(false), autres);
			}
			hyp = autres;
			but = but.Substituer(m).Simplifier(false);
			i = 0;
		}
		if (hyp.contains(TPredConst.FAUX)) {
			return TPredConst.VRAI;
		}
		final List<TPredicat> buts = new ArrayList<TPredicat>();
		Conjoints(but, buts);
		buts.removeAll(hyp);
		but = (buts.contains(TPredConst.FAUX)) ? TPredConst.FAUX : Conjonction(buts);
		if (but == TPredConst.VRAI) {
			return TPredConst.VRAI;
		}
		// pour la validite, les egalites substituees ne servent plus
		if (!validite) {
			hyp.addAll(0, egalites);
		}
		final TPredicat h = Conjonction(hyp);
		if (h == TPredConst.VRAI) {
			return but;
		}
		if (but == TPredConst.FAUX) {
			return new TPredNegation(h).Simplifier(false);
		}
		return new TPredLogique(TOpLogique.IMPLIQUE, h, but);
	}
}
