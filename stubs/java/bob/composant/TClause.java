// Stand-in (substitut) de la bibliotheque objet B "bob" pour PriviRex : clause d'un composant.
package bob.composant;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

public abstract class TClause {

	/** Ecrit le mot cle de la clause et son corps */
	public abstract void Afficher(Writer w) throws IOException;

	/** Ecrit le mot cle puis les elements separes par sep */
	static void AfficherListe(Writer w, String motCle, List<?> l, String sep) throws IOException {
		w.write(motCle + "\n    ");
		for (int i = 0; i < l.size(); i++) {
			w.write(i > 0 ? sep : "");
			w.write(l.get(i).toString());
		}
	}
}
