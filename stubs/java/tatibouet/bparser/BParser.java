// Stand-in (substitut) de l'analyseur B de tatibouet pour PriviRex : l'analyse est confiee
// a l'analyseur B de ProB (de.be4.classicalb.core.parser.BParser).
package tatibouet.bparser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedList;

import de.be4.classicalb.core.parser.exceptions.BCompoundException;

public class BParser {

	/**
	 * Analyse un fichier B ; le premier noeud rendu est le composant lu.
	 */
	public static LinkedList<Noeud> analyse(File fichier) throws ParseException {
		final LinkedList<Noeud> res = new LinkedList<Noeud>();
		try {
			final String texte = new String(Files.readAllBytes(fichier.toPath()), StandardCharsets.UTF_8);
			res.add(new Noeud(new de.be4.classicalb.core.parser.BParser(fichier.getName()).parseFile(fichier), texte));
		} catch (final IOException e) {
			throw new ParseException("Lecture impossible de " + fichier + " : " + e.getMessage());
		} catch (final BCompoundException e) {
			throw new ParseException(fichier + " : " + e.getMessage());
		}
		return res;
	}
}
