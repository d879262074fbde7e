package priviRex.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static priviRex.GUI.Fenetres.*;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.FileNotFoundException;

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
}
