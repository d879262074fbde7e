/*
 * Runs complete generations of the Compteur example through Generations.Genere and checks
 * transitions and messages in the returned trace. It covers levels 1 to 4, parallel Atelier B
 * calls, interactive tactics, and a machine without ASSERTIONS that must abort. Two tests use
 * interfacageAB directly. One runs a whole session with components and an error reply. The other
 * starts this class's main in a child JVM to open an absent project. Static flags changed by one
 * test are reset before the next.
 */
package priviRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

/** Génération du système de transitions de la machine Compteur, à chaque niveau et dans chaque mode */
public class GenerationTest {

	/**
	 * Tests set static flags such as parallele and TactiquesInteractives, so each starts from the
	 * same settings.
	 */
	@Before
	public void Reinitialise() {
		Generations.Reinitialise();
	}

	/**
	 * The trace is the assertion message in the first check, so a failed generation prints its
	 * whole trace.
	 */
	private static void VerifieNiveauParDefaut(String trace) {
		assertTrue(trace, trace.startsWith("FIN"));
		assertTrue(trace.contains("E0 --inc--> E1 : T"));
		assertTrue(trace.contains("E1 --raz--> E0 : T"));
		assertTrue(trace.contains("E1 --inc--> E0 : G"));
		assertTrue(trace.contains("E1 --inc--> E1 : G"));
		assertFalse(trace.contains("E0 --raz-->"));
		assertFalse(trace.contains("E0 --inc--> E0"));
		assertFalse(trace.contains("E1 --raz--> E1"));
	}

	@Test
	public void machineAuNiveauParDefaut() {
		// Counted before the run so that cleanup can be checked as no net change in working
		// directories.
		int dossiers = Generations.NbDossiersDeTravail();
		String trace = Generations.Genere(Generations.MACHINE, "", 3, "", false, true);
		VerifieNiveauParDefaut(trace);
		assertTrue(trace.contains("Statut : E0 est un"));
		assertTrue(trace.contains("Statut : E1 n'est pas"));
		// The dot path is relative to the current directory, under Resultats.
		assertEquals("Resultats/Compteur.dot", MethodesNonFonctionnelles.CheminEtNomFichierAbstrProduitAuFormatDot);
		for (String f : new String[] { "Compteur.dot", "Compteur.png", "index.html", "Compteur.gxl" })
			assertTrue(f, new File("Resultats/" + f).exists());
		// avec le nettoyage, le dossier de travail est effacé
		assertEquals(dossiers, Generations.NbDossiersDeTravail());
	}

	@Test
	public void niveauxDeGeneration() {
		// Level 4 marks the two guarded inc transitions from E1 with X instead of G.
		String trace = Generations.Genere(Generations.MACHINE, "", 4, "", false, true);
		assertTrue(trace.contains("E1 --inc--> E0 : X"));
		assertTrue(trace.contains("E1 --inc--> E1 : X"));
		assertTrue(trace.contains("E0 --inc--> E1 : T"));
		// niveau 2 : seuls les faits faux sont prouvés, le reste est conditionné
		trace = Generations.Genere(Generations.MACHINE, "", 2, "", false, true);
		assertTrue(trace.contains("E0 --inc--> E1 : G"));
		assertFalse(trace.contains("E0 --raz-->"));
		// niveau 1 : les composants de preuve sont écrits, rien n'est prouvé, le dossier reste
		int n = 0;
		while (new File(ConfigurationPriviRex.NomDossierDeBase + n).exists()) n++;
		// Cleanup is off here, so the proof components are still on disk to be checked.
		trace = Generations.Genere(Generations.MACHINE, "", 1, "", false, false);
		assertTrue(trace.contains("E0 --raz--> E0 : G"));
		File dossier = new File(ConfigurationPriviRex.NomDossierDeBase + n);
		assertTrue(new File(dossier, "Compteur_E0_Init_T.mch").exists());
		assertTrue(new File(dossier, "Compteur_E1_Ev0_E0_F.mch").exists());
	}

	@Test
	public void atelierBEnParallele() {
		// Parallel calls must give exactly the same transitions as sequential ones.
		MethodesNonFonctionnelles.parallele = true;
		VerifieNiveauParDefaut(Generations.Genere(Generations.MACHINE, "", 3, "", false, true));
	}

	/** La session de l'Atelier B en parallèle : liste des machines, erreur dans une réponse longue */
	@Test(timeout = 60000)
	public void sessionAtelierB() throws IOException {
		interfacageAB.terminal = new PrintWriter(System.out);
		interfacageAB AB = new interfacageAB();
		// mkdirs also creates EssaiSession, where the trace and machine files go.
		new File("EssaiSession/bdp").mkdirs();
		AB.InitFichierTrace("EssaiSession/trace");
		AB.LancerAB();
		// The returned name, not the requested one, is used for every later project call.
		String projet = AB.Create_Project_Securise("EssaiSession", "EssaiSession/bdp", "EssaiSession/bdp");
		AB.Open_Project(projet, true);
		for (String m : new String[] { "Un", "Deux" }) {
			Files.write(Paths.get("EssaiSession/" + m + ".mch"), ("MACHINE " + m + "\nEND\n").getBytes());
			AB.Add_component("EssaiSession/" + m + ".mch", false);
		}
		assertTrue(Arrays.asList(AB.Get_Machines_List_In_Array()).contains("Deux"));
		// "Cannot find component ..." : l'erreur 11 arrive d'un bloc plus long que les motifs attendus
		assertEquals(11, AB.Prove_component("ComposantAbsentAuNomAssezLongPourUneLongueReponse", 0, true, false));
		// Close before remove, then quit Atelier B, then close the trace file.
		AB.Close_Project(true);
		AB.Remove_Project(projet);
		AB.Quitter_AB();
		AB.FermeFichierTrace();
	}

	/** Ouvre sans attente infinie un projet absent : lancé dans sa propre JVM par ouvertureRefusee */
	public static void main(String[] args) {
		interfacageAB.terminal = new PrintWriter(System.out);
		interfacageAB AB = new interfacageAB();
		AB.LancerAB();
		// ouvertureRefusee expects exit status 1, distinct from the 0 and 2 chosen here.
		System.exit(AB.Open_Project("ProjetAbsent", false) ? 0 : 2);
	}

	@Test
	public void ouvertureRefusee() throws Exception {
		// The child JVM gets the same class path and the Atelier B command as a system property;
		// stderr is merged into stdout.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"-DAppelAtelierB=" + ConfigurationPriviRex.AppelAtelierB, GenerationTest.class.getName()).redirectErrorStream(true).start();
		// All output is read before waitFor, so the child cannot block on a full pipe.
		String sortie = new String(p.getInputStream().readAllBytes());
		assertEquals(sortie, 1, p.waitFor());
		assertTrue(sortie, sortie.contains("Le nom du projet specifie est introuvable."));
	}

	@Test
	public void tactiquesInteractives() {
		MethodesNonFonctionnelles.TactiquesInteractives = true;
		MethodesNonFonctionnelles.Debugage = true;
		String trace = Generations.Genere(Generations.MACHINE, "", 3, "", false, true);
		VerifieNiveauParDefaut(trace);
		// Debug output must show the interactive tactic reaching step 4 of 5.
		assertTrue(trace.contains("Fin de la tactique 4/5"));
	}

	@Test
	public void abandons() throws IOException {
		File sansAssertions = File.createTempFile("SansAssertions", ".mch");
		sansAssertions.deleteOnExit();
		FileWriter out = new FileWriter(sansAssertions);
		// The MACHINE name is taken from the temporary file name so it matches the file.
		out.write("MACHINE " + sansAssertions.getName().replace(".mch", "") + "\nVARIABLES x\nINVARIANT x : NAT\nINITIALISATION x := 0\nEND\n");
		out.close();
		String trace = Generations.Genere(sansAssertions.getPath(), "", 3, "", false, true);
		assertTrue(trace.startsWith("ABANDON"));
		assertTrue(trace.contains("pas de clause ASSERTIONS"));
	}
}
