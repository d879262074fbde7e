package priviRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;

/** Le raffinement : ses transitions, ses clusters et la factorisation de ses transitions */
public class RaffinementTest {

	@Before
	public void Reinitialise() {
		Generations.Reinitialise();
	}

	@Test
	public void raffinementEnClusters() throws IOException {
		MethodesNonFonctionnelles.RemonterTransitions = true;
		String trace = Generations.Genere(Generations.MACHINE, Generations.RAFFINEMENT, 3, "", false, true);
		assertTrue(trace, trace.startsWith("FIN"));
		String raffinement = trace.substring(trace.indexOf("Clusters de CompteurR"));
		for (String ligne : new String[] { "E0 --inc--> E1 : T", "E1 --inc--> E2 : T", "E2 --inc--> E3 : T",
				"E1 --raz--> E0 : T", "E2 --raz--> E0 : T", "E3 --raz--> E0 : T",
				"E0 est dans l'\u00e9tat abstrait E0", "E1 est dans l'\u00e9tat abstrait E1",
				"E2 est dans l'\u00e9tat abstrait E1", "E3 est dans l'\u00e9tat abstrait E1" })
			assertTrue(ligne, raffinement.contains(ligne));
		assertFalse(raffinement.contains("E3 --inc-->"));
		assertFalse(raffinement.contains("E0 --raz-->"));
		// raz factorisée depuis le cluster de E1 vers E0
		assertTrue(raffinement.contains("((E1,0),raz,(E0,1))"));
		assertEquals("Resultats/CompteurR.dot", MethodesNonFonctionnelles.CheminEtNomFichierRaffProduitAuFormatDot);
		String dot = new String(Files.readAllBytes(Paths.get("Resultats/CompteurR.dot")));
		assertTrue(dot.contains("subgraph cluster_1 {\n\t\tlabel=\"E1 : st > 0\";\n\t\tE1;\n\t\tE2;\n\t\tE3;"));
	}

	/** La machine raffinée n'a pas de clause INVARIANT : des ensembles seuls, ou des constantes et leurs propriétés */
	@Test
	public void machineSansInvariant() throws IOException {
		String[] clauses = { "SETS COULEUR = {rouge, vert}\nASSERTIONS rouge = rouge or rouge = vert\n",
				"CONSTANTS lim\nPROPERTIES lim = 3\nASSERTIONS lim = 3 or lim > 3\n" };
		for (int i = 0; i < clauses.length; i++) {
			String m = "SansInv" + i, r = m + "R";
			Files.write(Paths.get(m + ".mch"), ("MACHINE " + m + "\n" + clauses[i] + "OPERATIONS op = skip\nEND\n").getBytes());
			Files.write(Paths.get(r + ".ref"), ("REFINEMENT " + r + "\nREFINES " + m + "\nVARIABLES ct\nINVARIANT ct : 0..3\n"
					+ "INITIALISATION ct := 0\nOPERATIONS op = ct := 1\nASSERTIONS ct = 0 or ct > 0\nEND\n").getBytes());
			String trace = Generations.Genere(m + ".mch", r + ".ref", 1, "", false, true);
			assertTrue(trace, trace.startsWith("FIN") && trace.contains("Clusters de " + r));
			new File(m + ".mch").delete();
			new File(r + ".ref").delete();
		}
	}

	/** Quatre états, un événement : le cluster 0 = {E0}, le cluster 1 = {E1, E2, E3} */
	@Test
	public void sousEtatsEtFactorisation() {
		StringWriter trace = new StringWriter();
		GestionFormatIntermediaire GFI = new GestionFormatIntermediaire(new PrintWriterPriviRex(trace, false), "", 4, 1);
		GFI.NouvEtatDansCluster(0, 0);
		for (int k = 1; k <= 3; k++) GFI.NouvEtatDansCluster(1, k);
		for (int e = 0; e < 4; e++) GFI.NouvDecl(e, 0, GFI_Datas.TjrsV, "", "", "", null);
		int[][] transitions = { { 0, 1 }, { 0, 2 }, { 1, 0 }, { 2, 0 }, { 3, 0 }, { 1, 2 } };
		for (int[] t : transitions) GFI.NouvAtt(t[0], t[1], 0, GFI_Datas.AvecG, "", "", "", null);
		GFI.ChercheSousEtatsInitiauxEtFinaux();
		GFI.FactoriseTransitions();
		GFI.AfficheBilanPostTraitement(new String[] { "e" });
		// entrée du cluster 1 : E1 et E2 sont atteints de l'extérieur, E1 (premier) est gardé ;
		// sortie : E1, E2, E3 sortent autant, E3 est le moins atteint de l'extérieur
		assertTrue(trace.toString(), trace.toString().contains("QInit={(E0,1),(E1,1)}"));
		assertTrue(trace.toString().contains("QFin={(E0,1),(E3,1)}"));
		// tous les sous-états du cluster 1 vont en E0 : une transition factorisée
		assertTrue(trace.toString().contains("((E1,0),e,(E0,1))"));
		// E0 ne va pas en E3 : pas de factorisation vers le cluster 1
		assertFalse(trace.toString().contains("((E0,1),e,(E1,0))"));
	}

	/** Cluster 0 = {E0}, cluster 1 = {E1, E2, E3}, trois événements : le bilan des sous-états initiaux et finaux */
	private String SousEtats(int[][] transitions) {
		StringWriter trace = new StringWriter();
		GestionFormatIntermediaire GFI = new GestionFormatIntermediaire(new PrintWriterPriviRex(trace, false), "", 4, 3);
		GFI.NouvEtatDansCluster(0, 0);
		for (int k = 1; k <= 3; k++) GFI.NouvEtatDansCluster(1, k);
		for (int[] t : transitions) GFI.NouvAtt(t[0], t[1], t[2], GFI_Datas.AvecG, "", "", "", null);
		GFI.ChercheSousEtatsInitiauxEtFinaux();
		GFI.AfficheBilanPostTraitement(new String[] { "a", "b", "c" });
		return trace.toString();
	}

	/** E1, E2, E3 atteints de E0 par 3, 2, 2 transitions : seul E1 reste, même s'il sort plus que E3 */
	@Test
	public void sousEtatInitialLePlusAtteint() {
		String trace = SousEtats(new int[][] { { 0, 1, 0 }, { 0, 1, 1 }, { 0, 1, 2 }, { 0, 2, 0 }, { 0, 2, 1 },
				{ 0, 3, 0 }, { 0, 3, 1 }, { 1, 0, 0 } });
		assertTrue(trace, trace.contains("QInit={(E0,1),(E1,1)}"));
	}

	/** E1, E2, E3 vont en E0 par 3, 2, 2 transitions : seul E1 reste, même s'il est plus atteint que E3 */
	@Test
	public void sousEtatFinalLePlusSortant() {
		String trace = SousEtats(new int[][] { { 1, 0, 0 }, { 1, 0, 1 }, { 1, 0, 2 }, { 2, 0, 0 }, { 2, 0, 1 },
				{ 3, 0, 0 }, { 3, 0, 1 }, { 0, 1, 0 } });
		assertTrue(trace, trace.contains("QFin={(E0,1),(E1,1)}"));
	}
}
