// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : nature d'un composant B.
package bob.constantes;

public enum TNatureComposant {
	MACHINE, REFINEMENT, IMPLEMENTATION
}
