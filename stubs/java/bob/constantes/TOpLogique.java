// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : connecteurs logiques binaires.
package bob.constantes;

public enum TOpLogique {
	ET("&"), OU("or"), IMPLIQUE("=>"), EQUIVALENT("<=>");

	private final String Symbole;

	TOpLogique(String symbole) {
		Symbole = symbole;
	}

	/** Symbole B du connecteur */
	public String DonnerSymbole() {
		return Symbole;
	}
}
