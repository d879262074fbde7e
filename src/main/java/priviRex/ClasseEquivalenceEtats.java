package priviRex;

import bob.predicat.TPredicat;

import java.util.List;

/**
 *
 * classe permettant d'ajouter les informations d'equivalence des Etats concrets
 */

public class ClasseEquivalenceEtats {

	/**
	 * Holds only package-visible fields and no methods, so it is filled and read from within
	 * priviRex.
	 */
	List<TPredicat> ListePredicatsEtats;
	TPredicat PredicatEtat;
	

	
}
