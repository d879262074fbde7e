// Stand-in (substitut) de l'analyseur B de tatibouet pour PriviRex : racine de l'arbre de ProB
// et texte source du fichier (pour garder tel quel le texte des clauses non traduites).
package tatibouet.bparser;

import java.util.ArrayList;
import java.util.List;

import de.be4.classicalb.core.parser.node.Start;
import de.hhu.stups.sablecc.patch.PositionedNode;
import de.hhu.stups.sablecc.patch.SourcePosition;

public class Noeud {

	private final Start Racine;
	private final String Source;
	// Indice du premier caractere de chaque ligne
	private final List<Integer> DebutsLignes = new ArrayList<Integer>();

	public Noeud(Start racine, String source) {
		Racine = racine;
		Source = source;
		DebutsLignes.add(0);
		for (int i = 0; i < source.length(); i++) {
			if (source.charAt(i) == '\n') {
				DebutsLignes.add(i + 1);
			}
		}
	}

	public Start DonnerRacine() {
		return Racine;
	}

	/**
	 * Texte source couvert par un noeud de l'arbre (lignes et colonnes de ProB comptees a partir de 1).
	 */
	public String DonnerTexte(PositionedNode n) {
		return Source.substring(Indice(n.getStartPos()), Indice(n.getEndPos()));
	}

	private int Indice(SourcePosition p) {
		return Math.min(Source.length(), DebutsLignes.get(p.getLine() - 1) + p.getPos() - 1);
	}
}
