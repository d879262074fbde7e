package priviRex.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static priviRex.GUI.Fenetres.*;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Test;

import att.grappa.GrappaPanel;
import priviRex.MethodesNonFonctionnelles;

/** La visionneuse dot V1 sur un graphe écrit par la génération */
public class AffichageDotTest {

	@Test
	public void visionneuse() throws Exception {
		Generation(true);
		String dot = MethodesNonFonctionnelles.CheminEtNomFichierAbstrProduitAuFormatDot;
		SurEDT(() -> {
			try {
				AffichageDot.GestionAffichage(dot);
			} catch (FileNotFoundException e) {
				throw new RuntimeException(e);
			}
		});
		AffichageDot.DotFrame fenetre = Fenetre(AffichageDot.DotFrame.class);
		assertTrue(fenetre.isVisible());
		assertEquals(fenetre.gp, Composants(fenetre, GrappaPanel.class).get(0));
		// la boîte englobante placée par dot donne la taille de la fenêtre (4/3)
		Rectangle bb = fenetre.graph.getBoundingBox().getBounds();
		assertTrue(bb.width > 50 && bb.height > 50);
		assertEquals(new Dimension(bb.width * 4 / 3, bb.height * 4 / 3), fenetre.getSize());
		// "Retour" ferme la fenêtre (la croix, elle, quitte le programme)
		SurEDT(fenetre.quit::doClick);
		assertFalse(fenetre.isDisplayable());

		assertThrows(FileNotFoundException.class, () -> AffichageDot.GestionAffichage("Resultats/Absent.dot"));
	}

	@Test
	public void cheminAvecEspaceEtGrapheIllisible() throws Exception {
		// le graphe d'un dossier dont le nom a une espace est quand même placé par dot
		File dot = new File("un dossier", "G.dot");
		dot.getParentFile().mkdir();
		Files.writeString(dot.toPath(), "digraph G { a -> b }");
		SurEDT(() -> {
			try {
				AffichageDot.GestionAffichage(dot.getPath());
			} catch (FileNotFoundException e) {
				throw new RuntimeException(e);
			}
		});
		AffichageDot.DotFrame fenetre = Fenetre(AffichageDot.DotFrame.class);
		assertTrue(fenetre.graph.getBoundingBox().getWidth() > 0);
		SurEDT(fenetre.quit::doClick);
		// un graphe illisible : l'erreur est signalée, aucune fenêtre, le programme continue
		Files.writeString(dot.toPath(), "pas un graphe");
		AffichageDot.GestionAffichage(dot.getPath());
		assertNull(Fenetre(AffichageDot.DotFrame.class));
	}
}
