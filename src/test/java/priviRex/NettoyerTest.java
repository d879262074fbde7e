package priviRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

import priviRex.GUI.Fenetres;

/** Le nettoyage en console, sur des projets et dossiers à des noms propres à cet essai */
public class NettoyerTest {

	// lance Nettoyer avec ces réponses (une lettre par lecture) et rend ce qu'il a écrit
	private String Nettoie(String reponses) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream ecrit = new ByteArrayOutputStream();
		// available() à 0 : le skip de Nettoyer ne jette pas les réponses suivantes
		System.setIn(new ByteArrayInputStream(reponses.getBytes()) {
			public synchronized int available() {
				return 0;
			}
		});
		System.setOut(new PrintStream(ecrit, true, "UTF-8"));
		try {
			new Nettoyer();
		} finally {
			System.setIn(in);
			System.setOut(out);
			MethodesNonFonctionnelles.terminal = new PrintWriterPriviRex(out, false);
		}
		return ecrit.toString("UTF-8");
	}

	@Test
	public void reponsesEnConsole() throws Exception {
		String projetDeBase = ConfigurationPriviRex.NomProjetDeBase, dossierDeBase = ConfigurationPriviRex.NomDossierDeBase;
		ConfigurationPriviRex.NomProjetDeBase = "EssaiNettoyerPrj";
		ConfigurationPriviRex.NomDossierDeBase = "EssaiNettoyerDos";
		try {
			String script = "";
			for (int i = 0; i < 2; i++) {
				new File("EssaiNettoyerDos" + i + "/bdp").mkdirs();
				script += "create_project EssaiNettoyerPrj" + i + " EssaiNettoyerDos" + i + "/bdp EssaiNettoyerDos" + i + "/bdp\n";
			}
			new MethodesNonFonctionnelles().AppelCommandeExterneAvecScript(ConfigurationPriviRex.AppelAtelierB, script + "q\n");
			assertEquals(Arrays.asList("EssaiNettoyerPrj0", "EssaiNettoyerPrj1"), Fenetres.Projets());

			// Q : rien n'est touché
			Nettoie("Q");
			assertEquals(Arrays.asList("EssaiNettoyerPrj0", "EssaiNettoyerPrj1"), Fenetres.Projets());
			assertEquals(2, Fenetres.Dossiers().size());

			// une lettre fausse, puis L : O pour le premier projet, N pour le second ; T pour les dossiers
			String sortie = Nettoie("XLONT");
			assertEquals(1, sortie.split("La valeur entrée est incorrecte!", -1).length - 1);
			assertEquals(3, sortie.split("Menu :", -1).length - 1);
			assertTrue(sortie.contains("EssaiNettoyerPrj0 : Effacé") && sortie.contains("EssaiNettoyerPrj1 : Intouché"));
			assertEquals(Arrays.asList("EssaiNettoyerPrj1"), Fenetres.Projets());
			assertEquals(0, Fenetres.Dossiers().size());
			new MethodesNonFonctionnelles().AppelCommandeExterneAvecScript(ConfigurationPriviRex.AppelAtelierB, "remove_project EssaiNettoyerPrj1\nq\n");
		} finally {
			ConfigurationPriviRex.NomProjetDeBase = projetDeBase;
			ConfigurationPriviRex.NomDossierDeBase = dossierDeBase;
		}
	}
}
