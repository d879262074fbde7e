/*
 * Checks MethodesPMI against small .po and .pmi files: every obligation proved, one unproved, none
 * at all, and a missing pmi file.
 */
package priviRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;

/** Les règles de lecture des fichiers .po et .pmi */
public class MethodesPMITest {

	/**
	 * Writes text to a temporary file with the given extension, deleted on exit, and returns its
	 * path.
	 */
	private static String Ecrit(String nom, String texte) throws IOException {
		File f = File.createTempFile("PriviRex", "." + nom);
		f.deleteOnExit();
		FileWriter out = new FileWriter(f);
		out.write(texte);
		out.close();
		return f.getPath();
	}

	@Test
	public void reglesDePreuve() throws IOException {
		String po = Ecrit("po", "THEORY ProofList IS\n  M_1 & M_2\nEND\n");
		String prouves = Ecrit("pmi", "THEORY ProofState IS\n  Proved(Util) & Proved(0)\nEND\n");
		// Two obligations with one Unproved: PMI is false and the unproved count is 1.
		String unNonProuve = Ecrit("pmi", "THEORY ProofState IS\n  Proved(0) & Unproved\nEND\n");
		assertTrue(MethodesPMI.PMI(po, prouves));
		assertEquals(0, MethodesPMI.nbOPUnproved(po, prouves));
		assertFalse(MethodesPMI.PMI(po, unNonProuve));
		assertEquals(1, MethodesPMI.nbOPUnproved(po, unNonProuve));
		// sans obligation, le composant est prouvé
		assertTrue(MethodesPMI.PMI(Ecrit("po", "THEORY ProofList IS\nEND\n"), Ecrit("pmi", "THEORY ProofState IS\nEND\n")));
		// un fichier absent : non prouvé
		assertFalse(MethodesPMI.PMI(po, po + ".absent"));
	}
}
