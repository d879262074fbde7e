// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : clause CONCRETE_VARIABLES.
package bob.composant;

import java.util.Vector;

import bob.expression.TExprIdentificateur;

public class TClauseConcreteVariables extends TClauseIdentificateurs {

	public TClauseConcreteVariables(Vector<TExprIdentificateur> identificateurs) {
		super("CONCRETE_VARIABLES", identificateurs);
	}

	/** Le vecteur lui-meme (modifiable) */
	public Vector<TExprIdentificateur> DonnerConcreteVariables() {
		return Identificateurs;
	}
}
