// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : clause CONSTANTS et ABSTRACT_CONSTANTS.
package bob.composant;

import java.util.Vector;

import bob.expression.TExprIdentificateur;

public class TClauseAbstractConstants extends TClauseIdentificateurs {

	public TClauseAbstractConstants(Vector<TExprIdentificateur> identificateurs) {
		super("ABSTRACT_CONSTANTS", identificateurs);
	}

	/** Le vecteur lui-meme (modifiable) */
	public Vector<TExprIdentificateur> DonnerAbstractConstants() {
		return Identificateurs;
	}
}
