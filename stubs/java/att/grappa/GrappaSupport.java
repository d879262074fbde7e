// Stand-in (substitut) de la bibliotheque Grappa d'AT&T pour PriviRex : reprise dans un Graph de
// la mise en page calculee par dot (bb, pos, width, height, lp).
package att.grappa;

public class GrappaSupport {

	/**
	 * Lit ce qu'imprime le processus (dot sans option de sortie : le graphe au format dot, avec
	 * ses positions) et le met dans le graphe. Faux si ce n'est pas un processus ou si sa sortie
	 * n'est pas un graphe dot ; le graphe est alors inchange.
	 */
	public static boolean filterGraph(Graph graphe, Object connecteur) {
		if (!(connecteur instanceof Process)) {
			graphe.AfficheErreur("filterGraph : un processus dot est attendu") ;
			return false ;
		}
		Parser lecteur = new Parser(((Process) connecteur).getInputStream(), System.err) ;
		try {
			lecteur.parse() ;
		} catch (Exception e) {
			graphe.AfficheErreur("filterGraph : " + e.getMessage()) ;
			return false ;
		}
		graphe.PrendreDisposition(lecteur.getGraph()) ;
		return true ;
	}
}
