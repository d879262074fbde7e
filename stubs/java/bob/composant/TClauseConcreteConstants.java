// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : clause CONCRETE_CONSTANTS.
package bob.composant;

import java.util.Vector;

import bob.expression.TExprIdentificateur;

public class TClauseConcreteConstants extends TClauseIdentificateurs {

	public TClauseConcreteConstants(Vector<TExprIdentificateur> identificateurs) {
		super("CONCRETE_CONSTANTS", identificateurs);
	}

	/** Le vecteur lui-meme (modifiable) */
	public Vector<TExprIdentificateur> DonnerConcreteConstants() {
		return Identificateurs;
	}
}
