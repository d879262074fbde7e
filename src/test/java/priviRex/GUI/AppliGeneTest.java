/*
 * Drives the first-version window through its real Swing components on the event thread, using the
 * Fenetres helpers to read private fields, find open windows and answer dialogs. The first test
 * goes through three launches: an invalid machine path gets a warning and opens no output window.
 * A valid machine and refinement open GestionAffichage and write both dot files. A machine alone
 * is closed with the window cross. After RETOUR or the cross, the main window is shown again. The
 * second test leaves one Atelier B project and one working directory behind, then deletes each
 * through its own tab of GestionOnglets. The static settings in MethodesNonFonctionnelles are
 * shared by every window, so they are set before any window is built.
 */
package priviRex.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static priviRex.GUI.Fenetres.*;

import java.awt.event.WindowEvent;
import java.io.File;
import java.io.StringWriter;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Test;

import priviRex.MethodesNonFonctionnelles;
import priviRex.PrintWriterPriviRex;

/** La fenêtre V1 : LANCER, chemin invalide, NETTOYER */
public class AppliGeneTest {

	// tape les chemins comme un utilisateur (ce qui active LANCER) puis clique sur LANCER
	private void Lance(AppliGene appli, String machine, String raffinement) throws Exception {
		// The button is read by reflection once, outside the event thread; only the typing and the
		// click run inside it.
		JButton lancer = Champ(appli, "bLancer");
		// Typing and clicking happen in one invokeAndWait task, so the text listeners have run
		// before doClick, and Lance returns only after the click handler has returned.
		SurEDT(() -> {
			try {
				((JTextField) Champ(appli, "textMachine")).setText(machine);
				((JTextField) Champ(appli, "textRaffinement")).setText(raffinement);
			} catch (Exception e) {
				// Runnable.run cannot throw the checked exceptions of reflection, so they are
				// rethrown unchecked.
				throw new RuntimeException(e);
			}
			lancer.doClick();
		});
	}

	@Test
	public void lancerEtCheminInvalide() throws Exception {
		// la fenêtre prend ses réglages initiaux dans la configuration partagée
		MethodesNonFonctionnelles.Nettoyer = true;
		MethodesNonFonctionnelles.parallele = false;
		MethodesNonFonctionnelles.Force = 0;
		// The dot format must be on, or the dot files asserted after the valid launch would not be
		// written.
		MethodesNonFonctionnelles.TabFormatsSortie[MethodesNonFonctionnelles.FormatDot] = true;
		AppliGene appli = new AppliGene();
		SurEDT(() -> appli.setVisible(true));
		// un chemin de machine invalide : l'avertissement, et rien n'est lancé
		Repondeur repondeur = new Repondeur();
		Lance(appli, "nulle/part.mch", "");
		// Interrupting ends the poller's sleep; Message was recorded before its click, so the
		// assertion can read it.
		repondeur.interrupt();
		assertEquals("Nom de fichier Machine incorrect !", repondeur.Message);
		// Fenetre returns null when no displayable GestionAffichage remains, which proves no
		// generation window was opened.
		assertNull(Fenetre(GestionAffichage.class));
		assertTrue(appli.isVisible());

		Lance(appli, Exemples + "/Compteur.mch", Exemples + "/CompteurR.ref");
		// Fenetre keeps the last displayable match, which is the window opened by this launch.
		GestionAffichage gestion = Fenetre(GestionAffichage.class);
		assertFalse(appli.isVisible());
		assertTrue(gestion.ResultatGeneration.getText().trim()
				.endsWith("Fin de la g\u00ef\u00bf\u00bdn\u00ef\u00bf\u00bdration des syst\u00ef\u00bf\u00bdmes de transitions."));
		assertTrue(new File(MethodesNonFonctionnelles.CheminEtNomFichierAbstrProduitAuFormatDot).isFile());
		assertTrue(new File(MethodesNonFonctionnelles.CheminEtNomFichierRaffProduitAuFormatDot).isFile());
		assertTrue(gestion.bVisualiserAbstr.isEnabled() && gestion.bVisualiserRaff.isEnabled());
		// RETOUR must dispose the output window and show the main window again.
		SurEDT(gestion.bRetour::doClick);
		assertFalse(gestion.isDisplayable());
		assertTrue(appli.isVisible());

		// la croix de la fenêtre de sortie fait comme RETOUR : LANCER peut relancer
		Lance(appli, Exemples + "/Compteur.mch", "");
		GestionAffichage sortie = Fenetre(GestionAffichage.class);
		SurEDT(() -> sortie.dispatchEvent(new WindowEvent(sortie, WindowEvent.WINDOW_CLOSING)));
		assertFalse(sortie.isDisplayable());
		assertTrue(appli.isVisible());
		// dejaActive back to false is what lets LANCER start another generation.
		assertFalse(appli.dejaActive);
		SurEDT(appli::dispose);
	}

	@Test
	public void nettoyerProjetsEtDossiers() throws Exception {
		// Generation(false) has already asserted exactly one new project and one new directory,
		// returned as {project, directory}.
		String[] restes = Generation(false);
		JFrame gene = new JFrame();
		GestionOnglets[] o = new GestionOnglets[1];
		// The tabs are built on the event thread, and a one-cell array carries the result out,
		// since a lambda cannot assign a local.
		SurEDT(() -> o[0] = new GestionOnglets(gene));
		GestionOnglets onglets = o[0];
		JTabbedPane onglet = Champ(onglets, "onglet");
		assertEquals(Arrays.asList("Projets", "Dossiers"), Arrays.asList(onglet.getTitleAt(0), onglet.getTitleAt(1)));
		ModeNettoyer projets = (ModeNettoyer) onglet.getComponentAt(0), dossiers = (ModeNettoyer) onglet.getComponentAt(1);
		assertTrue(Cases(projets.JCentre).contains(restes[0]));
		assertTrue(Cases(dossiers.JCentre).contains(restes[1]));

		CocheEtClique(projets.JCentre, projets.bEffacer, restes[0]);
		assertFalse(Projets().contains(restes[0]));
		assertFalse(Cases(projets.JCentre).contains(restes[0]));
		// Deleting the project leaves its directory in place, so each tab acts only on its own
		// kind of leftover.
		assertTrue(new File(restes[1]).exists());
		CocheEtClique(dossiers.JCentre, dossiers.bEffacer, restes[1]);
		assertFalse(new File(restes[1]).exists());
		assertFalse(Cases(dossiers.JCentre).contains(restes[1]));

		// Quitter from either tab disposes the tabs window and shows the calling frame.
		SurEDT(projets.bQuitter::doClick);
		assertFalse(onglets.isDisplayable());
		assertTrue(gene.isVisible());
		SurEDT(gene::dispose);
		// les onglets ont pris le terminal partagé
		MethodesNonFonctionnelles.terminal = new PrintWriterPriviRex(new StringWriter(), false);
	}
}
