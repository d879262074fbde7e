/*
 * Finds what a cleaning panel may delete and deletes it on request. The constructor lists
 * candidates, either through a script sent to AppelAtelierB or through "ls -F", filters them with
 * RechercheElement and passes them to the panel's listeDossiers, or shows a warning when none
 * match. The two delete methods then act on names the panel chose.
 */
package priviRex.GUI;

import priviRex.ErreurException;
import priviRex.MethodesNonFonctionnelles;

import java.io.IOException;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Classe d'appel à l'atelier B Utilisé pour vérifier le nettoyage des fichiers
 * résultat
 */
public class GestionNettoyer extends MethodesNonFonctionnelles {

	private List Dossiers;

	public GestionNettoyer(ModeNettoyer panneau, String typeNettoyage)
			throws IOException, ErreurException {
		NomDossierCalcul = ".";

		if (typeNettoyage == "projet")
			Dossiers = RechercheElement(AppelCommandeExterneAvecScript(
					AppelAtelierB, "spl" + "\n q\n"), NomProjetDeBase, false);
		else
			Dossiers = RechercheElement(AppelCommandeExterne("ls -F", true),
					NomDossierDeBase, true);

		if (Dossiers.size() == 0) {
			if (typeNettoyage == "projet")
				JOptionPane.showMessageDialog(panneau.fGene,
						"Aucun projet à effacer n'a été trouvé.", "Attention",
						JOptionPane.WARNING_MESSAGE);
			else
				JOptionPane.showMessageDialog(panneau.fGene,
						"Aucun dossier à effacer n'a été trouvé.", "Attention",
						JOptionPane.WARNING_MESSAGE);
		} else
			panneau.listeDossiers(Dossiers);
	}

	public void effacageProjets(String[] noms) throws IOException,
			ErreurException {
		String ligneCommande = "";
		// Builds one script for all names, e.g. {"a","b"} gives "remove_project a\nremove_project
		// b\n", then "q\n" is appended so the tool is started only once for the whole batch.
		for (int a = 0; a < noms.length; a++)
			ligneCommande += "remove_project " + noms[a] + "\n";

		AppelCommandeExterneAvecScript(AppelAtelierB, ligneCommande + "q\n");
	}

	public void effacageCasParCasDossier(String repertoire) throws IOException,
			ErreurException {
		AppelCommandeExterne("/bin/rm -r " + repertoire, false);
	}
}
