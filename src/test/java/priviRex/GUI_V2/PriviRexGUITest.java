/*
 * Exercises the second-version window from its fields and buttons on the event thread. Lance fills
 * the form, ticks the file cleanup box and calls lancement_Generation, then picks up the trace
 * window it opened. An absent machine must abort with both display buttons disabled. A valid pair
 * must write both dot files and open the refinement graph in a Grappa frame. AffichageDot is
 * checked on a graph in a directory whose name has a space, and on unreadable text. CleanUpFrame
 * must delete only the ticked project and directory and close back to its caller.
 */
package priviRex.GUI_V2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static priviRex.GUI.Fenetres.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

import att.grappa.GrappaPanel;
import priviRex.MethodesNonFonctionnelles;

/** La fenêtre V2 : génération, trace, affichage des graphes, nettoyage */
public class PriviRexGUITest {

	// remplit la fenêtre et clique sur "Start Generation" ; rend la fenêtre de trace
	private ExecTrace Lance(PriviRexGUI gui, String machine, String raffinement) throws Exception {
		// Filling the fields and calling lancement_Generation in one event-thread task means the
		// trace window exists by the time Fenetre looks for it.
		SurEDT(() -> {
			try {
				((JTextField) Champ(gui, "MachineName")).setText(machine);
				((JTextField) Champ(gui, "RefinementName")).setText(raffinement);
				((JCheckBox) Champ(gui, "CleanFilesCheck")).setSelected(true);
			} catch (Exception e) {
				// Reflection exceptions are checked and cannot leave a Runnable, so they are
				// wrapped.
				throw new RuntimeException(e);
			}
			gui.setVisible(true);
			gui.lancement_Generation();
		});
		// The previous trace window was disposed by its RETOUR, so the last displayable ExecTrace
		// is the new one.
		return Fenetre(ExecTrace.class);
	}

	@Test
	public void generationDepuisLaFenetre() throws Exception {
		PriviRexGUI gui = new PriviRexGUI();
		// une machine absente : la génération est annulée, rien à afficher
		ExecTrace trace = Lance(gui, Exemples + "/Absente.mch", "");
		assertTrue(trace.ResultatGeneration.getText().trim().endsWith("Transition system generation aborted."));
		// With the generation aborted there is no dot file, so neither display button may be
		// enabled.
		assertFalse(trace.bVisualiserAbstr.isEnabled() || trace.bVisualiserRaff.isEnabled());
		SurEDT(trace.bRetour::doClick);

		trace = Lance(gui, Exemples + "/Compteur.mch", Exemples + "/CompteurR.ref");
		// The main window stays hidden while the trace window is open.
		assertFalse(gui.isVisible());
		assertTrue(trace.ResultatGeneration.getText().trim().endsWith("End of transition systems generation."));
		assertTrue(new File(MethodesNonFonctionnelles.CheminEtNomFichierAbstrProduitAuFormatDot).isFile());
		assertTrue(new File(MethodesNonFonctionnelles.CheminEtNomFichierRaffProduitAuFormatDot).isFile());
		assertTrue(trace.bVisualiserAbstr.isEnabled() && trace.bVisualiserRaff.isEnabled());
		// "Display Refinement SLTS" ouvre le graphe dans une fenêtre Grappa
		SurEDT(trace.bVisualiserRaff::doClick);
		// The graph frame is the most recently opened displayable JFrame at this point.
		JFrame graphe = Fenetre(JFrame.class);
		assertEquals("Computed labelled transition system", graphe.getTitle());
		assertEquals(1, Composants(graphe, GrappaPanel.class).size());
		// Bouton searches by visible text and returns null if no button reads "Back".
		SurEDT(Bouton(graphe, "Back")::doClick);
		assertFalse(graphe.isDisplayable());

		SurEDT(trace.bRetour::doClick);
		assertFalse(trace.isDisplayable());
		assertTrue(gui.isVisible());
		SurEDT(gui::dispose);
	}

	@Test
	public void grapheAvecEspaceEtGrapheIllisible() throws Exception {
		// le graphe d'un dossier dont le nom a une espace est placé par dot
		File dot = new File("dossier V2", "G.dot");
		// mkdir may return false when the directory already exists; writeString then overwrites
		// the file either way.
		dot.getParentFile().mkdir();
		Files.writeString(dot.toPath(), "digraph G { a -> b }");
		SurEDT(() -> {
			try {
				// GestionAffichage declares FileNotFoundException, which a Runnable cannot throw.
				AffichageDot.GestionAffichage(dot.getPath());
			} catch (FileNotFoundException e) {
				throw new RuntimeException(e);
			}
		});
		AffichageDot.DotFrame graphe = Fenetre(AffichageDot.DotFrame.class);
		// A positive width shows that dot laid out the graph despite the space in the path.
		assertTrue(graphe.graph.getBoundingBox().getWidth() > 0);
		SurEDT(graphe.quit::doClick);
		// un graphe illisible : l'erreur est signalée, aucune fenêtre, le programme continue
		Files.writeString(dot.toPath(), "pas un graphe");
		// Called off the event thread; the test passes only if this returns normally and opens no
		// DotFrame.
		AffichageDot.GestionAffichage(dot.getPath());
		assertNull(Fenetre(AffichageDot.DotFrame.class));
	}

	@Test
	public void nettoyageDesRestes() throws Exception {
		String[] restes = Generation(false);
		// This extra directory is left unticked, to prove deletion touches only ticked boxes.
		new File("CalculDesTransitionsEssai").mkdir();
		JFrame gene = new JFrame();
		CleanUpFrame[] f = new CleanUpFrame[1];
		SurEDT(() -> f[0] = new CleanUpFrame(gene));
		JPanel projets = Champ(f[0], "ABProjectsList"), dossiers = Champ(f[0], "DirectoriesList");
		// Building CleanUpFrame leaves its calling frame hidden; the close button shows it again.
		assertFalse(gene.isVisible());
		assertTrue(Cases(projets).contains(restes[0]));
		assertTrue(Cases(dossiers).containsAll(Arrays.asList(restes[1], "CalculDesTransitionsEssai")));

		CocheEtClique(projets, Champ(f[0], "DelProjectBtn"), restes[0]);
		assertFalse(Projets().contains(restes[0]));
		assertFalse(Cases(projets).contains(restes[0]));
		CocheEtClique(dossiers, Champ(f[0], "DelDirBtn"), restes[1]);
		assertFalse(new File(restes[1]).exists());
		assertFalse(Cases(dossiers).contains(restes[1]));
		// ce qui n'était pas coché reste
		assertTrue(Cases(dossiers).contains("CalculDesTransitionsEssai"));
		// delete succeeds only if the directory still exists and is empty, so it also cleans up
		// after the test.
		assertTrue(new File("CalculDesTransitionsEssai").delete());

		SurEDT(((JButton) Champ(f[0], "jButton2"))::doClick);
		assertFalse(f[0].isDisplayable());
		assertTrue(gene.isVisible());
		SurEDT(gene::dispose);
	}
}
