// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : entete d'un composant (son nom).
package bob.composant;

import bob.expression.TExprIdentificateur;

public class TEnteteComposant {

	private final TExprIdentificateur Nom;

	public TEnteteComposant(TExprIdentificateur nom) {
		Nom = nom;
	}

	public TExprIdentificateur DonnerName() {
		return Nom;
	}
}
