/*
 * Reuses the project panel for directories: initFenetre builds the GestionNettoyer in directory
 * mode, and supprimerDossier deletes the checked directories one at a time.
 */
package priviRex.GUI;

import priviRex.ErreurException;

import java.awt.Component;
import java.io.IOException;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Fenêtre du nettoyage des dossiers existants
 */
public class ModeNettoyerDossier extends ModeNettoyer {

	private static final long serialVersionUID = 7894565895819396L;

	public ModeNettoyerDossier(GestionOnglets _onglets, JFrame _fenetre,
			String param) {
		super(_onglets, _fenetre, param);
	}

	// - Initialisation du système --------------------------------------------

	protected void initFenetre() {
		try {
			corbeille = new GestionNettoyer(this, "dossier");
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), "Attention",
					JOptionPane.WARNING_MESSAGE);
		} catch (ErreurException e) {
			JOptionPane.showMessageDialog(this, e.getMessage() + "\n\n"
					+ e.GetStackTrace(), "Attention",
					JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Détruire les dossiers sélectionnés, un par un.
	 */
	public void supprimerDossier() {
		try {
			int[] selection = CheckBoxSelectionnes();
			Component[] liste = JCentre.getComponents();
			// Each directory is deleted and its box removed before the next; if a deletion throws,
			// the earlier boxes are already gone and the loop stops, leaving the rest in the grid.
			for (int a = 0; a < selection.length; a++) {
				String nom = ((JCheckBox) liste[selection[a]]).getText();
				corbeille.effacageCasParCasDossier(nom);

				raffraichirFenetre(liste[selection[a]]);
			}
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this,
					e.getMessage() + "\n\n"
							+ ErreurException.GetStackTrace(e.getStackTrace()),
					"Attention", JOptionPane.WARNING_MESSAGE);
		} catch (ErreurException e) {
			JOptionPane.showMessageDialog(this, e.getMessage() + "\n\n"
					+ e.GetStackTrace(), "Attention",
					JOptionPane.WARNING_MESSAGE);
		}
	}
}
