// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : clause VARIABLES et ABSTRACT_VARIABLES.
package bob.composant;

import java.util.Vector;

import bob.expression.TExprIdentificateur;

public class TClauseAbstractVariables extends TClauseIdentificateurs {

	public TClauseAbstractVariables(Vector<TExprIdentificateur> identificateurs) {
		super("VARIABLES", identificateurs);
	}

	/** Le vecteur lui-meme (modifiable) */
	public Vector<TExprIdentificateur> DonnerAbstractVariables() {
		return Identificateurs;
	}
}
