package priviRex;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Lecture des fichiers .po (liste des obligations de preuve) et .pmi (leur état) que l'Atelier B
 * écrit dans le dossier bdp du projet.
 */
public class MethodesPMI {

	/** Vrai quand toutes les obligations du composant sont prouvées (ou qu'il n'en a pas), faux si un fichier manque */
	public static boolean PMI(String po, String pmi) {
		return nbOPUnproved(po, pmi) == 0;
	}

	/** Nombre d'obligations non prouvées ; un fichier absent les compte toutes (au moins une) */
	public static int nbOPUnproved(String po, String pmi) {
		String[] obligations = DonneTheorie(po, "ProofList");
		String[] etats = DonneTheorie(pmi, "ProofState");
		if (obligations == null || etats == null) return 1;
		int nb = Math.max(0, obligations.length - etats.length);
		for (String etat : etats) {
			if (!etat.startsWith("Proved")) nb++;
		}
		return nb;
	}

	/** Les éléments, séparés par '&', de "THEORY nom IS ... END" ; null si le fichier est illisible */
	private static String[] DonneTheorie(String fichier, String nom) {
		String texte;
		try {
			texte = new String(Files.readAllBytes(Paths.get(fichier)));
		} catch (IOException e) {
			return null;
		}
		int debut = texte.indexOf("THEORY " + nom + " IS");
		int fin = texte.lastIndexOf("END");
		if (debut < 0 || fin < debut) return null;
		String corps = texte.substring(debut + nom.length() + 10, fin).trim();
		if (corps.isEmpty()) return new String[0];
		String[] elements = corps.split("&");
		for (int i = 0; i < elements.length; i++) elements[i] = elements[i].trim();
		return elements;
	}
}
